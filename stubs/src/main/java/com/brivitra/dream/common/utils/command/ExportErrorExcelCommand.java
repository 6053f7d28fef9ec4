// Stand-in for the maker's shared library (com.brivitra.dream.common.utils.command): one row of the member-import result sheet.
package com.brivitra.dream.common.utils.command;

import lombok.Data;

@Data
public class ExportErrorExcelCommand {
    public static final Integer SUCCESS = 1;
    public static final Integer FAIL = 0;

    private Integer rowNum;
    private String phone;
    private String name;
    private String sex;
    private String birthDay;
    private String score;
    private String gasBalance;
    private String dieselBalance;
    private Integer status;
    private String failReason;
}
