package com.mivator.labor.client.common.model;

public class RequestAuthCodeParamModel {

    private String mobile;
    // 1: reset the password, 0: change the phone number
    private int type;

    public RequestAuthCodeParamModel(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
    }
}
