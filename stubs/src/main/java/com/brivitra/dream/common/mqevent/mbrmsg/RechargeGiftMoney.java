// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): member message body, recharge with gift money.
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
public class RechargeGiftMoney extends MbrMsgBody {

    private BigDecimal balance;
    private String mbrCardNO;
    private BigDecimal giftAmount;
    private BigDecimal rechargeAmount;
    private Date rechargeTime;
}
