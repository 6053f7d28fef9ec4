/*
 * Feign client for merchant-server that posts a product create-or-modify command as a JSON body
 * and receives a Result holding a Long.
 */
package com.brivitra.mbrserver.base.feignClient;

import com.brivitra.merchantserver.api.pro.mvc.service.command.CreateProCommand;
import com.brivitra.microservice.common.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 商户服务: 商品
 */
@FeignClient(name = "merchant-server")
public interface ProServiceClient {

    @PostMapping("/pro/save-modify")
    Result<Long> saveModify(@RequestBody CreateProCommand command);
}
