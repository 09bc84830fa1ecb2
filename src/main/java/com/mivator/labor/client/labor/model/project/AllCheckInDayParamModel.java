/*
 * Request parameters for all check-in days of one person on one project, set once in the
 * constructor; the id card type here is a string.
 */
package com.mivator.labor.client.labor.model.project;

public class AllCheckInDayParamModel {

    private String projectCode;
    private String idCardType;
    private String idCardNumber;

    public AllCheckInDayParamModel(String projectCode, String idCardType, String idCardNumber) {
        this.projectCode = projectCode;
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
    }
}
