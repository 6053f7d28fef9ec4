/*
 * Mutable Lombok bean carrying a member id together with a WeChat card's id, code and bound mobile
 * number.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class MbrWxcardBindingCommand {

    private Long mbrId;
    private String cardId;
    private String code;
    private String wxBoundMobile;
}
