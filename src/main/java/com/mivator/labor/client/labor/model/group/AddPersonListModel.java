/*
 * Reply carrying a code and a list of people; nothing in the class assigns the fields, so getData
 * returns null unless a reader filled it.
 */
package com.mivator.labor.client.labor.model.group;

import java.util.List;

public class AddPersonListModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One person row: id, name, ID card type and number, head image and an int entryFlag whose
     * values the class does not interpret.
     */
    public static class DataBean {

        private String id;
        private String workerName;
        private String idCardNumber;
        private String idCardType;
        private String headImage;
        private int entryFlag;

        public String getId() {
            return id;
        }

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

        public int getEntryFlag() {
            return entryFlag;
        }
    }
}
