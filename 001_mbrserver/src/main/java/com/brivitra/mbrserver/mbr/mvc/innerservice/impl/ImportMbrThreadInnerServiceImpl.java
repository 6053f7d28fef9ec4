/*
 * Imports a merchant's members from parsed spreadsheet rows in one transactional method. Each row
 * is validated, then saved as a member with optional petrol and diesel cards plus stored-value and
 * score flows, and every row's outcome is recorded for a result report. Progress lives in an
 * AutoMbrImport record cached in Redis under the command's flag: it is read once at the start,
 * rewritten after each row with running totals, and rewritten with a 300-second expiry when the
 * loop ends. Afterwards the collected outcomes become an Excel file uploaded through the OSS
 * client, and the record with the report URL is saved to the database. The private helpers build
 * report rows, convert Excel day serials to dates and detect scores with non-zero fractional
 * digits.
 */
package com.brivitra.mbrserver.mbr.mvc.innerservice.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.enums.ColumnEnum;
import com.brivitra.dream.common.enums.MbrCardSpecEnum;
import com.brivitra.dream.common.enums.ScoreFlowEnum;
import com.brivitra.dream.common.enums.StoredFlowEnum;
import com.brivitra.dream.common.upload.UploadContent;
import com.brivitra.dream.common.upload.UploadResult;
import com.brivitra.dream.common.upload.oss.AliyunOssClient;
import com.brivitra.dream.common.utils.ExcelUtils;
import com.brivitra.dream.common.utils.command.ExportErrorExcelCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CreateMbrCardCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ImportMemberThreadCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateScoreFlowCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.command.SaveStoredFlowCommand;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardSpecHasMerMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrImportMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCard;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrImport;
import com.brivitra.mbrserver.mbr.mvc.innerservice.ImportMbrThreadInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreFlowInnerService;
import com.brivitra.mbrserver.stored.mvc.innserservice.StoredFlowInnerService;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 导入会员内部实现类
 */
@Service
public class ImportMbrThreadInnerServiceImpl implements ImportMbrThreadInnerService {

  /**
   * Holds the import progress record as a JSON string under the command's flag; the caller must
   * have cached it before the import runs, since it is read first and then rewritten after every
   * row.
   */
  @Autowired
  private RedisTemplate redisTemplate;
  /**
   * Receives the finished result spreadsheet; the URL it returns becomes the import record's
   * result link.
   */
  @Autowired
  private AliyunOssClient aliyunOssClient;
  /**
   * Persists the final import record once, after the report upload, updating only its non-null
   * fields by primary key.
   */
  @Autowired
  private AutoMbrImportMapper autoMbrImportMapper;
  /**
   * Used both for the duplicate-mobile lookup per merchant and for saving each new member.
   */
  @Autowired
  private MbrInnerService mbrInnerService;
  @Autowired
  private AutoMbrCardSpecHasMerMapper autoMbrCardSpecHasMerMapper;
  /**
   * Creates the petrol and diesel cards whose ids the stored-value flows then reference.
   */
  @Autowired
  private MbrCardInnerService mbrCardInnerService;
  @Autowired
  private StoredFlowInnerService storedFlowInnerService;
  @Autowired
  private ScoreFlowInnerService scoreFlowInnerService;

