/*
 * Read-only bundle of IDs. It holds the worker's ID card pair and workerId, the team leader's card
 * pair and teamLeaderId, and teamId, teamSysNo and projectCode. With no setters or constructor
 * arguments, values arrive only through reflection.
 */
package com.velravex.labor.net.bean;

/** 扫码加入班组的参数(appPersonnel/addWorkerByQr) */
public class JoinClassBean {

    private String idCardType;
    private String idCardNumber;
    private String teamId;
    private String projectCode;
    /**
     * The leader's identity uses the same type-plus-number pair as the worker's above.
     */
    private String teamLeaderIdCardType;
    private String teamLeaderIdCardNumber;
    private String teamLeaderId;
    private String workerId;
    private String teamSysNo;

    public String getIdCardType() {
        return idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getTeamLeaderIdCardType() {
        return teamLeaderIdCardType;
    }

    public String getTeamLeaderIdCardNumber() {
        return teamLeaderIdCardNumber;
    }

    public String getTeamLeaderId() {
        return teamLeaderId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getTeamSysNo() {
        return teamSysNo;
    }
}
