/*
 * Read-only favourite entry. Its fields are private with getters only, so they are filled solely
 * through reflection, and missing numbers read as 0.
 */
package com.velravex.labor.net.bean;

/** 我的收藏记录(id 为招工信息 id) */
public class CollectionInfo {

    private String id;
    private String phone;
    /**
     * recruitType is an int here, while ApplyInfo and PostDetailInfo carry it as a String, so code
     * comparing across them must convert.
     */
    private int recruitType;
    private String recruitStation;
    private String companyName;
    private String description;
    private String salaryType;
    private String salaryContent;
    private String salaryText;
    /**
     * isResume and isDel are Strings, unlike the int flags in ApplyInfo, so they are tested by
     * string comparison.
     */
    private String isResume;
    private String isDel;
    private long updateDate;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public int getRecruitType() {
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

    public String getIsResume() {
        return isResume;
    }

    public String getIsDel() {
        return isDel;
    }

    public long getUpdateDate() {
        return updateDate;
    }
}
