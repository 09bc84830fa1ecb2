/*
 * Read-only record of one application: every field is private with only a getter, so values arrive
 * solely through reflection, and any field not set stays null for text or 0 for numbers.
 */
package com.velravex.labor.net.bean;

/** 我的申请记录(id 为招工信息 id) */
public class ApplyInfo {

    private String id;
    private String recruitType;
    private String recruitStation;
    private String companyName;
    private String description;
    private String salaryType;
    private String salaryContent;
    private String salaryText;
    /**
     * Int flag. A missing value reads as 0, which cannot be told apart from an explicit 0.
     */
    private int isDispose;
    private int isEvaluate;
    /**
     * Kept as a raw long; any date formatting happens in callers.
     */
    private long updateDate;

    public String getId() {
        return id;
    }

    public String getRecruitType() {
        return recruitType;
    }

    public String getRecruitStation() {
        return recruitStation;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDescription() {
        return description;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public String getSalaryContent() {
        return salaryContent;
    }

    public String getSalaryText() {
        return salaryText;
    }

    public int getIsDispose() {
        return isDispose;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public long getUpdateDate() {
        return updateDate;
    }
}
