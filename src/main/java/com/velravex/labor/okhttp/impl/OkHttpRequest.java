/*
 * Sends asynchronous HTTP requests through OkHttp from one shared instance and reports each result
 * on the Android main thread. send checks the base URL and builds the headers. It then builds a
 * multipart form POST when files are given, or otherwise a JSON or query-string request chosen by
 * the method code, and enqueues the call with a ShCallback. The callback reads the body, turns the
 * status into a success or failure message, and posts it to a main-looper Handler, which invokes
 * the caller's HttpRequestCallBack. Pending calls sit in a map keyed by the call's hash code as
 * text; send returns that key, cancel and cancelAll use it, and completion removes it.
 */
package com.velravex.labor.okhttp.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velravex.labor.okhttp.IHttpRequest;
import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpRequest implements IHttpRequest {
    private static final String TAG = "OkHttpRequest";

    /**
     * Created lazily by getInstance; ShCallback reads it to reach the pending-call map.
     */
    private static volatile OkHttpRequest instance;
    /**
     * Pending calls keyed by the string form of each call's hash code, which is the same tag send
     * returns.
     */
    private final HashMap<String, Call> hashMap = new HashMap<String, Call>();
    /**
     * Used both as the Content-Type header and as the media type of JSON bodies.
     */
    private final String contentType = "application/json; charset=utf-8";
    /**
     * Message what codes passed from ShCallback to the main-thread Handler built in send.
     */
    private static final int REQUEST_OK = 1;
    private static final int REQUEST_FAIL = 2;
    /**
     * Static bearer token that setHeader reads on every request; when it is null or empty, no
     * Authorization header is sent.
     */
    public static String TOKEN;
    /**
     * Base client; each send derives a builder from it, so per-request timeouts do not change it,
     * while the connection pool and dispatcher stay shared.
     */
    private OkHttpClient okHttpClient;
    private String token;

    private OkHttpRequest() {
        okHttpClient = new OkHttpClient();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//日志拦截器
        new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MILLISECONDS)
                .readTimeout(30, TimeUnit.MILLISECONDS)
                .writeTimeout(60, TimeUnit.MILLISECONDS)
                .addInterceptor(httpLoggingInterceptor);//在这里添加拦截器
    }

    /**
     * Synchronized, so concurrent first calls still create exactly one instance.
     */
    public static synchronized OkHttpRequest getInstance() {
        if (instance == null) {
            instance = new OkHttpRequest();
        }
        return instance;
    }

    @Override
    public String send(BaseRequest request, final HttpRequestCallBack requestCallBack) {

        Call call = null;
        String Tag = "";
        String requestCmd = request.getUrl();
        if (requestCmd != null && requestCmd.trim().length() >= 10
                && requestCmd.startsWith("http")) {

            // A new Handler on the main looper for each request, so onSuccess and onFailure for
            // enqueued calls run on the main thread whatever thread OkHttp answers on.
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // msg.obj holds the body text for REQUEST_OK and the failure description for
                    // REQUEST_FAIL; ShCallback sets both.
                    switch (msg.what) {
                        case REQUEST_OK: {
                            String response = (String) msg.obj;
                            requestCallBack.onSuccess(response);
                            break;
                        }
                        case REQUEST_FAIL: {
                            String success = (String) msg.obj;
                            requestCallBack.onFailure(
                                    new Exception("request Fail"), success);
                            break;
                        }
                        default: {
                            Log.d(TAG, "unDeal case " + msg.what);
                            break;
                        }
                    }
                    super.handleMessage(msg);
                }
            };

            // The request's timeouts are in milliseconds and apply only to the client built for
            // this call.
            OkHttpClient.Builder httpClientBuilder = okHttpClient.newBuilder()
                    .connectTimeout(request.getConnTimeout(),
                            TimeUnit.MILLISECONDS)
                    .readTimeout(request.getSoTimeOut(), TimeUnit.MILLISECONDS);

            // The command is appended verbatim to the base URL; no separator is inserted.
            String url = requestCmd + request.getCommand();

            Request.Builder requestBuilder = new Request.Builder();

            setHeader(requestBuilder, request);

            // A non-null file map, even an empty one, selects the multipart branch, which always
            // POSTs whatever method code the request carries.
            Map<String, File> mapFile = request.getFileMap();//File，请求参数
            if (mapFile != null) { //有文件
                Log.d(TAG, "文件上传");
                //开始建造表单
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);


                /**遍历map中所有参数到builder**/
                Map<String, String> params = request.getParamsMap();
                // Used only in ShCallback's log line; stays null when there are no text params.
                String paramsDescribe = null;
                if (params != null && params.size() > 0) {
                    Iterator<String> iterator = params.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        builder.addFormDataPart(key, params.get(key));
                    }
                    paramsDescribe = params.toString();//如果有文件上传，则保存表单数据到paramsDescribe(要具体map是map<key,string>型)
                }

                /**遍历paramsMap中所有图片参数到builder，并添加到requestBuilder请求事件上**/
                if (mapFile.size() > 0) {
                    Iterator<String> iterator = mapFile.keySet().iterator();
                    while (iterator.hasNext()) {
                        String inputName = iterator.next();
                        File file = mapFile.get(inputName);
                        builder.addFormDataPart(inputName, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                }
                requestBuilder.post(builder.build());
                url = url.trim();
                requestBuilder.url(url);
                call = httpClientBuilder.build().newCall(requestBuilder.build());
                call.enqueue(new ShCallback(handler, url, paramsDescribe == null ? null : paramsDescribe.trim()));  //getString()【ResponseBody.string】只能调用一次！！！
            } else {
                Log.d(TAG, "普通请求");
                // Only the plain branch sets this header; the multipart body supplies its own form
                // type.
                addHeader(requestBuilder, "Content-Type", contentType);
                // Built for every method; for GET it only feeds the log line, because GET sends
                // its parameters in the query string.
                String params = getJsonParams(request);
                int method = request.getMethod();
                // Codes other than GET, POST, PUT and DELETE set no method or body, so the
                // builder's default GET is used with no query string appended.
                switch (method) {
                    case OkHttpRequest.GET: {
                        Log.d(TAG, "GET请求");
                        url += getRequestUrl(request); //拼接参数
                        requestBuilder.get();
                        break;
                    }
                    case OkHttpRequest.POST: {
                        Log.d(TAG, "POST请求");
                        requestBuilder.post(RequestBody.create(MediaType.parse(contentType), params.trim())); //RequestBody 创建类型
                        break;
                    }
                    case OkHttpRequest.PUT: {
                        Log.d(TAG, "PUT请求");
                        requestBuilder.put(RequestBody.create(MediaType.parse(contentType), params.trim()));
                        break;
                    }
                    case OkHttpRequest.DELETE: {
                        Log.d(TAG, "DELETE请求");
                        // DELETE carries the same JSON body that POST and PUT send.
                        requestBuilder.delete(RequestBody.create(MediaType.parse(contentType), params.trim()));
                        break;
                    }
                }
                requestBuilder.url(url.trim());
                call = httpClientBuilder.build().newCall(requestBuilder.build());
                Log.e("cgz", "request   url   :   " + url);
                call.enqueue(new ShCallback(handler, url.trim(), params.trim()));
            }

            // The tag is the same key that release and cancel later compute from the call.
            Tag = String.valueOf(call.hashCode());

            // Locked because release removes entries on the main thread while send may run on
            // another thread.
            synchronized (hashMap) {
                hashMap.put(Tag, call);
            }

        } else {
            // An invalid URL fails at once on the caller's thread rather than through the
            // main-thread Handler, and no call is made.
            requestCallBack.onFailure(new Exception("Exception"), "url is null");
            // This fixed tag is not stored in the map by this branch, so passing it to cancel
            // finds no call there.
            Tag = "19910602";
        }

        return Tag;
    }


    /**
     * 设置header
     *
     * @param requestBuilder
     * @param request
     */
    private void setHeader(Request.Builder requestBuilder, BaseRequest request) {
        // 3.设置header版本
        String apiVersion = request.getApiVersion();
        // Headers are added with addHeader, so a custom header with the same name as api-version
        // or Authorization is sent twice rather than replacing it.
        if (apiVersion != null) {
            addHeader(requestBuilder, "api-version", apiVersion);
        }

        // 4.设置header中token
        String tokenBack = TOKEN;
        // Example: TOKEN "abc" produces the header "Authorization: Bearer abc".
        if (tokenBack != null && !"".equals(tokenBack)) {
            addHeader(requestBuilder, "Authorization", "Bearer " + TOKEN);
        } else {
            Log.e(TAG, "token is null or nothing");
        }

        // 7.设置header中自定义参数
        Map<String, String> headerMap = request.getHeaderMap();
        // Entries whose key or value is null are skipped by addHeader and only logged.
        if (headerMap != null) {
            Iterator<String> mapIterator = headerMap.keySet().iterator();
            while (mapIterator.hasNext()) {
                String key = mapIterator.next();
                addHeader(requestBuilder, key, headerMap.get(key));
            }
        }
    }

    /**
     * 获取请求Url
     *
     * @param request
     * @return
     */
    private String getRequestUrl(BaseRequest request) {
        // Builds the query string, including its leading '?', from the params map; a null or empty
        // map gives "".
        Map<String, String> paramMap = request.getParamsMap();
        if (paramMap != null && paramMap.size() > 0) {
            String params = "";
            Iterator<String> mapIterator = paramMap.keySet().iterator();
            // Keys and values come from two iterators advanced together, so each pair depends on
            // both views of the same map iterating in the same order.
            Iterator<String> mapVIterator = paramMap.values().iterator();
            StringBuffer buffer = new StringBuffer();
            buffer.append("?");
            for (int i = 0; i < paramMap.size(); i++) {
                String encode = null;
                try {
                    String value = mapVIterator.next();
                    // Only values are URL-encoded as UTF-8, and a null value becomes empty; keys
                    // are appended as given. Example: {q="a b", n=null} yields "?q=a+b&n=" in map
                    // order.
                    encode = URLEncoder.encode(value == null ? "" : value, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                buffer.append(mapIterator.next() + "=" + encode);


                // An '&' goes between pairs but not after the last one.
                if (i == paramMap.size() - 1) {
                } else {
                    buffer.append("&");
                }
            }
            params = buffer.toString();
            return params.trim();
        } else {
            return "";
        }
    }

    /**
     * 获取json格式的参数
     *
     * @return
     */
    private String getJsonParams(BaseRequest request) {
        // A non-empty classResume entry is returned unchanged as the whole body, without its key;
        // detailList is checked the same way next, and only then is an object built.
        Map<String, String> paramsMap = request.getParamsMap();
        String classResume = paramsMap == null ? null : paramsMap.get("classResume");
        if(classResume != null && !"".equals(classResume)){
            return classResume;
        }
        String detailList = paramsMap == null ? null : paramsMap.get("detailList");
        if(detailList != null && !"".equals(detailList)){
            return paramsMap.get("detailList");
        }
        // Values whose keys are listed in objKey are inserted raw, so they must already be JSON
        // text such as a number or array; other values are quoted and escaped. Keys are never
        // escaped.
        List<String> objKey = request.getObjKey();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Example: params {name=a"b, ids=[1,2]} with objKey [ids] give
        // {"name":"a\"b","ids":[1,2]}, in map iteration order.
        if(paramsMap != null && paramsMap.size() > 0){
            for(String str : paramsMap.keySet()) {
                String allKey = String.valueOf(str);
                String allValue = paramsMap.get(allKey);
                if(objKey != null && objKey.size() > 0 ){
                    if(objKey.contains(allKey)){
                        builder.append("\"");
                        builder.append(allKey);
                        builder.append("\":");
                        // A null raw value appends the text null, which gives a JSON null.
                        builder.append(allValue);
                        builder.append(",");
                    } else {
                        builder.append("\"");
                        builder.append(allKey);
                        builder.append("\":");
                        builder.append("\"");
                        // escapeJson returns null for a null value, and appending it inside the
                        // quotes gives the string "null".
                        builder.append(escapeJson(allValue));
                        builder.append("\"");
                        builder.append(",");
                    }
                } else {
                    builder.append("\"");
                    builder.append(allKey);
                    builder.append("\":");
                    builder.append("\"");
                    builder.append(escapeJson(allValue));
                    builder.append("\"");
                    builder.append(",");
                }
            }
            // Drops the trailing comma; the size check around it keeps an empty map yielding {}.
            builder.deleteCharAt(builder.length() - 1);
        }

        builder.append("}");
        return builder.toString().trim();
    }

    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }


    /**
     * Bridges OkHttp's background callback to the main-thread Handler; url and json serve only the
     * log output.
     */
    private static class ShCallback implements okhttp3.Callback {
        private Handler handler;
        //json api名,json参数
        private String json, url;


        /**
         * @param handler 线程
         * @param url     api名
         * @param json    参数
         */
        private ShCallback(Handler handler, String url, String json) {
            this.handler = handler;
            this.url = url;
            this.json = json;
        }

        //在主线程移除，与send、cancelAll同一线程
        private void release(final Call call) {
            // The removal is posted to the Handler's main thread; it reaches the map through the
            // static instance and rebuilds the same hash-code key that send stored.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OkHttpRequest owner = instance;
                    if (owner != null) {
                        synchronized (owner.hashMap) {
                            owner.hashMap.remove(String.valueOf(call.hashCode()));
                        }
                    }
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response)
                throws IOException {
            // Posted before the body is read, so the key is released even if reading throws.
            release(call);
            Log.i("xywg", "userLogin   2");
            String responseInfo = response.toString();
            ResponseBody body = response.body();
            String responseBody = null;
            if(body != null){
                // The body is read once here, and the text serves both the log and the message.
                responseBody = body.string();
            }
            Log.i(TAG, "request cmd :\n" + url + "\nrequest params :\n" + json + "\nresponse :\n" + responseInfo + "\n" + responseBody);
            //成功

            Message msg = handler.obtainMessage();
            // Only status 200 counts as success; other 2xx codes such as 204 go to onFailure. A
            // 200 response with no body delivers "{}".
            if (200 == response.code()) {
                msg.what = REQUEST_OK;
                if (responseBody != null) {
                    msg.obj = responseBody;
                } else {
                    msg.obj = "{}";
                }
                handler.sendMessage(msg);
                //失败
            } else {
                msg.what = REQUEST_FAIL;
                // Example: a 404 with body "x" gives "retCode = 404-->x"; with no body it ends in
                // "-->null".
                msg.obj = "retCode = " + response.code() + "-->" + responseBody;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            release(call);
            Log.i("xywg", "userLogin   3");
            Log.e(TAG, "request cmd :\n" + url + "\nrequest params :\n" + json + "\nresponse Exception:\n"
                    + e.getLocalizedMessage());
            Message msg = handler.obtainMessage();
            msg.what = REQUEST_FAIL;
            // A network error reaches the caller as the exception's toString text, and the Handler
            // wraps it in a generic Exception.
            msg.obj = e.toString();
            handler.sendMessage(msg);
        }
    }

    @Override
    public boolean cancel(String key) {
        // Returns false only when the key is unknown, which includes a call that already finished
        // and was released; otherwise it cancels the call if needed and drops the key.
        Call call = hashMap.get(key);
        if (call == null) {
            return false;
        } else {
            if (!call.isCanceled()) {
                call.cancel();
            }
            synchronized (hashMap) {
                hashMap.remove(key);
            }
            return true;
        }
    }

    @Override
    public void cancelAll() {
        // Cancels every stored call and then empties the map; any exception is printed and
        // swallowed.
        try {
            if (hashMap != null) {
                if (hashMap.size() > 0) {
                    Set<String> set = hashMap.keySet();
                    Iterator<String> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        Call call = hashMap.get(next);
                        if (call == null) {
                            continue;
                        } else {
                            call.cancel();
                        }
                    }
                    hashMap.clear();
                }
                synchronized (hashMap) {
                    hashMap.clear();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the header only when key and value are non-null and builder is a Request.Builder. A
     * null builder, key or value is logged instead, while a non-null builder of another type is
     * silently ignored.
     */
    private void addHeader(Object builder, String key, String value) {
        if (builder != null && key != null && value != null) {
            if (builder instanceof Request.Builder) {
                ((Request.Builder) builder).addHeader(key, value);
            }
        } else {
            Log.e(TAG, "header-->[key:value]=[" + key + ":" + value + "]");
        }
    }
}
