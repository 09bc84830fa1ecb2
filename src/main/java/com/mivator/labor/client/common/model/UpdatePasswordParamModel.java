/*
 * Holds a mobile number, password, code id and code. All four are set once through the
 * constructor, and the class exposes no getters or setters.
 */
package com.mivator.labor.client.common.model;

public class UpdatePasswordParamModel {

    private String mobile;
    private String password;
    private String codeId;
    private String code;

    public UpdatePasswordParamModel(String mobile, String password, String codeId, String code) {
        this.mobile = mobile;
        this.password = password;
        this.codeId = codeId;
        this.code = code;
    }
}
