package com.mivator.labor.client.labor.model.personManagement;

import java.util.List;

public class ChooseClassModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String teamLeaderName;
        private String teamName;
        private String projectName;
        private String headImage;
        private int joinStatus;
        private String teamLeaderId;

        public String getId() {
            return id;
        }

        public String getTeamLeaderName() {
            return teamLeaderName;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getJoinStatus() {
            return joinStatus;
        }

        public String getTeamLeaderId() {
            return teamLeaderId;
        }
    }
}
