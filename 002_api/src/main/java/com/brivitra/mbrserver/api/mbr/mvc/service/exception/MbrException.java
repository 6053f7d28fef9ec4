/*
 * Exception type carrying an error code and message, both handed straight to BaseException's
 * constructor.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.exception;

import com.brivitra.commons.exception.BaseException;

public class MbrException extends BaseException {

    public MbrException(String errCode, String errMessage) {
        super(errCode, errMessage);
    }
}
