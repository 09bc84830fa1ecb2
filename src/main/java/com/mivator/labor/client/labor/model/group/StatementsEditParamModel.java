/*
 * Builds the request body for editing statements: a creating user, a project code, a team number
 * and one StatementsData per worker. Each StatementsData carries the worker's ID card type and
 * number together with added, settled, reward and punishment amounts and a payrollDetailIds
 * string. The model only holds values; it does no arithmetic on them.
 */
package com.mivator.labor.client.labor.model.group;

import java.util.ArrayList;

public class StatementsEditParamModel {
    private String createUser;
    private String projectCode;
    private String teamSysNo;
    /**
     * The list is stored by reference in both the constructor and the setter, so the caller's
     * later changes to it show up here.
     */
    private ArrayList<StatementsData> detailList;


    /**
     * The no-arg constructor leaves all four fields null until the setters run.
     */
    public StatementsEditParamModel() {
    }

    /**
     * createUser is not a parameter; it stays null unless setCreateUser is called.
     */
    public StatementsEditParamModel(String projectCode, String teamSysNo, ArrayList<StatementsData> detailList) {
        this.projectCode = projectCode;
        this.teamSysNo = teamSysNo;
        this.detailList = detailList;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getTeamSysNo() {
        return teamSysNo;
    }

    public void setTeamSysNo(String teamSysNo) {
        this.teamSysNo = teamSysNo;
    }

    public ArrayList<StatementsData> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<StatementsData> detailList) {
        this.detailList = detailList;
    }

    /**
     * One worker's statement line, identified by idCardType plus idCardNumber.
     */
    public static class StatementsData {
        private int idCardType;
        private String idCardNumber;
        private double addPayAmount;
        private double addActualAmount;
        /**
         * Same name and type as the field in BalanceListModel.DataBean, so that value can be
         * copied across unchanged.
         */
        private String payrollDetailIds;
        private double addBalanceAmount;
        /**
         * punishAmount and rewardAmount are stored as given; no settle amount is derived from them
         * here.
         */
        private double punishAmount;
        private double rewardAmount;
        /**
         * The three settle amounts are independent inputs, and the caller must supply values that
         * agree with the add amounts.
         */
        private double settlePayAmount;
        private double settleActualAmount;
        private double settleBalanceAmount;


        /**
         * The no-arg constructor leaves every amount 0.0 and both strings null.
         */
        public StatementsData() {
        }

        /**
         * Argument order differs from field order: addBalanceAmount is the fifth argument, right
         * after addActualAmount. Because the last eight arguments are all doubles, a swapped pair
         * still compiles. payrollDetailIds is not a parameter and stays null unless set.
         */
        public StatementsData(int idCardType, String idCardNumber, double addPayAmount, double addActualAmount, double addBalanceAmount, double punishAmount, double rewardAmount, double settlePayAmount, double settleActualAmount, double settleBalanceAmount) {
            this.idCardType = idCardType;
            this.idCardNumber = idCardNumber;
            this.addPayAmount = addPayAmount;
            this.addActualAmount = addActualAmount;
            this.addBalanceAmount = addBalanceAmount;
            this.punishAmount = punishAmount;
            this.rewardAmount = rewardAmount;
            this.settlePayAmount = settlePayAmount;
            this.settleActualAmount = settleActualAmount;
            this.settleBalanceAmount = settleBalanceAmount;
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

        public double getAddPayAmount() {
            return addPayAmount;
        }

        public void setAddPayAmount(double addPayAmount) {
            this.addPayAmount = addPayAmount;
        }

        public double getAddActualAmount() {
            return addActualAmount;
        }

        public void setAddActualAmount(double addActualAmount) {
            this.addActualAmount = addActualAmount;
        }

        public String getPayrollDetailIds() {
            return payrollDetailIds;
        }

        public void setPayrollDetailIds(String payrollDetailIds) {
            this.payrollDetailIds = payrollDetailIds;
        }

        public double getAddBalanceAmount() {
            return addBalanceAmount;
        }

        public void setAddBalanceAmount(double addBalanceAmount) {
            this.addBalanceAmount = addBalanceAmount;
        }

        public double getPunishAmount() {
            return punishAmount;
        }

        public void setPunishAmount(double punishAmount) {
            this.punishAmount = punishAmount;
        }

        public double getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public double getSettlePayAmount() {
            return settlePayAmount;
        }

        public void setSettlePayAmount(double settlePayAmount) {
            this.settlePayAmount = settlePayAmount;
        }

        public double getSettleActualAmount() {
            return settleActualAmount;
        }

        public void setSettleActualAmount(double settleActualAmount) {
            this.settleActualAmount = settleActualAmount;
        }

        public double getSettleBalanceAmount() {
            return settleBalanceAmount;
        }

        public void setSettleBalanceAmount(double settleBalanceAmount) {
            this.settleBalanceAmount = settleBalanceAmount;
        }
    }
}
