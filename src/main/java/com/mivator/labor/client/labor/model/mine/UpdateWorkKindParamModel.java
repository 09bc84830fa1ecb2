/*
 * Request body set by the constructor; note its order is number before type, unlike most other
 * parameter models.
 */
package com.mivator.labor.client.labor.model.mine;

public class UpdateWorkKindParamModel {

    private String idCardNumber;
    private String idCardType;
    private String workId;

    public UpdateWorkKindParamModel(String idCardNumber, String idCardType, String workId) {
        this.idCardNumber = idCardNumber;
        this.idCardType = idCardType;
        this.workId = workId;
    }
}
