// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.pro.mvc.service;

import com.brivitra.merchantserver.api.pro.mvc.service.command.CreateGasProSkuCommand;
import com.brivitra.merchantserver.api.pro.mvc.service.command.ProSkuInventoryCommand;
import com.brivitra.merchantserver.api.pro.mvc.service.condition.GasProSkuCondition;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuNameDTO;
import com.brivitra.microservice.common.Result;
import java.util.List;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 商品SKU服务。Full paths on the methods, no type-level @RequestMapping: Feign clients extend this
 * interface, and a type-level @RequestMapping would make Spring MVC register the client as a handler.
 */
public interface GasProSkuService {

    @PostMapping("/gas-pro-sku/find-gas-pro-sku")
    Result<List<GasProSkuDTO>> findGasProSku(@RequestBody GasProSkuCondition condition);

    @GetMapping("/gas-pro-sku/find-sku-by-coupon-id")
    Result<List<GasProSkuDTO>> findSkuByCouponId(@RequestParam("couponId") Long couponId);

    @PostMapping("/gas-pro-sku/find-sku-by-coupon-ids")
    Result<List<GasProSkuNameDTO>> findSkuByCouponIds(@RequestBody List<Long> couponIds);

    @PostMapping("/gas-pro-sku/find-by-ids")
    Result<List<GasProSkuDTO>> findByIds(@RequestBody List<Long> ids);

    @GetMapping("/gas-pro-sku/get/{id}")
    Result<GasProSkuDTO> get(@PathVariable("id") Long id);

    @PostMapping("/gas-pro-sku/adjust-inventory")
    Result<Long> adjustInventory(@RequestBody ProSkuInventoryCommand command);

    @PostMapping("/gas-pro-sku/save-modify")
    Result<Long> saveModify(@RequestBody CreateGasProSkuCommand command);
}
