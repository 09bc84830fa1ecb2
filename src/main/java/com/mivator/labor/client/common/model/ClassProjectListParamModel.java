package com.mivator.labor.client.common.model;

public class ClassProjectListParamModel {

    private int idCardType;
    private String idCardNumber;
    // null (left out of the JSON) when the caller asks for projects of every status
    private Integer projectStatus;

    public ClassProjectListParamModel(int idCardType, String idCardNumber) {
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
    }

    public ClassProjectListParamModel(int idCardType, String idCardNumber, int projectStatus) {
        this(idCardType, idCardNumber);
        this.projectStatus = projectStatus;
    }
}
