/*
 * Feign client for the SKU image endpoints on merchant-server. It offers a lookup for one SKU by
 * query parameter, a batch lookup, and a save-or-modify post.
 */
package com.brivitra.mbrserver.base.feignClient;

import com.brivitra.merchantserver.api.pro.mvc.service.command.CreateProSkuImageCommand;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.ProSkuImageDTO;
import com.brivitra.microservice.common.Result;
import java.util.List;
import java.util.Map;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 商户服务: 商品SKU图片
 */
@FeignClient(name = "merchant-server")
public interface ProSkuImageServiceClient {

    @GetMapping("/pro-sku-image/find-by-sku-id")
    Result<List<ProSkuImageDTO>> findProSkuImageBySkuId(@RequestParam("skuId") Long skuId);

    /**
     * The batch form posts the id list as the body and gets back a map keyed by SKU id, so many
     * SKUs resolve in one request.
     */
    @PostMapping("/pro-sku-image/find-by-sku-ids")
    Result<Map<Long, List<ProSkuImageDTO>>> findProSkuImageBySkuIds(@RequestBody List<Long> skuIds);

    @PostMapping("/pro-sku-image/save-modify")
    Result<Long> saveModify(@RequestBody CreateProSkuImageCommand command);
}
