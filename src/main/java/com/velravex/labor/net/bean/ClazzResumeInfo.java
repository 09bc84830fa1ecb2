/*
 * List-row view of a team resume: its id, its creation time and its kinds of work. Each kind is a
 * nested WorkKind holding one work string. All fields are read-only and are set only through
 * reflection.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 班组简历列表项 */
public class ClazzResumeInfo {

    private String id;
    private List<WorkKind> workSets;
    private long createDate;

    public String getId() {
        return id;
    }

    public List<WorkKind> getWorkSets() {
        return workSets;
    }

    public long getCreateDate() {
        return createDate;
    }

    /** 简历工种 */
    public static class WorkKind {

        private String work;

        public String getWork() {
            return work;
        }
    }
}
