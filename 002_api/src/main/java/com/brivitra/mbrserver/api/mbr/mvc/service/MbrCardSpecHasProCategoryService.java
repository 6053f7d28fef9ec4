/*
 * Exposes one bulk save for links between card specs and product categories.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrCardSpecHasProCategoryCommand;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * This prefix lacks the /mbr-srv segment used by sibling interfaces, so the full path is
 * /mbr-spec-pro-category/save.
 */
@RequestMapping("/mbr-spec-pro-category")
public interface MbrCardSpecHasProCategoryService {

    /**
     * Returns void, so a caller learns of a failure only through the HTTP error.
     */
    @PostMapping("/save")
    void save(@RequestBody List<SaveMbrCardSpecHasProCategoryCommand> commands);
}
