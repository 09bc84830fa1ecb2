/*
 * Request parameters naming a worker, the project and team, and the team leader by ID card and by
 * ID.
 */
package com.mivator.labor.client.labor.model.group;

public class InvitationAddTeamParamModel {

    private String idCardType;
    private String idCardNumber;
    private String projectCode;
    private String teamId;
    private String teamLeaderIdCardType;
    private String teamLeaderIdCardNumber;
    private String teamLeaderId;
    private String workerId;

    /**
     * Eight string arguments taken by position; the worker's and the leader's card type and number
     * sit side by side, so mixing them up compiles unnoticed.
     */
    public InvitationAddTeamParamModel(String idCardType, String idCardNumber, String projectCode, String teamId,
                                       String teamLeaderIdCardType, String teamLeaderIdCardNumber,
                                       String teamLeaderId, String workerId) {
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.projectCode = projectCode;
        this.teamId = teamId;
        this.teamLeaderIdCardType = teamLeaderIdCardType;
        this.teamLeaderIdCardNumber = teamLeaderIdCardNumber;
        this.teamLeaderId = teamLeaderId;
        this.workerId = workerId;
    }
}
