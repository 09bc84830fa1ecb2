/*
 * Groups an ID card type and number with a face value held as a String, all set through one
 * constructor and changeable through setters.
 */
package com.mivator.labor.client.labor.model.group;

public class FaceInputParamModel {

    private int idCardType;
    private String idCardNumber;
    private String face;

    /**
     * face is stored exactly as passed; no encoding or checking happens here.
     */
    public FaceInputParamModel(int idCardType, String idCardNumber, String face) {
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.face = face;
    }

    public int getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
