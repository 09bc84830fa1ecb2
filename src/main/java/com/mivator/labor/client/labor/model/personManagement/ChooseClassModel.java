/*
 * Reply listing teams a person can join. Besides the server fields, each row keeps a local applied
 * flag, the only value with a setter, which is separate from joinStatus.
 */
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

    /**
     * One team row: id, leader name and ID, team and project names, head image and an int
     * joinStatus not interpreted here.
     */
    public static class DataBean {
        private String id;
        private String teamLeaderName;
        private String teamName;
        private String projectName;
        private String headImage;
        private int joinStatus;
        private String teamLeaderId;
        // Set on this phone once its request to join succeeds; the server's list does not carry it.
        private boolean applied;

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

        public boolean isApplied() {
            return applied;
        }

        /**
         * Changing applied does not touch joinStatus; code that shows a row's state must consider
         * both.
         */
        public void setApplied(boolean applied) {
            this.applied = applied;
        }
    }
}
