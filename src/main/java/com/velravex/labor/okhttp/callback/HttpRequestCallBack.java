/*
 * Abstract callback that receives either the response text on success, or an exception with a
 * message on failure.
 */
package com.velravex.labor.okhttp.callback;

/**
 * 接口回调
 * Request返回的数据由接口完成
 */
public abstract class HttpRequestCallBack {
	/**
	 * 响应的字符串
	 */
	public abstract void onSuccess(String result);
	public abstract void onFailure(Exception e, String errMsg);
	
}
