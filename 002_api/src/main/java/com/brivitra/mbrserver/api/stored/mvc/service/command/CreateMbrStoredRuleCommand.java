/*
 * Carries a stored-value rule (name, amount, card specification, merchant, enable flag) together
 * with its gift items, each pairing a rule ID with a gift type and content.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.command;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

@Data
public class CreateMbrStoredRuleCommand {

    private String            name;

    private BigDecimal        amount;

    /**
     * Primitive long, so it defaults to 0 rather than null when not set.
     */
    private long              cardSpecId;

    private Byte              enable;

    private Long              merchantId;

    private List<StoredRuleItem> storedRuleItems;

    /**
     * The all-args constructor takes storeRuleId, giftType and giftContent in field order.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class StoredRuleItem {
        private Long   storeRuleId;
        private Byte   giftType;
        private String giftContent;
    }
}
