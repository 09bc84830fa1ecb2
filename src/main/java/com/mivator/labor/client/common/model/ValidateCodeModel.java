/*
 * Response holder whose single result field is a nested ResultBean with a string code and a
 * message. Both classes expose getters only.
 */
package com.mivator.labor.client.common.model;

public class ValidateCodeModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
