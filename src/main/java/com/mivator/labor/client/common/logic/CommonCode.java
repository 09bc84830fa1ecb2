package com.mivator.labor.client.common.logic;

/*
 * 页面间请求码
 * */
public class CommonCode {
    //绑定安全帽时选择项目
    public static final int BINDING_HELMET = 2;
}
