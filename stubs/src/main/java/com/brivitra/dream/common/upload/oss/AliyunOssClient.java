// Stand-in for the maker's shared library (com.brivitra.dream.common.upload.oss): the cloud object store, here a local folder.
package com.brivitra.dream.common.upload.oss;

import com.brivitra.dream.common.upload.UploadContent;
import com.brivitra.dream.common.upload.UploadResult;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@Component
public class AliyunOssClient {

    @Value("${oss.local-dir:${java.io.tmpdir}/mbr-oss}")
    private String localDir;

    /** stores the content under its name in the local folder and returns its file: URL */
    public UploadResult upload(UploadContent content) throws IOException {
        Path dir = Files.createDirectories(Paths.get(localDir));
        Path target = dir.resolve(Paths.get(content.getName()).getFileName());
        try (InputStream in = content.getInputStream()) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
        return new UploadResult(target.toUri().toString());
    }
}
