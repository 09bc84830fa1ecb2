/*
 * Response with a code and a list of strings for a month's check-ins, without a message field.
 */
package com.mivator.labor.client.labor.model.project;

import java.util.List;

public class ProjectMonthCheckInModel {

    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
