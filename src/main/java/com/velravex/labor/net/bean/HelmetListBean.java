/*
 * Wraps the helmet bindings; getData returns the stored list, which may be null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 个人安全帽列表应答(v120/safetyHelmetRest/querySafetyHelmetByPerson) */
public class HelmetListBean {

    private List<HelmetInfo> data;

    public List<HelmetInfo> getData() {
        return data;
    }
}
