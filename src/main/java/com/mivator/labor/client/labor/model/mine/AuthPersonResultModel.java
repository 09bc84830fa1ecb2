/*
 * Reply code and message, exposed read-only through getters.
 */
package com.mivator.labor.client.labor.model.mine;

public class AuthPersonResultModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
