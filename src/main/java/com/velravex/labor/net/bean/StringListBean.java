/*
 * Response holder whose data list Gson fills from the reply; getData returns that same list, or
 * null if absent.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 月考勤日期列表应答(deviceRest/getMonthRecords),元素为 yyyy-MM-dd */
public class StringListBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
