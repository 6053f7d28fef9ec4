/*
 * Holds a merchant id and a list of mobile strings; it can be built empty or with both fields.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FindSimpleMbrsCondition {
    private Long merchantId;
    private List<String> mobiles;
}
