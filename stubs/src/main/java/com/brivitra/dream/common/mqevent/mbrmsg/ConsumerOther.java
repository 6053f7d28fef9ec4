// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): member message body, paid by other means, score changed.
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
public class ConsumerOther extends MbrMsgBody {

    private String changeCause;
    private Date consumerTime;
    private String mbrMobile;
    private Long giftScore;
    private Long scoreBalance;
}
