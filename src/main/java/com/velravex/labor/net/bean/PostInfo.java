/*
 * Read-only list row for a post: id, station, description, the salary trio, work and a long update
 * time. Fields are set only through reflection, and the getters return them as stored.
 */
package com.velravex.labor.net.bean;

/** 招工信息列表项 */
public class PostInfo {

    private String id;
    private String recruitStation;
    private String description;
    private String salaryType;
    private String salaryContent;
    private String salaryText;
    /**
     * A missing updateDate reads as 0.
     */
    private long updateDate;
    private String work;

    public String getId() {
        return id;
    }

    public String getRecruitStation() {
        return recruitStation;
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

    public long getUpdateDate() {
        return updateDate;
    }

    public String getWork() {
        return work;
    }
}
