/*
 * Request body for a face check-in record: person, project, position, images, address, recording
 * user and type values, all strings set once.
 */
package com.mivator.labor.client.labor.model.personManagement;

public class FaceCheckInRecordParamModel {

    private String idCardType;
    private String idCardNumber;
    private String projectCode;
    private String lat;
    private String lng;
    private String images;
    private String address;
    private String recordUserId;
    private String map;
    private String type;
    private String deviceType;

    /**
     * Eleven string arguments taken by position; lat and lng sit next to each other, so passing
     * them in swapped order compiles unnoticed.
     */
    public FaceCheckInRecordParamModel(String idCardType, String idCardNumber, String projectCode, String lat, String lng, String images, String address, String recordUserId, String map, String type, String deviceType) {
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.projectCode = projectCode;
        this.lat = lat;
        this.lng = lng;
        this.images = images;
        this.address = address;
        this.recordUserId = recordUserId;
        this.map = map;
        this.type = type;
        this.deviceType = deviceType;
    }
}