  /**
   * Rows are processed in the map's iteration order through checks in a fixed order; the first
   * failing check records one FAIL report row and moves to the next entry, so each row is counted
   * once. The Spring transaction covers all member, card and flow writes, so an unchecked
   * exception from any save rolls back rows saved earlier, and the report is then never produced.
   */
  @Override
  @Transactional
  public void doExecuteImport(ImportMemberThreadCommand command) throws Exception {

    // Each entry's value is a list whose first element maps column keys to cell text; only that
    // first element is read, and the entry key plays no part in report numbering.
    Map<Integer, List> data = command.getData();
    String cache = (String) redisTemplate.opsForValue().get(command.getFlag());
    // The status 1 (running) set below reaches Redis only with the first per-row write; with no
    // rows at all, the next write already carries status 2.
    AutoMbrImport mbrImport = JSON.parseObject(cache, AutoMbrImport.class);
    // 修改状态为导入中
    mbrImport.setStatus(1);
    //成功数量
    int successCount = 0;
    //失败数量
    int errorCount = 0;

    // Collects one report entry per processed row, success or failure, in processing order.
    List<ExportErrorExcelCommand> excelCommands = new ArrayList<ExportErrorExcelCommand>();
    //循环导入会员数据（每一行）
    int rowNum = 0;
    // rowNum is incremented exactly once on every path through the body, so report rows are
    // numbered 1..n in iteration order.
    for (Map.Entry<Integer, List> dataEntry : data.entrySet()) {
      List<Map<String, String>> row = dataEntry.getValue();

      //获取每一个EXCEL表格行中字段数据
      String mobile = row.get(0).get(ColumnEnum.MOBILE.key);
      String name = row.get(0).get(ColumnEnum.NAME.key);
      String sex = row.get(0).get(ColumnEnum.SEX.key);
      String birthDayTimes = row.get(0).get(ColumnEnum.BIRTHDAY.key);
      String score = row.get(0).get(ColumnEnum.SCORE.key);
      String gasBalance = row.get(0).get(ColumnEnum.GAS_BALANCE.key);
      String dieselBalance = row.get(0).get(ColumnEnum.DIESEL_BALANCE.key);

      //验证手机号，性别，姓名数据是否存在
      if (StringUtils.isBlank(mobile) || StringUtils.isBlank(name) || StringUtils.isBlank(sex)) {
        // Every failure branch follows this pattern: bump the error count, take the next row
        // number, add a FAIL entry with its reason, push the running error total to Redis, then
        // continue. Blank here means null, empty or whitespace only.
        errorCount++;
        rowNum++;
        ExportErrorExcelCommand
            exportErrorExcelCommand = getExportErrorExcelCommand(rowNum, mobile, name, sex,
                birthDayTimes, score, gasBalance, dieselBalance, "手机号，姓名，性别为空",
                ExportErrorExcelCommand.FAIL);
        excelCommands.add(exportErrorExcelCommand);
        mbrImport.setErrorTotal(errorCount);
        redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
        continue;
      }
      //判断积分小数点后不能有非零数值
      if (isFloat(score)) {
        // isFloat is true only when a character after the first dot is not '0', so "12.00" passes
        // and is truncated below to "12", while "12.50" fails here.
        errorCount++;
        rowNum++;
        ExportErrorExcelCommand
            exportErrorExcelCommand = getExportErrorExcelCommand(rowNum, mobile, name, sex,
                birthDayTimes, score, gasBalance, dieselBalance, "积分必须为整数",
                ExportErrorExcelCommand.FAIL);
        excelCommands.add(exportErrorExcelCommand);
        mbrImport.setErrorTotal(errorCount);
        redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
        continue;
      }
      // 积分去掉小数点及其后的部分
      if(StringUtils.isNotBlank(score)){
        // Drops the dot and everything after it; the check above ensures only zeros are dropped,
        // so the later Integer.valueOf sees plain digits. A report row for any later failure shows
        // this truncated score.
        if(score.indexOf(".") != -1){
          score = score.substring(0, score.indexOf("."));
        }
      }
      
      if(StringUtils.isNotBlank(gasBalance)){
        if(gasBalance.indexOf(".") != -1){
          // check keeps the dot, so more than two decimals means a length above 3: "10.125" gives
          // ".125" (length 4) and fails, "10.12" gives ".12" and passes.
          String check = gasBalance.substring(gasBalance.indexOf("."));
          if(check.length() > 3){
            errorCount++;
            rowNum++;
            ExportErrorExcelCommand  exportErrorExcelCommand = getExportErrorExcelCommand(rowNum,mobile,name,sex,birthDayTimes,score,gasBalance,dieselBalance,"汽油卡余额最多保留两位小数",ExportErrorExcelCommand.FAIL);
            excelCommands.add(exportErrorExcelCommand);
            mbrImport.setErrorTotal(errorCount);
            redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
            continue;
          }
        }
      }
      
      if(StringUtils.isNotBlank(dieselBalance)){
        if(dieselBalance.indexOf(".") != -1){
          // Same two-decimal rule as for the petrol balance, applied to the diesel balance.
          String check = dieselBalance.substring(dieselBalance.indexOf("."));
          if(check.length() > 3){
            errorCount++;
            rowNum++;
            ExportErrorExcelCommand  exportErrorExcelCommand = getExportErrorExcelCommand(rowNum,mobile,name,sex,birthDayTimes,score,gasBalance,dieselBalance,"柴油卡余额最多保留两位小数",ExportErrorExcelCommand.FAIL);
            excelCommands.add(exportErrorExcelCommand);
            mbrImport.setErrorTotal(errorCount);
            redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
            continue;
          }
        }
      }

      //验证积分、汽油卡余额、柴油卡余额是否为数字
      try {
        // The parsed values are discarded; these calls only validate, and the same strings are
        // parsed again when saving. Integer.valueOf also rejects a score outside int range; no
        // sign or range check is made, so a value such as "-5" passes.
        if (StringUtils.isNotBlank(score)) {
          Integer.valueOf(score);
        }
        if (StringUtils.isNotBlank(gasBalance)) {
          new BigDecimal(gasBalance);
        }
        if (StringUtils.isNotBlank(dieselBalance)) {
          new BigDecimal(dieselBalance);
        }
      } catch (NumberFormatException e) {
        errorCount++;
        rowNum++;
        ExportErrorExcelCommand
            exportErrorExcelCommand = getExportErrorExcelCommand(rowNum, mobile, name, sex,
                birthDayTimes, score, gasBalance, dieselBalance, "积分或余额必须为数字",
                ExportErrorExcelCommand.FAIL);
        excelCommands.add(exportErrorExcelCommand);
        mbrImport.setErrorTotal(errorCount);
        redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
        continue;
      }

      //验证手机号是否符合位数
      if (mobile.length() != 11) {
        // Only the length is checked, so any 11-character text reaches the duplicate lookup.
        errorCount++;
        rowNum++;
        ExportErrorExcelCommand
            exportErrorExcelCommand = getExportErrorExcelCommand(rowNum, mobile, name, sex,
                birthDayTimes, score, gasBalance, dieselBalance, "手机号号段不存在、位数不正确",
                ExportErrorExcelCommand.FAIL);
        excelCommands.add(exportErrorExcelCommand);
        mbrImport.setErrorTotal(errorCount);
        redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
        continue;
      }
      // A member with this mobile already exists under the same merchant, so the row is rejected
      // rather than merged or updated.
      AutoMbr autoMbr = mbrInnerService.getByMerchantIdAndMobile(command.getMerchantId(), mobile);
      if (autoMbr != null) {
        errorCount++;
        rowNum++;
        ExportErrorExcelCommand
            exportErrorExcelCommand = getExportErrorExcelCommand(rowNum, mobile, name, sex,
                birthDayTimes, score, gasBalance, dieselBalance, "手机号已存在",
                ExportErrorExcelCommand.FAIL);
        excelCommands.add(exportErrorExcelCommand);
        mbrImport.setErrorTotal(errorCount);
        redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
        continue;
      }
      //按照性别来判断   男是1，女是0
      if (!"男".equals(sex) && !"女".equals(sex)) {
        // Sex must equal 男 or 女 exactly; a value with surrounding spaces fails here because the
        // earlier blank check does not trim it.
        errorCount++;
        rowNum++;
        ExportErrorExcelCommand
            exportErrorExcelCommand = getExportErrorExcelCommand(rowNum, mobile, name, sex,
                birthDayTimes, score, gasBalance, dieselBalance, "性别字段未按照规定填写",
                ExportErrorExcelCommand.FAIL);
        excelCommands.add(exportErrorExcelCommand);
        mbrImport.setErrorTotal(errorCount);
        redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
        continue;
      }
      //把Excel日期序列号转换为生日日期
      Date birthDay = null;
      // A blank birthday leaves birthDay null; any other text must be an integer day count, so
      // "25569.0" or "1990/01/01" throws NumberFormatException and fails the row.
      try {
        if (StringUtils.isNotBlank(birthDayTimes)) {
          birthDay = getBirthDay(birthDayTimes);
        }
      } catch (Exception e) {
        errorCount++;
        rowNum++;
        ExportErrorExcelCommand
            exportErrorExcelCommand = getExportErrorExcelCommand(rowNum, mobile, name, sex,
                birthDayTimes, score, gasBalance, dieselBalance, "日期未按规则添加",
                ExportErrorExcelCommand.FAIL);
        excelCommands.add(exportErrorExcelCommand);
        mbrImport.setErrorTotal(errorCount);
        redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
        continue;
      }
      // Only 男 or 女 reach this point, so 男 maps to 1 and 女 to 0.
      Integer sexCode = "男".equals(sex) ? 1 : 0;
      //生成一个会员
      SaveMbrCommand saveMbrCommand = new SaveMbrCommand();
      // Available and historical total score both start at the imported score, or 0 when blank;
      // Long.valueOf cannot fail here because the text already parsed as an int.
      saveMbrCommand
          .setAvailableScore(StringUtils.isNotBlank(score) ? Long.valueOf(score) : 0L);
      saveMbrCommand.setHistoryTotalScore(
          StringUtils.isNotBlank(score) ? Long.valueOf(score) : 0L);
      saveMbrCommand.setBirthday(birthDay);
      saveMbrCommand.setMerchantId(command.getMerchantId());
      saveMbrCommand.setName(name);
      saveMbrCommand.setSex(sexCode);
      saveMbrCommand.setMobile(mobile);
      saveMbrCommand.setHeadimgUrl("");
      // The saved member's id links the cards and flows created below, so the member must be saved
      // first.
      AutoMbr mbr = mbrInnerService.save(saveMbrCommand);
      if (StringUtils.isNotBlank(gasBalance)) { //汽油卡
        //会员生成一张汽油卡
        CreateMbrCardCommand createMbrCardCommand = new CreateMbrCardCommand();
        // The card starts at the imported balance, so the stored-value flow records that same
        // amount as both the change and the balance after it.
        createMbrCardCommand.setAvailableAmount(new BigDecimal(gasBalance));
        createMbrCardCommand.setMemberId(mbr.getId());
        createMbrCardCommand.setCardSpecId(MbrCardSpecEnum.PETROLCARD.value.longValue());
        AutoMbrCard mbrCard = mbrCardInnerService.save(createMbrCardCommand);
        //生成一条余额流水
        SaveStoredFlowCommand saveStoredFlowCommand = new SaveStoredFlowCommand();
        saveStoredFlowCommand.setAmount(new BigDecimal(gasBalance));
        saveStoredFlowCommand.setPostTradingBalance(new BigDecimal(gasBalance));
        saveStoredFlowCommand.setMemberId(mbr.getId());
        saveStoredFlowCommand.setMerchantId(command.getMerchantId());
        saveStoredFlowCommand.setMbrCardId(mbrCard.getId());
        // Each card gets its own IMPORT-type flow that references the card just saved.
        saveStoredFlowCommand.setType(StoredFlowEnum.IMPORT.value);
        storedFlowInnerService.save(saveStoredFlowCommand);
      }
      if (StringUtils.isNotBlank(dieselBalance)) { // 柴油卡
        //会员生成一张柴油卡
        CreateMbrCardCommand createMbrCardCommand = new CreateMbrCardCommand();
        createMbrCardCommand.setAvailableAmount(new BigDecimal(dieselBalance));
        createMbrCardCommand.setMemberId(mbr.getId());
        // Mirrors the petrol branch with the diesel card spec; a row carrying both balances yields
        // two cards and two flows.
        createMbrCardCommand.setCardSpecId(MbrCardSpecEnum.DIESELSCARD.value.longValue());
        AutoMbrCard mbrCard = mbrCardInnerService.save(createMbrCardCommand);

        //生成一条余额流水
        SaveStoredFlowCommand saveStoredFlowCommand = new SaveStoredFlowCommand();
        saveStoredFlowCommand.setAmount(new BigDecimal(dieselBalance));
        saveStoredFlowCommand.setPostTradingBalance(new BigDecimal(dieselBalance));
        saveStoredFlowCommand.setMemberId(mbr.getId());
        saveStoredFlowCommand.setMerchantId(command.getMerchantId());
        saveStoredFlowCommand.setMbrCardId(mbrCard.getId());
        saveStoredFlowCommand.setType(StoredFlowEnum.IMPORT.value);
        storedFlowInnerService.save(saveStoredFlowCommand);
      }
      if (StringUtils.isNotBlank(score)) {
        //不为空时，生成一条积分流水
        CreateScoreFlowCommand createScoreFlowCommand = new CreateScoreFlowCommand();
        createScoreFlowCommand.setMerchantId(command.getMerchantId());
        createScoreFlowCommand.setMemberId(mbr.getId());
        // The flow records the whole imported score as both the change and the resulting balance;
        // the exchange and order ids are fixed at 0.
        createScoreFlowCommand.setPostTradeBalance(Integer.valueOf(score));
        createScoreFlowCommand.setType(ScoreFlowEnum.IMPORT.type);
        createScoreFlowCommand.setScoreExchangeId(0L);
        createScoreFlowCommand.setScore(Integer.valueOf(score));
        createScoreFlowCommand.setOrderId(0L);
        scoreFlowInnerService.saveModify(createScoreFlowCommand);
      }

      //记录导入成功的行
      mbrImport.setSuccessTotal(++successCount);
      rowNum++;
      ExportErrorExcelCommand
          exportErrorExcelCommand = getExportErrorExcelCommand(rowNum, mobile, name, sex,
              birthDayTimes, score, gasBalance, dieselBalance, "",
              ExportErrorExcelCommand.SUCCESS);
      excelCommands.add(exportErrorExcelCommand);
      redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport));
    }

    //修改导入任务状态为已完成
    mbrImport.setStatus(2);
    mbrImport.setJobEndtime(new Date());
    // Both totals are set again so a count that never changed in the loop, such as the error total
    // when no row failed, is still recorded as 0.
    mbrImport.setErrorTotal(errorCount);
    mbrImport.setSuccessTotal(successCount);
    // This last Redis write expires after 300 seconds and happens before the result URL is set, so
    // the URL reaches only the database record.
    redisTemplate.opsForValue().set(command.getFlag(), JSON.toJSONString(mbrImport), 300L, TimeUnit.SECONDS);
    //上传报表到OSS
    File file = ExcelUtils.exportExcel(excelCommands);
    UploadResult uploadResult = aliyunOssClient
        .upload(new UploadContent(file.getName(), new FileInputStream(file)));
    mbrImport.setResultUrl(uploadResult.getUrl());
    //修改导入状态
    autoMbrImportMapper.updateByPrimaryKeySelective(mbrImport);
  }

  //生成报表中的一行
  private ExportErrorExcelCommand getExportErrorExcelCommand(int rowNum, String mobile,
      String name, String sex, String birthDayTimes, String score, String gasBalance,
      String dieselBalance, String failReason, Integer status) {
    // Builds one report row for both outcomes; status is SUCCESS or FAIL, and failReason is empty
    // on success.
    ExportErrorExcelCommand exportErrorExcelCommand = new ExportErrorExcelCommand();
    exportErrorExcelCommand.setGasBalance(gasBalance);
    exportErrorExcelCommand.setDieselBalance(dieselBalance);
    // A parseable day serial is shown as a date, e.g. "25569" becomes "1970/01/01"; a blank
    // birthday shows as empty, and text getBirthDay cannot parse is copied unchanged.
    try {
      //把日期转成格式化日期显示
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
      exportErrorExcelCommand.setBirthDay(
          StringUtils.isNotBlank(birthDayTimes) ? simpleDateFormat.format(getBirthDay(birthDayTimes))
              : "");
    } catch (Exception e) {
      exportErrorExcelCommand.setBirthDay(birthDayTimes);
    }
    exportErrorExcelCommand.setName(name);
    exportErrorExcelCommand.setPhone(mobile);
    exportErrorExcelCommand.setRowNum(rowNum);
    exportErrorExcelCommand.setScore(score);
    exportErrorExcelCommand.setSex(sex);
    exportErrorExcelCommand.setFailReason(failReason);
    exportErrorExcelCommand.setStatus(status);
    return exportErrorExcelCommand;
  }

  //计算日期 参数为Excel日期序列号（天数），基准日为1899-12-30
  private Date getBirthDay(String birthDayTimes) {
    // The lenient calendar normalizes month 0, day -1 to 1899-12-30 (day 0 would be 1899-12-31),
    // so serial 25569 lands on 1970-01-01 in the server's default time zone. Decimal or
    // non-numeric text makes Integer.parseInt throw NumberFormatException, which both callers
    // catch.
    Calendar tempCal = new GregorianCalendar(1900, 0, -1);
    Date baseDate = tempCal.getTime();
    return DateUtils.addDays(baseDate, Integer.parseInt(birthDayTimes));
  }

  /**
   * Returns true only when the text after the first dot holds a character other than '0': "5",
   * "5.00" and blank give false, so an empty score is allowed, while "5.01" and "5.x" give true.
   */
  private boolean isFloat(String value) {
    if (StringUtils.isBlank(value)) {
      return false;
    }
    if (value.indexOf(".") != -1) {
      String temp = value.substring(value.indexOf("."));
      char[] charList = temp.substring(1).toCharArray();
      for (char i : charList) {
        if (i != '0') {
          return true;
        }
      }
    }
    return false;
  }

}
