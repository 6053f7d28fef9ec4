// Stand-in for the maker's shared library (com.brivitra.dream.common.upload): a named stream to upload.
package com.brivitra.dream.common.upload;

import lombok.AllArgsConstructor;
import lombok.Getter;

import java.io.InputStream;

@Getter
@AllArgsConstructor
public class UploadContent {
    private String name;
    private InputStream inputStream;
}
