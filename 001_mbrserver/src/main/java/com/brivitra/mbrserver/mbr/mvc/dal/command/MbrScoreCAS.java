/*
 * Parameter bean for casScore, holding a member id, a score, an add-or-subtract flag that starts
 * as subtract, and opNum.
 */
package com.brivitra.mbrserver.mbr.mvc.dal.command;

import com.brivitra.dream.common.enums.CalcTypeEnum;
import lombok.Data;

@Data
public class MbrScoreCAS {
    private Long mbrId;
    private Long score;
    private Integer addOrSubtract = CalcTypeEnum.SUBTRACT.value;
    private Integer opNum;
}
