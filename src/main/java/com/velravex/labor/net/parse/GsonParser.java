/*
 * Shared parser that stores a command name and a class token; parseJson runs the reply through
 * checkResponse and has Gson map the result onto that class. Subclasses only pass their command
 * and bean class.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;

import org.json.JSONException;

/** 用 Gson 把整个应答 {code, message, data} 解析为 bean;解析失败按 JSONException 交给调用方 */
public class GsonParser<T> extends BaseParser<T> {

    private final String command;
    private final Class<T> type;

    protected GsonParser(String command, Class<T> type) {
        this.command = command;
        this.type = type;
    }

    @Override
    public T parseJson(String response) throws JSONException {
        try {
            // A new Gson per call; the class token is needed because T is erased at run time.
            return new Gson().fromJson(checkResponse(response), type);
        } catch (JsonParseException e) {
            // Only Gson's exception is caught, so a JSONException from checkResponse passes
            // through unchanged; the command prefix shows in the message which call failed.
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
