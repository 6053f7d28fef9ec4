// Stand-in for the maker's shared library (com.brivitra.microservice.common): the result envelope of every service call.
package com.brivitra.microservice.common;

import lombok.Data;

@Data
public class Result<T> {
    private boolean success;
    private String errCode;
    private String errMsg;
    private T data;
}
