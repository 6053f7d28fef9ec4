// Stand-in for the maker's shared library (com.brivitra.dream.common.component): addresses of the member front-end pages.
package com.brivitra.dream.common.component;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class UrlComponent {

    @Value("${url.c-base:http://127.0.0.1:8080/c}")
    private String cBase;

    public String cIndexUrl(Long merchantId) {
        return cBase + "/index?merchantId=" + merchantId;
    }

    public String cScoreFlowDetaillUrl(Long scoreFlowId, Long merchantId) {
        return cBase + "/score/flow/detail?id=" + scoreFlowId + "&merchantId=" + merchantId;
    }

    public String cStoredFlowDetailUrl(Long storedFlowId, Long merchantId) {
        return cBase + "/stored/flow/detail?id=" + storedFlowId + "&merchantId=" + merchantId;
    }
}
