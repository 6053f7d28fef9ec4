// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent.mbrmsg): base of the member message bodies (WeChat template "first"/"remark").
package com.brivitra.dream.common.mqevent.mbrmsg;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

@Getter
@Setter
@SuperBuilder
@NoArgsConstructor
public class MbrMsgBody implements Serializable {

    private String first;
    private String remark;
}
