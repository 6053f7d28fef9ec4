/*
 * Runs member imports one at a time on a single background daemon thread, passing each command to
 * the inner service bean that Spring injects into a static field. Callers use the static doExecute
 * without a bean reference, so this component must be wired before the first call, or the task
 * throws inside the executor and is only logged.
 */
package com.brivitra.mbrserver.base;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.ImportMemberThreadCommand;
import com.brivitra.mbrserver.mbr.mvc.innerservice.ImportMbrThreadInnerService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 会员导入线程：在单独的线程上经由 Spring bean 执行导入（事务生效）
 */
@Component
public class ImportMemberThread {

    private static final Logger log = LoggerFactory.getLogger(ImportMemberThread.class);

    /**
     * A single worker keeps imports in submission order. Because the thread is a daemon, queued
     * imports do not keep the JVM alive at shutdown.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "import-member");
        thread.setDaemon(true);
        return thread;
    });

    private static ImportMbrThreadInnerService importMbrThreadInnerService;

    @Autowired
    public void setImportMbrThreadInnerService(ImportMbrThreadInnerService service) {
        importMbrThreadInnerService = service;
    }

    public static void doExecute(ImportMemberThreadCommand command) {
        EXECUTOR.execute(() -> {
            try {
                importMbrThreadInnerService.doExecuteImport(command);
            } catch (Exception e) {
                // Every exception is caught here so that one failed import does not end the
                // worker, and the log line carries the command's flag.
                log.error("导入会员失败, flag={}", command.getFlag(), e);
            }
        });
    }
}
