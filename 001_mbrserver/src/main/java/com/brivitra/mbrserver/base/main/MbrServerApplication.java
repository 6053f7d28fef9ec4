/*
 * Boots the member server as a Spring Cloud application with a web environment. It pulls in
 * MainConfig and registers the Feign client interfaces found under the feignClient package for
 * remote calls.
 */
package com.brivitra.mbrserver.base.main;

import com.brivitra.mbrserver.base.config.MainConfig;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.client.SpringCloudApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Import;

@Import({MainConfig.class})
@SpringCloudApplication
@EnableFeignClients(basePackages ={"com.brivitra.mbrserver.base.feignClient"})
public class MbrServerApplication {

    public static void main(String[] args) {
        new SpringApplicationBuilder(MbrServerApplication.class).web(true).run(args);
    }

}
