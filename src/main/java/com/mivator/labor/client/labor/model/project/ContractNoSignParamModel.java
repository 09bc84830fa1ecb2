/*
 * Holds response data rather than request input: a code, a message and a nested object whose only
 * field is a path string.
 */
package com.mivator.labor.client.labor.model.project;

public class ContractNoSignParamModel {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Has no initializer, so it is null unless the response supplies data.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
