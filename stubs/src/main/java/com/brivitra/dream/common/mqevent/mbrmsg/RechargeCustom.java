// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): member message body, recharge (gift coupon).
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
public class RechargeCustom extends MbrMsgBody {

    private BigDecimal balance;
    private String mbrCardNO;
    private String merchantName;
    private BigDecimal rechargeAmount;
    private Date rechargeTime;
}
