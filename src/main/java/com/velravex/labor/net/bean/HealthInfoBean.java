/*
 * getData returns the stored reading object itself, not a copy.
 */
package com.velravex.labor.net.bean;

/** 当前健康数据应答(v120/healthRest/getNowHealth),data 可为 null */
public class HealthInfoBean {

    private HealthInfo data;

    public HealthInfo getData() {
        return data;
    }
}
