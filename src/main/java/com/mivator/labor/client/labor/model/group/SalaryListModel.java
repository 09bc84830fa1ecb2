/*
 * Reply listing workers with their salary totals; getData returns null unless the list was filled.
 */
package com.mivator.labor.client.labor.model.group;

import java.math.BigDecimal;
import java.util.List;

public class SalaryListModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One worker with identity fields, an int isAuth and three BigDecimal amounts.
     */
    public static class DataBean {

        private String workerName;
        private String idCardType;
        private String idCardNumber;
        private String headImage;
        private int isAuth;
        /**
         * The amounts are objects, not primitives, so any of them may be null and callers must
         * check before doing arithmetic.
         */
        private BigDecimal payAmount;
        private BigDecimal actualAmount;
        private BigDecimal balanceAmount;

        public String getWorkerName() {
            return workerName;
        }

        public String getIdCardType() {
            return idCardType;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public BigDecimal getPayAmount() {
            return payAmount;
        }

        public BigDecimal getActualAmount() {
            return actualAmount;
        }

        public BigDecimal getBalanceAmount() {
            return balanceAmount;
        }
    }
}
