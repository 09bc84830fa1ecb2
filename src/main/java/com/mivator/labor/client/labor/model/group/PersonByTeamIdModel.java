/*
 * Holds a response with a code, a success flag, a message and a list of people. Each person has a
 * sign-in flag, head image, ID card type and number, an auth flag, a work kind name, a record
 * count and a name. Fields are set through the setters and read through the getters. Unlike
 * BalanceListModel, it does not implement Parcelable.
 */
package com.mivator.labor.client.labor.model.group;

import java.util.List;

public class PersonByTeamIdModel {

    private int code;
    private boolean success;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One person entry; idCardType plus idCardNumber identify the worker, as in the other models
     * here.
     */
    public static class DataBean {
        /**
         * An int rather than a boolean, so the setter accepts any value without checking.
         */
        private int isSign;

        /**
         * 是否签到 0 否 1是
         */
        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        /**
         * headImage is a plain String and is stored unchanged.
         */
        private String headImage;
        private String idCardNumber;
        private int idCardType;
        /**
         * Another int flag like isSign; no values are checked or documented here.
         */
        private int isAuth;
        private String workKindName;
        /**
         * recordCount is a plain int count with no lower bound enforced.
         */
        private int recordCount;
        private String workerName;

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public String getWorkKindName() {
            return workKindName;
        }

        public void setWorkKindName(String workKindName) {
            this.workKindName = workKindName;
        }

        public int getIdCardType() {
            return idCardType;
        }

        public void setIdCardType(int idCardType) {
            this.idCardType = idCardType;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }
    }
}
