/*
 * Read-only pair of member counts, set only through the two-argument constructor because the class
 * has no setters.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

public class MbrCountDTO {
    // 昨日新增会员数
    private Integer yesterdayMemberCount;
    // 会员总数
    private Integer memberCount;

    /**
     * Leaves both counts null, and nothing can set them afterwards.
     */
    public MbrCountDTO() {
    }

    public MbrCountDTO(Integer yesterdayMemberCount, Integer memberCount) {
        this.yesterdayMemberCount = yesterdayMemberCount;
        this.memberCount = memberCount;
    }

    public Integer getYesterdayMemberCount() {
        return yesterdayMemberCount;
    }

    public Integer getMemberCount() {
        return memberCount;
    }
}
