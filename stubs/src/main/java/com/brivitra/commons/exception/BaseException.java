// Stand-in for the maker's shared library (com.brivitra.commons.exception): the business exception with an error code.
package com.brivitra.commons.exception;

import lombok.Getter;

@Getter
public class BaseException extends RuntimeException {
    private final String errCode;

    public BaseException(String errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
    }

    public BaseException(String errMsg) {
        this("", errMsg);
    }
}
