package com.brivitra.mbrserver.base.feignClient;

import com.brivitra.merchantserver.api.pro.mvc.service.GasProSkuService;
import org.springframework.cloud.openfeign.FeignClient;

/**
 * 商户服务: 商品SKU
 */
@FeignClient(name = "merchant-server")
public interface GasProSkuServiceClient extends GasProSkuService {
}
