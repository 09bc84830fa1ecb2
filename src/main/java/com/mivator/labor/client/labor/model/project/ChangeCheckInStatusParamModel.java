/*
 * Request parameters naming a check-in record id and its new isValid value, both strings fixed at
 * construction.
 */
package com.mivator.labor.client.labor.model.project;

public class ChangeCheckInStatusParamModel {

    private String id;
    private String isValid;

    public ChangeCheckInStatusParamModel(String id, String isValid) {
        this.id = id;
        this.isValid = isValid;
    }
}
