/*
 * Holds a merchant id, name and mobile fragments, and a row limit that check() clamps.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 会员查询条件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MbrLikeCondition {

    private static final Integer MAX_ROW_LIMIT = 1000;

    private Long merchantId;
    private String likeName;
    private String likeMobile;
    private Integer rowLimit;

    /**
     * A null limit or one above 1000 becomes 1000, so 5000 turns into 1000; zero or negative
     * limits stay as they are.
     */
    public void check(){
        if(rowLimit == null || rowLimit > MAX_ROW_LIMIT){
            rowLimit = MAX_ROW_LIMIT;
        }
    }

}
