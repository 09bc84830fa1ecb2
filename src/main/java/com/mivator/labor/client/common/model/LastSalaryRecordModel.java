/*
 * Reply with a status code and a list of salary records: each gives the project name, actual
 * amount and time as strings, and an integer type; there are no setters.
 */
package com.mivator.labor.client.common.model;

import java.util.List;

public class LastSalaryRecordModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String projectName;
        private String actualAmount;
        private String time;
        private int type;

        public String getProjectName() {
            return projectName;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }
    }
}
