// Stand-in for the maker's shared library (com.brivitra.dream.common.utils): writes the member-import result rows to an .xlsx file.
package com.brivitra.dream.common.utils;

import com.brivitra.dream.common.utils.command.ExportErrorExcelCommand;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class ExcelUtils {

    private static final String[] HEADERS = {"行号", "手机号", "姓名", "性别", "生日", "积分", "汽油卡余额", "柴油卡余额", "导入结果", "失败原因"};

    /** a new temporary .xlsx file with a header row and one row per command */
    public static File exportExcel(List<ExportErrorExcelCommand> rows) throws IOException {
        File file = File.createTempFile("mbr-import-result-", ".xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("导入结果");
            write(sheet.createRow(0), (Object[]) HEADERS);
            int i = 1;
            for (ExportErrorExcelCommand r : rows) {
                write(sheet.createRow(i++), r.getRowNum(), r.getPhone(), r.getName(), r.getSex(), r.getBirthDay(), r.getScore(),
                        r.getGasBalance(), r.getDieselBalance(), ExportErrorExcelCommand.SUCCESS.equals(r.getStatus()) ? "成功" : "失败",
                        r.getFailReason());
            }
            workbook.write(out);
        }
        return file;
    }

    private static void write(Row row, Object... values) {
        for (int i = 0; i < values.length; i++) {
            row.createCell(i).setCellValue(values[i] == null ? "" : String.valueOf(values[i]));
        }
    }
}
