/*
 * Parses the text from checkResponse as a JSON object and reads data with optInt.
 */
package com.velravex.labor.net.parse;

import com.velravex.labor.net.base.parse.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/** 只带 code/message(及可选整数 data)的应答;data 缺省时为 0 */
public class CommonIntegerParser extends BaseParser<Integer> {

    public CommonIntegerParser(String command) {
    }

    @Override
    public Integer parseJson(String response) throws JSONException {
        // optInt truncates a fractional value, so data 3.9 gives 3, and it gives 0 for text that
        // is not a number.
        return new JSONObject(checkResponse(response)).optInt("data");
    }
}
