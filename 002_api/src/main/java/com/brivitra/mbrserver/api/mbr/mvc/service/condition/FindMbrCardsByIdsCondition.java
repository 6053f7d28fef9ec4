/*
 * Holds a list of mbr card ids with Lombok-generated accessors.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import lombok.Data;

import java.util.List;

@Data
public class FindMbrCardsByIdsCondition {
    List<Long> mbrCardIds;
}
