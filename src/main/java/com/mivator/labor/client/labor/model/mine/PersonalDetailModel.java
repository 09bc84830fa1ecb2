/*
 * Reply whose data is one person's detail record, not a list; getData returns null unless filled.
 */
package com.mivator.labor.client.labor.model.mine;

public class PersonalDetailModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Person detail fields with getters only. idCardType and isAuth are ints, while gender,
     * workKind and the rest are strings; the class interprets none of their values.
     */
    public static class DataBean {
        private String id;
        private String workerName;
        private String idCardNumber;
        private int idCardType;
        private String gender;
        private int isAuth;
        private String workKind;
        private String address;
        private String cellPhone;
        private String headImage;

        public String getId() {
            return id;
        }

        public String getWorkerName() {
            return workerName;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public int getIdCardType() {
            return idCardType;
        }

        public String getGender() {
            return gender;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public String getWorkKind() {
            return workKind;
        }

        public String getAddress() {
            return address;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        public String getHeadImage() {
            return headImage;
        }
    }
}
