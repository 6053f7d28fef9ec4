// Stand-in for the maker's shared library (com.brivitra.microservice.common): page number and size of a query condition.
package com.brivitra.microservice.common;

import lombok.Data;

@Data
public class Page {
    private int pageNO = 1;
    private int pageSize = 10;
}
