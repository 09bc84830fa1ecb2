/*
 * Reply whose data is a single int; it reads as 0 when not set.
 */
package com.mivator.labor.client.labor.model.personManagement;

public class CheckInDayModel {

    private int code;
    private String message;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
