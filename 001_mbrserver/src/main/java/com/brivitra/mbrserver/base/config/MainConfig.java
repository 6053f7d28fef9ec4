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

    /** Spring Boot's ObjectMapper: else rocketmq-spring 2.0.4's JacksonFallbackConfiguration, applied before JacksonAutoConfiguration, puts a plain one (failing on unknown properties) in its place */
    @Bean
    public ObjectMapper objectMapper(Jackson2ObjectMapperBuilder builder) {
        return builder.createXmlMapper(false).build();
    }
}
