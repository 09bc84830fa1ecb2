/*
 * Request body with an int ID card type, the card number and a head image, set once in the
 * constructor.
 */
package com.mivator.labor.client.labor.model.mine;

public class UpdateImageParamModel {

    private int idCardType;
    private String idCardNumber;
    private String headImage;

    public UpdateImageParamModel(int idCardType, String idCardNumber, String headImage) {
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.headImage = headImage;
    }
}
