/*
 * Project and team record. Only projectCode and projectName have setters, so code can build a
 * minimal instance by hand, while the other fields stay null unless reflection fills them.
 */
package com.velravex.labor.net.bean;

/** 项目(含班组)信息,也用于人员项目经历 */
public class ProjectInfo {

    private String projectCode;
    private String projectName;
    private String teamSysNo;
    private String teamName;
    private String projectDescription;
    /**
     * entryTime and exitTime are strings, not longs like the resume dates, so they are shown or
     * parsed as text.
     */
    private String entryTime;
    private String exitTime;
    private String workTypeName;

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTeamSysNo() {
        return teamSysNo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getProjectDescription() {
        return projectDescription;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getExitTime() {
        return exitTime;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }
}
