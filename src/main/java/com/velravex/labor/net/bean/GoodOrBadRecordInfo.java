/*
 * Mutable parameter object, built with setters and read back with getters. Every field is a
 * String, so numeric-looking codes and the date are passed as text. No setter checks format, null
 * or emptiness.
 */
package com.velravex.labor.net.bean;

/** 奖励/不良记录的提交参数 */
public class GoodOrBadRecordInfo {

    /**
     * projectCode and teamSysNo share names with ProjectInfo's getters, so a selected ProjectInfo
     * can supply both directly.
     */
    private String projectCode;
    private String teamSysNo;
    private String workerName;
    /**
     * idCardType and idCardNumber travel as a pair, as they do in JoinClassBean, RecruitSearchInfo
     * and ClazzResumeDetail.
     */
    private String idCardType;
    private String idCardNumber;
    private String goodRecordTypeCode;
    private String goodRecordLevelType;
    /**
     * Held as a String, unlike the long times in the response records, so the caller chooses and
     * formats the date text.
     */
    private String occurrenceDate;
    private String details;
    private String createUser;
    /**
     * type and processResult are free strings; this class defines no accepted values, so whatever
     * is set passes through unchanged.
     */
    private String type;
    private String processResult;

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getTeamSysNo() {
        return teamSysNo;
    }

    public void setTeamSysNo(String teamSysNo) {
        this.teamSysNo = teamSysNo;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getGoodRecordTypeCode() {
        return goodRecordTypeCode;
    }

    public void setGoodRecordTypeCode(String goodRecordTypeCode) {
        this.goodRecordTypeCode = goodRecordTypeCode;
    }

    public String getGoodRecordLevelType() {
        return goodRecordLevelType;
    }

    public void setGoodRecordLevelType(String goodRecordLevelType) {
        this.goodRecordLevelType = goodRecordLevelType;
    }

    public String getOccurrenceDate() {
        return occurrenceDate;
    }

    public void setOccurrenceDate(String occurrenceDate) {
        this.occurrenceDate = occurrenceDate;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProcessResult() {
        return processResult;
    }

    public void setProcessResult(String processResult) {
        this.processResult = processResult;
    }
}
