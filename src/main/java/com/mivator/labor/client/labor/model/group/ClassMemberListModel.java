/*
 * Reply with a code and a list of team members; fields have getters only, so data is null unless
 * filled by a reader of this object.
 */
package com.mivator.labor.client.labor.model.group;

import java.util.List;

public class ClassMemberListModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One member row. idCardType is a String here, while other models hold the same name as an
     * int, so values cannot be passed across without converting.
     */
    public static class DataBean {

        private String workerName;
        private String idCardNumber;
        private String idCardType;
        private String headImage;
        private int isAuth;
        private int workerType;

        public String getWorkerName() {
            return workerName;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String getIdCardType() {
            return idCardType;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public int getWorkerType() {
            return workerType;
        }
    }
}
