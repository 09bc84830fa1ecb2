/*
 * Request body for a new pay sheet, built by setters on the header fields plus a list of
 * DetailList rows, one per worker. Gson reads fields directly, so fields without getters (type,
 * saveStatus, detailList, pageNo, pageSize) still reach the body. Under Gson's default settings, a
 * field that is never set stays null and is left out of the JSON.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 新增工资单的提交内容(Gson 序列化为请求体) */
public class SubmitPayRollInfo {

    private String type;
    private String projectCode;
    private String teamSysNo;
    private String accountId;
    private String payMonth;
    private String saveStatus;
    private List<DetailList> detailList;
    /**
     * Paging values are strings, so the body carries "1" rather than the number 1.
     */
    private String pageNo;
    private String pageSize;

    public void setType(String type) {
        this.type = type;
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

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPayMonth() {
        return payMonth;
    }

    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }

    public void setSaveStatus(String saveStatus) {
        this.saveStatus = saveStatus;
    }

    /**
     * Stores the caller's list itself, not a copy, so rows added to that list before serialising
     * still appear in the body.
     */
    public void setDetailList(List<DetailList> detailList) {
        this.detailList = detailList;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /** 工资单明细(每位工友一行) */
    public static class DetailList {

        /**
         * The primitive fields start at 0 and are always written, so an unset days or price shows
         * as 0 in the body rather than being omitted.
         */
        private int idCardType;
        private String idCardNumber;
        private int days;
        private double price;
        private double payAmount;
        private double actualAmount;
        private double balanceAmount;

        public void setIdCardType(int idCardType) {
            this.idCardType = idCardType;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Only the three amounts have getters, so callers can read back the totals they set on
         * each row.
         */
        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public double getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(double actualAmount) {
            this.actualAmount = actualAmount;
        }

        public double getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(double balanceAmount) {
            this.balanceAmount = balanceAmount;
        }
    }
}
