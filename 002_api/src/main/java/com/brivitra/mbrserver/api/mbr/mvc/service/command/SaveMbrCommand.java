/*
 * One member to create from an import, with profile data plus the starting available score and
 * historical total score.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.util.Date;

import lombok.Data;

/**
 * 新增会员(导入)
 */
@Data
public class SaveMbrCommand {

    private Long merchantId;

    private String name;

    private String mobile;

    /**
     * 性别 1男 0女
     */
    private Integer sex;

    private Date birthday;

    private String headimgUrl;

    private Long availableScore;

    private Long historyTotalScore;
}
