/*
 * Request parameters for a paged check-in record query on one project and date, fixed at
 * construction.
 */
package com.mivator.labor.client.labor.model.project;

public class CheckInRecordParamModel {

    /**
     * An int here, unlike the string id card type in some sibling request models, while the paging
     * values stay strings.
     */
    private int idCardType;
    private String idCardNumber;
    private String projectCode;
    private String date;
    private String pageNo;
    private String pageSize;

    public CheckInRecordParamModel(int idCardType, String idCardNumber, String projectCode, String date, String pageNo, String pageSize) {
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.projectCode = projectCode;
        this.date = date;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
