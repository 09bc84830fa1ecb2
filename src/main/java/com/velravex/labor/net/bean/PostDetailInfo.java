/*
 * Read-only job-post detail populated through reflection. The two counts and isEnshrine are ints
 * that read 0 when absent; the other fields are strings, except the long update time.
 */
package com.velravex.labor.net.bean;

/** 招工信息详情 */
public class PostDetailInfo {

    private String phone;
    /**
     * recruitType is a String here, as in ApplyInfo, but an int in CollectionInfo.
     */
    private String recruitType;
    private String recruitStation;
    private long updateDate;
    private int browseCount;
    private int recordCount;
    /**
     * Salary is three strings read together: type, content and text. The same trio appears in
     * PostInfo, ApplyInfo and CollectionInfo.
     */
    private String salaryType;
    private String salaryContent;
    private String salaryText;
    private int isEnshrine;
    private String address;
    private String work;
    /**
     * The age bounds are strings, so range checks must parse them, and either may be null.
     */
    private String ageStart;
    private String ageEnd;
    private String wealContent;
    private String description;

    public String getPhone() {
        return phone;
    }

    public String getRecruitType() {
        return recruitType;
    }

    public String getRecruitStation() {
        return recruitStation;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public int getRecordCount() {
        return recordCount;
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

    public int getIsEnshrine() {
        return isEnshrine;
    }

    public String getAddress() {
        return address;
    }

    public String getWork() {
        return work;
    }

    public String getAgeStart() {
        return ageStart;
    }

    public String getAgeEnd() {
        return ageEnd;
    }

    public String getWealContent() {
        return wealContent;
    }

    public String getDescription() {
        return description;
    }
}
