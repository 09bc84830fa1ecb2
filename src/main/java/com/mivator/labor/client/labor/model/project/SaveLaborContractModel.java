/*
 * Response to saving a labor contract, carrying a numeric code and a message through getters.
 */
package com.mivator.labor.client.labor.model.project;

public class SaveLaborContractModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
