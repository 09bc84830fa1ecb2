/*
 * Reply listing salary records with amounts held as BigDecimal, so decimal values stay exact.
 */
package com.mivator.labor.client.labor.model.group;

import java.math.BigDecimal;
import java.util.List;

public class SalaryListDetailModel {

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
     * One record: pay, actual and balance amounts plus a long createDate and an int documentType.
     * The class computes nothing between the amounts; each is null unless filled.
     */
    public static class DataBean {

        private BigDecimal payAmount;
        private BigDecimal actualAmount;
        private BigDecimal balanceAmount;
        private long createDate;
        private int documentType;

        public BigDecimal getPayAmount() {
            return payAmount;
        }

        public BigDecimal getActualAmount() {
            return actualAmount;
        }

        public BigDecimal getBalanceAmount() {
            return balanceAmount;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getDocumentType() {
            return documentType;
        }
    }
}
