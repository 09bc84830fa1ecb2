/*
 * Base for response parsers: subclasses turn the JSON text into T through parseJson, while
 * parseRetCode and parseMessage read the shared code and message fields.
 */
package com.velravex.labor.net.base.parse;

import com.velravex.labor.net.base.callback.InterNetConnectListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {

	public BaseParser() {
	}

	public abstract T parseJson(String response) throws JSONException;

	protected String checkResponse(String response) throws JSONException {
		if (response == null || "".equals(response.trim())) {
			return null;
		} else {
			return response;
		}
	}

	/**
	 * A null or blank response, or a body with neither code nor data, gives RESPONSE_COUNT_ZERO as
	 * a string; a present code wins; data without code gives "-200", so {"data":[]} yields "-200".
	 */
	public String parseRetCode(String response) throws JSONException {
		String retCode = "";

		response = checkResponse(response);
		if (response == null) {
			// 返回信息为空
			retCode = String.valueOf(InterNetConnectListener.RESPONSE_COUNT_ZERO);
			return retCode;
		}
		JSONObject jsonObj = new JSONObject(response);
		if (!jsonObj.isNull("code")) {
			retCode = jsonObj.getString("code");
		} else if (jsonObj.isNull("data")) {
			retCode = String.valueOf(InterNetConnectListener.RESPONSE_COUNT_ZERO);
		} else {
			retCode = "-200";
		}
		return retCode;
	}

	public String parseMessage(String response) throws JSONException {
		String retMsg = "";

		response = checkResponse(response);
		if (response == null) {
			// 返回信息为空
			return retMsg;
		}
		JSONObject jsonObj = new JSONObject(response);
		// getString throws JSONException when message is absent, so the empty string comes back
		// only for a blank response.
		retMsg = jsonObj.getString("message");
		return retMsg;
	}

}
