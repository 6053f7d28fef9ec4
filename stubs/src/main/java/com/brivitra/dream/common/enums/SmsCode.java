// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): SMS login code kept in Redis by the SMS sender.
package com.brivitra.dream.common.enums;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SmsCode implements Serializable {

    private String code;

    public boolean check(String code) {
        return this.code != null && this.code.equals(code);
    }
}
