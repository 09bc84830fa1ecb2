/*
 * Reply holding check-in history grouped by year, each year listing projects with a count. getData
 * and getProjects return null unless filled.
 */
package com.mivator.labor.client.labor.model.group;

import java.util.List;

public class MoreHistoryCheckInRecordModel {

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
     * One year's group; year is a String, and nothing here checks that totalNum matches the sum of
     * the projects' num values.
     */
    public static class DataBean {

        private String year;
        private int totalNum;
        private List<ProjectsBean> projects;

        public String getYear() {
            return year;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public List<ProjectsBean> getProjects() {
            return projects;
        }

        /**
         * A project name with its count for that year.
         */
        public static class ProjectsBean {

            private String projectName;
            private int num;

            public String getProjectName() {
                return projectName;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
