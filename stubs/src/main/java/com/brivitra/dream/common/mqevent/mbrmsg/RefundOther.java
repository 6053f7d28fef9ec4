// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): member message body, refund by other means.
package com.brivitra.dream.common.mqevent.mbrmsg;

import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

@Getter
@Setter
@SuperBuilder
@NoArgsConstructor
public class RefundOther extends MbrMsgBody {

    private Date refundTime;
    private String tradeType;
    private String tradeEntry;
    private String tradeScore;
}
