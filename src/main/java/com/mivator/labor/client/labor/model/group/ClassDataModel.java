/*
 * Read-only name and count pair; count is 0 unless something sets it.
 */
package com.mivator.labor.client.labor.model.group;

public class ClassDataModel {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
