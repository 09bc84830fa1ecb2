/*
 * Reply with a code and a list of name and number pairs.
 */
package com.mivator.labor.client.labor.model.group;

import java.util.List;

public class UnitModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * num is a String here, unlike the int num in WorkTypeModel.DataBean.
         */
        private String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
