// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): member message body, paid with the member card.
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
public class ConsumerMbrcard extends MbrMsgBody {

    private BigDecimal consumerAmount;
    private Date consumerTime;
    private String mbrCardNO;
    private Long giftScore;
    private String merchantName;
}
