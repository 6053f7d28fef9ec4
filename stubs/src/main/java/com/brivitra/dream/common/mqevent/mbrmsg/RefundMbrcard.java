// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): member message body, refund to the member card.
package com.brivitra.dream.common.mqevent.mbrmsg;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

@Getter
@Setter
@SuperBuilder
@NoArgsConstructor
public class RefundMbrcard extends MbrMsgBody {

    private BigDecimal balance;
    private Long deductScore;
    private String merchantName;
    private BigDecimal refundAmount;
    private Long scoreBalance;
}
