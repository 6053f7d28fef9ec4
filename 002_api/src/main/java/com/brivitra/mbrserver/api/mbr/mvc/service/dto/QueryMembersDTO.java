/*
 * Holds one member row of a query result, with level, score, balance, spending totals and last
 * consumption time; Lombok's @Data generates accessors, equals and hashCode.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
@ApiModel
public class QueryMembersDTO {
    private Long id;

    private String mobile;

    private String levelName;

    private Long availableScore;

    /**
     * BigDecimal keeps money amounts exact, unlike double.
     */
    private BigDecimal availableAmount;

    private BigDecimal totalConsumeAmount;

    private Integer consumeCount;

    private Integer oilPreference;

    private Date lastConsumeTime;

    private Integer unConsumeDate;
}
