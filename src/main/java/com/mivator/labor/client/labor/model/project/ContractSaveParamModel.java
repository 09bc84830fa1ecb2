/*
 * Request parameters for saving a contract: the person's id card type and number; the project,
 * organization and team; the file name and path; a face image path; and an integer contract type.
 * All of them are fixed at construction, with no accessors.
 */
package com.mivator.labor.client.labor.model.project;

public class ContractSaveParamModel {

    private String idCardType;
    private String idCardNumber;
    private String projectCode;
    private String organizationCode;
    private String teamId;
    private String fileName;
    private String path;
    private String facePath;
    private int contractType;

    public ContractSaveParamModel(String idCardType, String idCardNumber, String projectCode, String organizationCode, String teamId, String fileName, String path, String facePath, int contractType) {
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.projectCode = projectCode;
        this.organizationCode = organizationCode;
        this.teamId = teamId;
        this.fileName = fileName;
        this.path = path;
        this.facePath = facePath;
        this.contractType = contractType;
    }
}
