/*
 * Request carrying one member card id and a list of SKU ids.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

import java.util.List;

@Data
public class CheckCardCanBuySkusCommand {
    private Long mbrCardId;
    private List<Long> skuIds;
}
