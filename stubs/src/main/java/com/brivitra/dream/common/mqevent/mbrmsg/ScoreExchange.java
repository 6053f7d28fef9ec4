// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): member message body, score exchanged for goods.
package com.brivitra.dream.common.mqevent.mbrmsg;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

@Getter
@Setter
@SuperBuilder
@NoArgsConstructor
public class ScoreExchange extends MbrMsgBody {

    private String commodityName;
    private String merchantName;
    private Long useScore;
    private Long scoreBalance;
}
