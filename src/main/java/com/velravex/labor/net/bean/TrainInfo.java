/*
 * Training record with getters only, so its values come only from Gson filling the fields from the
 * reply.
 */
package com.velravex.labor.net.bean;

/** 培训记录 */
public class TrainInfo {

    private String projectName;
    private String trainingName;
    /**
     * A long, so a missing JSON value leaves it at 0 rather than null.
     */
    private long trainingTime;
    private String trainingTypeName;
    private String trainer;
    private String description;

    public String getProjectName() {
        return projectName;
    }

    public String getTrainingName() {
        return trainingName;
    }

    public long getTrainingTime() {
        return trainingTime;
    }

    public String getTrainingTypeName() {
        return trainingTypeName;
    }

    public String getTrainer() {
        return trainer;
    }

    public String getDescription() {
        return description;
    }
}
