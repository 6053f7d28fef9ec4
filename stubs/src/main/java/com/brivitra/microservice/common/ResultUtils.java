// Stand-in for the maker's shared library (com.brivitra.microservice.common): builds and unwraps Result.
package com.brivitra.microservice.common;

import com.brivitra.commons.exception.BaseException;

public class ResultUtils {

    public static <T> Result<T> success() {
        return success(null);
    }

    public static <T> Result<T> success(T data) {
        Result<T> result = new Result<>();
        result.setSuccess(true);
        result.setData(data);
        return result;
    }

    public static <T> Result<T> error(String errCode, String errMsg) {
        return error(errCode, errMsg, null);
    }

    public static <T> Result<T> error(String errCode, String errMsg, T data) {
        Result<T> result = new Result<>();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        result.setData(data);
        return result;
    }

    /** data of a successful result; a failed one gives null when nullable, else throws */
    public static <T> T extractData(Result<T> result, boolean nullable) {
        if (result != null && result.isSuccess()) {
            return result.getData();
        }
        if (nullable) {
            return null;
        }
        throw new BaseException(result == null ? "" : result.getErrCode(), result == null ? "no result" : result.getErrMsg());
    }

    /** data of a successful result; a failed one throws with the given message */
    public static <T> T extractData(Result<T> result, String errMsg) {
        if (result == null || !result.isSuccess()) {
            throw new BaseException(result == null ? "" : result.getErrCode(), errMsg);
        }
        return result.getData();
    }
}
