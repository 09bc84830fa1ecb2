/*
 * Read-only pair of project name and helmet name; both stay null unless set through reflection.
 */
package com.velravex.labor.net.bean;

/** 安全帽绑定记录 */
public class HelmetInfo {

    private String projectName;
    private String helmetName;

    public String getProjectName() {
        return projectName;
    }

    public String getHelmetName() {
        return helmetName;
    }
}
