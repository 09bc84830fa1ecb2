/*
 * Request body with a path and an ID card type and number, all set once through the constructor.
 */
package com.mivator.labor.client.labor.model.mine;

public class CertificationsParamModel {

    private String path;
    private String idCardType;
    private String idCardNumber;

    public CertificationsParamModel(String path, String idCardType, String idCardNumber) {
        this.path = path;
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
    }
}
