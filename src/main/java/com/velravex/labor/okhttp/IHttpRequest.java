/*
 * Declares the contract for issuing an HTTP request with a result callback. send returns a string
 * tag that cancel takes to stop that one request, and cancelAll stops every pending request. The
 * int constants are the method codes a request carries.
 */
package com.velravex.labor.okhttp;

import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;

/**
 * 网络请求接口
 */
public interface IHttpRequest {
	// 请求方式
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int HEAD = 3;
	public static final int MOVE = 4;
	public static final int COPY = 5;
	public static final int DELETE = 6;
	public static final int OPTIONS = 7;
	public static final int TRACE = 8;
	public static final int CONNECT = 9;

	/**
	 * 发送请求方法
	 * 
	 * @param request
	 * @param requestCallBack
	 */
	public String send(BaseRequest request,
					   HttpRequestCallBack requestCallBack);
	public boolean cancel(String requestId);
	public void cancelAll();
}
