// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): member message body, member registered.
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
public class MbrRegistory extends MbrMsgBody {

    private String mbrMobile;
    private String nickName;
    private Date registoryTime;
    private String mbrCardNO;
}
