// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent): member message event (DREAM_ONE_TOPIC:MBR_MSG_TAG) for the WeChat message sender.
package com.brivitra.dream.common.mqevent;

import com.brivitra.dream.common.enums.MbrMsgEnum;
import com.brivitra.dream.common.mqevent.mbrmsg.MbrMsgBody;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MqMbrMsgEvent<T extends MbrMsgBody> implements Serializable {

    private Long merchantId;
    private String openid;
    private String url;
    private MbrMsgEnum msgType;
    private T mbrMsgBody;
}
