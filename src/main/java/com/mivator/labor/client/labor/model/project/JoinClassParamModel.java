/*
 * Request parameters for joining a team: the team id, the person's id card type and number, a user
 * id and a team leader id, all strings fixed at construction.
 */
package com.mivator.labor.client.labor.model.project;

public class JoinClassParamModel {

    private String teamId;
    private String idCardType;
    private String idCardNumber;
    private String userId;
    private String teamLeaderId;

    public JoinClassParamModel(String teamId, String idCardType, String idCardNumber, String userId, String teamLeaderId) {
        this.teamId = teamId;
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.userId = userId;
        this.teamLeaderId = teamLeaderId;
    }
}
