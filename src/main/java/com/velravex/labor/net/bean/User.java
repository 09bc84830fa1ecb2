/*
 * Account, password and user type held together; only getters exist, so nothing here assigns the
 * fields.
 */
package com.velravex.labor.net.bean;

/** 登录账号(loginPost 的参数) */
public class User {

    private String account;
    private String passWord;
    private String userType;

    public String getAccount() {
        return account;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getUserType() {
        return userType;
    }
}
