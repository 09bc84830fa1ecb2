/*
 * Response carrying a numeric code and a message, exposed through getters only.
 */
package com.mivator.labor.client.labor.model.personManagement;

public class JoinClassModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
