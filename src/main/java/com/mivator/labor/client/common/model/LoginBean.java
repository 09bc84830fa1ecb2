/*
 * Login reply: a status code, a message, a token beside the data rather than inside it, and a data
 * object describing the signed-in account.
 */
package com.mivator.labor.client.common.model;

public class LoginBean {

    private int code;
    private String message;
    private String token;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Account details; every field, flags such as isAuth and isFace included, is a String, so
     * callers compare text rather than booleans or numbers.
     */
    public static class DataBean {

        private String id;
        private String accountName;
        private String accountPhone;
        private String workerName;
        private String headImage;
        private String isAuth;
        private String isFace;
        private String gender;
        private String idCardType;
        private String idCardNumber;
        private String sourceType;

        public String getId() {
            return id;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountPhone() {
            return accountPhone;
        }

        public String getWorkerName() {
            return workerName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public String getIsFace() {
            return isFace;
        }

        public String getGender() {
            return gender;
        }

        public String getIdCardType() {
            return idCardType;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String getSourceType() {
            return sourceType;
        }
    }
}
