/*
 * Request parameters for a paged history check-in query, fixed at construction with no getters or
 * setters; the page number and page size are carried as strings.
 */
package com.mivator.labor.client.labor.model.personManagement;

public class HistoryCheckInRecordParamModel {

    private String idCardType;
    private String idCardNumber;
    private String pageNo;
    private String pageSize;

    public HistoryCheckInRecordParamModel(String idCardType, String idCardNumber, String pageNo, String pageSize) {
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
