/*
 * Result holder carrying only the member id, with accessors generated by Lombok @Data.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

@Data
public class MbrWxcardActiveResultDTO {

    /**
     * 会员id
     */
    private Long mbrId;

}
