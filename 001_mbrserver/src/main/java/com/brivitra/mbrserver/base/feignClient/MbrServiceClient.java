/*
 * Feign client that calls this same member service by its registered name. It writes out full
 * paths, and each method returns the service's Result wrapper.
 */
package com.brivitra.mbrserver.base.feignClient;

import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.Mbr;
import com.brivitra.mbrserver.api.microservice.MbrServer;
import com.brivitra.microservice.common.Result;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 本服务的会员接口(MbrService, /mbr-srv)。不继承 MbrService: 其类上的 @RequestMapping 会让 Spring MVC
 * 把这个客户端也注册为处理器, 与 MbrServiceImpl 的映射冲突(Ambiguous mapping), 故在此写全路径。
 */
@FeignClient(name = MbrServer.SERVER_NAME)
public interface MbrServiceClient {

    @GetMapping("/mbr-srv/get/{id}")
    Result<Mbr> getById(@PathVariable("id") Long id);

    /**
     * The condition is sent as a JSON request body, even though the mapping is a GET.
     */
    @GetMapping("/mbr-srv/find-mbr-ids")
    Result<List<Mbr>> findMbrIds(@RequestBody MbrCondition condition);

    /**
     * Both values go as query parameters, and the lookup is for a mobile number within one
     * merchant.
     */
    @GetMapping("/mbr-srv/get-by-mobile-and-merchantid")
    Result<Mbr> getByMobileAndMerchantId(@RequestParam("mobile") String mobile, @RequestParam("merchantId") Long merchantId);
}
