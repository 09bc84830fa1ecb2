/*
 * Read-only record set through reflection. grType and time read 0 when absent; the level, type and
 * details texts read null.
 */
package com.velravex.labor.net.bean;

/** 奖惩记录(grType 0 奖励,其他为惩罚) */
public class RewardAndPunishmentInfo {

    private int grType;
    private String projectName;
    private String teamName;
    /**
     * time is a raw long, while ProjectInfo keeps its times as strings.
     */
    private long time;
    private String levName;
    private String typeName;
    private String details;

    public int getGrType() {
        return grType;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getTeamName() {
        return teamName;
    }

    public long getTime() {
        return time;
    }

    public String getLevName() {
        return levName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDetails() {
        return details;
    }
}
