/*
 * Base callback for request results: prepare and fail events carry a tag, exceptions arrive
 * directly, and two negative codes mark empty and unparseable responses.
 */
package com.velravex.labor.net.base.callback;

/**
 * @Description: 接口请求结果回调接口基类
 */
public interface InterNetConnectListener {
	
	//返回服务器返回数据条数为0
	public static final int RESPONSE_COUNT_ZERO = -9;
	
	//返回服务器返回解析json失败
	public static final int RESPONSE_PARSE_JSON_ERROR = -10;

	public void onPrepare(String activityServiceTag);

	public void onFail(String activityServiceTag);

	public void onException(Exception ex);
}
