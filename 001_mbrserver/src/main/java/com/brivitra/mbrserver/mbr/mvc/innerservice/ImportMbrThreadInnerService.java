/*
 * Defines one import entry point that takes an ImportMemberThreadCommand and may throw any
 * Exception.
 */
package com.brivitra.mbrserver.mbr.mvc.innerservice;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.ImportMemberThreadCommand;

public interface ImportMbrThreadInnerService {


    void doExecuteImport(ImportMemberThreadCommand command) throws Exception;

}
