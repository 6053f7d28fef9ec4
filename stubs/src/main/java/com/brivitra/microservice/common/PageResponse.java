// Stand-in for the maker's shared library (com.brivitra.microservice.common): one page of a list plus the total count.
package com.brivitra.microservice.common;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageResponse<T> {
    private long total;
    private List<T> items;
}
