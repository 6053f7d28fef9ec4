/*
 * Carries a merchant id, card spec id and mbr id list; the all-args constructor takes them in that
 * order.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FindCardBalanceCondition {
    private Long merchantId;
    private Long cardSpecId;
    private List<Long> mbrIds;
}
