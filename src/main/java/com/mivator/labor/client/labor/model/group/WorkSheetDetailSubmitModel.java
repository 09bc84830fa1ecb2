/*
 * Write-only submission body: callers fill a header through setters (project, team, closing time,
 * account person, total) and attach a list of DataBean lines. There are no getters, so the values
 * are read only by reflection on the fields. Nothing here validates values or links the header
 * total to the lines.
 */
package com.mivator.labor.client.labor.model.group;

import java.math.BigDecimal;
import java.util.ArrayList;

public class WorkSheetDetailSubmitModel {

    private String projectCode;
    private String teamSysNo;
    private String closingTime;
    private String accountPerson;
    /**
     * Set independently of the lines; the class does not sum the lines' totalAmount into it.
     */
    private BigDecimal totalAmount;
    private ArrayList<DataBean> accountDetailList;

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setTeamSysNo(String teamSysNo) {
        this.teamSysNo = teamSysNo;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public void setAccountPerson(String accountPerson) {
        this.accountPerson = accountPerson;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list are seen here.
     */
    public void setAccountDetailList(ArrayList<DataBean> accountDetailList) {
        this.accountDetailList = accountDetailList;
    }

    /**
     * One line of the submission, filled through setters only; unset object fields stay null and
     * unset ints stay 0.
     */
    public static class DataBean {

        /**
         * idCardType is an int here, while some parameter models carry it as a String.
         */
        private int idCardType;
        private String idCardNumber;
        private int recordDay;
        private String unit;
        private BigDecimal price;
        private int number;
        private int type;
        /**
         * totalAmount, rewardAmount, punishAmount and payAmuont are each set separately; no method
         * here derives one from the others.
         */
        private BigDecimal totalAmount;
        private BigDecimal rewardAmount;
        private BigDecimal punishAmount;
        private BigDecimal payAmuont;
        private String startDate;
        private String endDate;
        private String note;

        public void setIdCardType(int idCardType) {
            this.idCardType = idCardType;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public void setRecordDay(int recordDay) {
            this.recordDay = recordDay;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setRewardAmount(BigDecimal rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setPunishAmount(BigDecimal punishAmount) {
            this.punishAmount = punishAmount;
        }

        public void setPayAmuont(BigDecimal payAmuont) {
            this.payAmuont = payAmuont;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
