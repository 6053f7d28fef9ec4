/*
 * Pairs one mbr id with a list of string keys.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import lombok.Data;

import java.util.List;

@Data
public class FindMbrSettingCondition {
    private Long mbrId;
    private List<String> keys;
}
