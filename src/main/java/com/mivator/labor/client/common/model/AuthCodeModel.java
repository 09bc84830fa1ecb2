/*
 * Send-code reply read by Gson: a status code, a message, and a data object whose codeId must be
 * sent back with the registration.
 */
package com.mivator.labor.client.common.model;

public class AuthCodeModel {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String codeId;

        public String getCodeId() {
            return codeId;
        }
    }
}
