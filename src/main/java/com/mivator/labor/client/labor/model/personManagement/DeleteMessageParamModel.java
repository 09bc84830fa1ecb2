/*
 * Request body holding just the ID to delete.
 */
package com.mivator.labor.client.labor.model.personManagement;

public class DeleteMessageParamModel {

    private String id;

    public DeleteMessageParamModel(String id) {
        this.id = id;
    }
}
