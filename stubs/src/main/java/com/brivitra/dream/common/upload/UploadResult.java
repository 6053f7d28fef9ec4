// Stand-in for the maker's shared library (com.brivitra.dream.common.upload): the address of an uploaded file.
package com.brivitra.dream.common.upload;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class UploadResult {
    private String url;
}
