package com.brivitra.mbrserver.base.config;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 主配置：扫描服务、消费者、映射器以及公共组件
 */
@Configuration
@ComponentScan({"com.brivitra.mbrserver", "com.brivitra.dream.common"})
@MapperScan({"com.brivitra.mbrserver.*.mvc.dao.mapper", "com.brivitra.mbrserver.*.mvc.dal.mapper"})
public class MainConfig {
}
