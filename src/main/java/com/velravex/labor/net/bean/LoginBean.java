/*
 * token sits at the top level beside data, not inside the WorkerInfo account record.
 */
package com.velravex.labor.net.bean;

/** 登录应答(loginPost):token 与账号信息 */
public class LoginBean {

    private String token;
    private WorkerInfo data;

    public String getToken() {
        return token;
    }

    public WorkerInfo getData() {
        return data;
    }
}
