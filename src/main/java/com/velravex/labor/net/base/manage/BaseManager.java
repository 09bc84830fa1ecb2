/*
 * Shared base for the network managers: a static address, the API version, 5000 ms timeouts and
 * the path separator, plus cancellation calls.
 */
package com.velravex.labor.net.base.manage;

import com.velravex.labor.okhttp.IHttpRequest;
import com.velravex.labor.okhttp.impl.OkHttpRequest;

public abstract class BaseManager {

	//全局保存接口地址
	public static String BASE_ADDRESS;

	//api版本
	public static String apiVersion = "1";

	// 超时时间 5秒
	public static final int conTimeout = 5000;
	public static final int soTimeout = 5000;

	//接口分隔符
	public static final String decollator = "/";

	/**
	 * Taken from OkHttpRequest.getInstance() when a manager is created; both cancel methods only
	 * delegate to it.
	 */
	IHttpRequest httpRequest = OkHttpRequest.getInstance();

	// 取消网络,根据tag取消某个请求
	public boolean cancelReq(String tag) {
		return httpRequest.cancel(tag);
	}

	// 取消所有http请求
	public void cancelAll() {
		httpRequest.cancelAll();
	}

}
