/*
 * Privacy-policy reply: a status code, a message, and a data object holding a single url string.
 */
package com.mivator.labor.client.common.model;

public class PrivacyPolicyModel {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
