// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): member message body, recharge (with gift score).
package com.brivitra.dream.common.mqevent.mbrmsg;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

@Getter
@Setter
@SuperBuilder
@NoArgsConstructor
public class RechargeGiftScore extends MbrMsgBody {

    private String mbrCardNO;
    private BigDecimal rechargeAmount;
    private Date rechargeTime;
    private Long giftScore;
    private Long scoreBalance;
}
