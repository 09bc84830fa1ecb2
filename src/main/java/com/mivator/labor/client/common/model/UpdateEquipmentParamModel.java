/*
 * Holds a user id and a device id, set only through the constructor, with no getters or setters.
 */
package com.mivator.labor.client.common.model;

public class UpdateEquipmentParamModel {

    private String userId;
    private String deviceId;

    public UpdateEquipmentParamModel(String userId, String deviceId) {
        this.userId = userId;
        this.deviceId = deviceId;
    }
}
