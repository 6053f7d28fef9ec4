/*
 * Handles member imports per merchant under /mbr-import. It lists import records, starts an
 * import, reads import history, saves an import record and runs an import. The interface does not
 * require save to be called before sync.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.ImportMbrCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ImportMemberThreadCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrImportCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrImportDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrImportHistoryDTO;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/mbr-import")
public interface MbrImportService {

    /**
     * Lists a merchant's import records, with the merchant id taken from the path.
     */
    @GetMapping("/find-list/{merchantId}")
    Result<List<MbrImportDTO>> findList(@PathVariable("merchantId") Long merchantId);

    /**
     * Takes the ImportMbrCommand body and returns a bare Long, not wrapped in Result.
     */
    @PostMapping("/import-mbr")
    Long importMbr(@RequestBody ImportMbrCommand command);

    /**
     * Import history is kept per merchant and comes back as a single DTO without Result.
     */
    @GetMapping("/get-history/{merchantId}")
    MbrImportHistoryDTO getHistory(@PathVariable("merchantId") Long merchantId);

    /**
     * 新增导入记录
     */
    @PostMapping("/save")
    Result<MbrImportDTO> save(@RequestBody SaveMbrImportCommand command);

    /**
     * 执行导入
     */
    @PostMapping("/sync")
    Result sync(@RequestBody ImportMemberThreadCommand command);
}
