/*
 * Response with a code, a message and a list of one day's check-in records. Each record holds a
 * time, an address, three image or map references, two names and an isValid flag, all as strings
 * with getters only.
 */
package com.mivator.labor.client.labor.model.project;

import java.util.List;

public class CheckInDayRecordModel {

    private int code;
    private String message;
    /**
     * Has no initializer, so it stays null unless the response supplies it.
     */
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

    public static class DataBean {
        private String id;
        private String time;
        private String address;
        private String iconPhoto;
        private String photo;
        private String map;
        private String deviceWorkerName;
        private String recordUserName;
        /**
         * A string, not a boolean, so comparisons must match whatever text the data holds.
         */
        private String isValid;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getAddress() {
            return address;
        }

        public String getIconPhoto() {
            return iconPhoto;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMap() {
            return map;
        }

        public String getDeviceWorkerName() {
            return deviceWorkerName;
        }

        public String getRecordUserName() {
            return recordUserName;
        }

        public String getIsValid() {
            return isValid;
        }
    }
}
