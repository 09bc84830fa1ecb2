/*
 * One review: the reviewer's image and mobile, an int score, the review text and a long creation
 * time. Getters only; an absent score reads as 0.
 */
package com.velravex.labor.net.bean;

/** 招工评价记录 */
public class EvaluationRecordInfo {

    private String headImage;
    private String mobile;
    private int score;
    private String evaluate;
    private long createDate;

    public String getHeadImage() {
        return headImage;
    }

    public String getMobile() {
        return mobile;
    }

    public int getScore() {
        return score;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public long getCreateDate() {
        return createDate;
    }
}
