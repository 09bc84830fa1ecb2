/*
 * Reply whose data is a single String, alongside code and message.
 */
package com.mivator.labor.client.labor.model.personManagement;

public class FaceImageIdModel {

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
