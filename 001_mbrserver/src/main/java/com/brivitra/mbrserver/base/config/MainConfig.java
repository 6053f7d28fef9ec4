/*
 * Spring configuration that scans this service's packages and a shared common package for
 * components, and registers MyBatis mappers from each module's dao and dal mapper packages.
 */
package com.brivitra.mbrserver.base.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

/**
 * 主配置：扫描服务、消费者、映射器以及公共组件
 */
@Configuration
@ComponentScan({"com.brivitra.mbrserver", "com.brivitra.dream.common"})
@MapperScan({"com.brivitra.mbrserver.*.mvc.dao.mapper", "com.brivitra.mbrserver.*.mvc.dal.mapper"})
public class MainConfig {

    /** Spring Boot 的 ObjectMapper：否则 rocketmq-spring 2.0.4 的 JacksonFallbackConfiguration（先于 JacksonAutoConfiguration 生效）会换上一个普通的（遇未知属性即失败） */
    @Bean
    public ObjectMapper objectMapper(Jackson2ObjectMapperBuilder builder) {
        // With createXmlMapper(false) the builder produces a JSON mapper that carries the
        // builder's Spring Boot settings instead of Jackson defaults.
        return builder.createXmlMapper(false).build();
    }
}
