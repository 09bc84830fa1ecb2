package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.EvaluationRecordListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 EvaluationRecordListBean */
public class EvaluationRecordListParser extends GsonParser<EvaluationRecordListBean> {

    public EvaluationRecordListParser(String command) {
        super(command, EvaluationRecordListBean.class);
    }
}
