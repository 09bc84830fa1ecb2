/*
 * Request parameters identifying a person by id card type and number, plus a team id, fixed at
 * construction with no accessors.
 */
package com.mivator.labor.client.labor.model.project;

public class GetContractParamModel {

    private String idCardType;
    private String idCardNumber;
    private String teamId;

    public GetContractParamModel(String idCardType, String idCardNumber, String teamId) {
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.teamId = teamId;
    }
}
