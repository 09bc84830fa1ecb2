/*
 * Wraps readings as HealthInfo items; the returned list is the stored one, possibly null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 某日健康数据列表应答(v120/healthRest/getHealthListByDate) */
public class HealthListInfoBean {

    private List<HealthInfo> data;

    public List<HealthInfo> getData() {
        return data;
    }
}
