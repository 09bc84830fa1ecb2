/*
 * Dictionary reply: Gson fills data with name/num pairs, and getData returns that list itself, or
 * null when the reply has none.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 字典查询应答(appAccountDetail/getUnit) */
public class UnitListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** 字典项,num 为编码 */
    public static class DataBean {

        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
