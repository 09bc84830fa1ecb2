/*
 * Read-only holder of an integer code and a message text, with getters only.
 */
package com.mivator.labor.client.common.model;

public class UpdatePasswordModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
