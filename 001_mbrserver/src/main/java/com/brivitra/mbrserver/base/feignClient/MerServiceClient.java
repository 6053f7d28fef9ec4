/*
 * Feign client for merchant-server whose single method fetches one merchant's information by id as
 * a path variable and returns it wrapped in Result.
 */
package com.brivitra.mbrserver.base.feignClient;

import com.brivitra.merchantserver.api.merchant.mvc.service.dto.MerInfoDTO;
import com.brivitra.microservice.common.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * 商户服务: 商户信息
 */
@FeignClient(name = "merchant-server")
public interface MerServiceClient {

    @GetMapping("/mer/get-info/{merchantId}")
    Result<MerInfoDTO> getInfo(@PathVariable("merchantId") Long merchantId);
}
