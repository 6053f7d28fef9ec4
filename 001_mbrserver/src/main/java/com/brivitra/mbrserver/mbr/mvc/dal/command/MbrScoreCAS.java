package com.brivitra.mbrserver.mbr.mvc.dal.command;

import lombok.Data;

@Data
public class MbrScoreCAS {
    private Long mbrId;
    private Long score;
    private Integer addOrSubtract = 2;
    private Integer opNum;
}
