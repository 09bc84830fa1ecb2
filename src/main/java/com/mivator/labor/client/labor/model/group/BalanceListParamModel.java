/*
 * Builds request parameters made of a team number and, optionally, a list of workers, each given
 * as an ID card type and number.
 */
package com.mivator.labor.client.labor.model.group;

import java.util.ArrayList;

public class BalanceListParamModel {

    private String teamSysNo;
    private ArrayList<WorkerData> workerList;


    /**
     * Leaves workerList null; set it later or use the two-argument constructor.
     */
    public BalanceListParamModel(String teamSysNo) {
        this.teamSysNo = teamSysNo;
    }

    /**
     * The list is stored as given, so later changes to the caller's list show up in this model.
     */
    public BalanceListParamModel(String teamSysNo, ArrayList<WorkerData> workerList) {
        this.teamSysNo = teamSysNo;
        this.workerList = workerList;
    }

    public String getTeamSysNo() {
        return teamSysNo;
    }

    public void setTeamSysNo(String teamSysNo) {
        this.teamSysNo = teamSysNo;
    }

    public ArrayList<WorkerData> getWorkerList() {
        return workerList;
    }

    public void setWorkerList(ArrayList<WorkerData> workerList) {
        this.workerList = workerList;
    }

    public static class WorkerData {

        private int idCardType;
        private String idCardNumber;

        public WorkerData(int idCardType, String idCardNumber) {
            this.idCardType = idCardType;
            this.idCardNumber = idCardNumber;
        }

        /**
         * The no-arg constructor leaves idCardType 0 and idCardNumber null until the setters run.
         */
        public WorkerData() {
        }

        public int getIdCardType() {
            return idCardType;
        }

        public void setIdCardType(int idCardType) {
            this.idCardType = idCardType;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }
    }
}
