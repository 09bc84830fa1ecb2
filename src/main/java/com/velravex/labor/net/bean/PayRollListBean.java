/*
 * Wraps PayRollInfo items; getData returns the stored list, possibly null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 工资单/结算单/计工单列表应答 */
public class PayRollListBean {

    private List<PayRollInfo> data;

    public List<PayRollInfo> getData() {
        return data;
    }
}
