/*
 * Code and message of a reply, exposed through getters only.
 */
package com.mivator.labor.client.labor.model.group;

public class IncreaseStatementsModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
