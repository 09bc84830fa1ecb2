/*
 * Each record is an untyped string-to-string map, so callers look up values by key name.
 */
package com.velravex.labor.net.bean;

import java.util.List;
import java.util.Map;

/** 日考勤记录列表应答(v116/deviceRest/v116GetDayRecord) */
public class ClockRecordListBean {

    private List<Map<String, String>> data;

    public List<Map<String, String>> getData() {
        return data;
    }
}
