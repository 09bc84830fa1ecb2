/*
 * Wraps ProjectInfo items; getData returns the stored list, possibly null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 项目列表应答 */
public class ProjectListBean {

    private List<ProjectInfo> data;

    public List<ProjectInfo> getData() {
        return data;
    }
}
