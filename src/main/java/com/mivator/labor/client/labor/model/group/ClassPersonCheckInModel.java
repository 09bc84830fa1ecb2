/*
 * Reply with a code, message and list of people with check-in totals; getData returns null unless
 * the list was filled in.
 */
package com.mivator.labor.client.labor.model.group;

import java.util.List;

public class ClassPersonCheckInModel {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One person with contact and counters. Note isAuth is a String in this class, not an int as
     * in ClassMemberListModel, so comparisons must match that type.
     */
    public static class DataBean {

        private String workerName;
        private String idCardType;
        private String idCardNumber;
        private String headImage;
        private String isAuth;
        private String cellPhone;
        /**
         * totalNum and projectsCount are ints and read as 0 when absent.
         */
        private int totalNum;
        private int projectsCount;

        public String getWorkerName() {
            return workerName;
        }

        public String getIdCardType() {
            return idCardType;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getProjectsCount() {
            return projectsCount;
        }
    }
}
