/*
 * Request parameters for one month of check-ins on a project; the id card type is an int, and the
 * month is a string whose format is up to the caller.
 */
package com.mivator.labor.client.labor.model.project;

public class MonthCheckInRecordParamModel {

    private String projectCode;
    private int idCardType;
    private String idCardNumber;
    private String month;

    public MonthCheckInRecordParamModel(String projectCode, int idCardType, String idCardNumber, String month) {
        this.projectCode = projectCode;
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.month = month;
    }
}
