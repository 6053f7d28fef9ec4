/*
 * Totals for member imports: a record count, the summed stored amount and the summed score.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel
public class MbrImportHistoryDTO {

    private Integer totalCount;

    private BigDecimal totalStoredAmount;

    private Long totalScore;

}
