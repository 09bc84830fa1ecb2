/*
 * Reply listing work types, each a numeric num with a name, plus a code and message.
 */
package com.mivator.labor.client.labor.model.mine;

import java.util.List;

public class WorkTypeModel {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One work type; num is an int, so 0 is what an absent value reads as.
     */
    public static class DataBean {
        private int num;
        private String name;

        public int getNum() {
            return num;
        }

        public String getName() {
            return name;
        }
    }
}
