// Stand-in for okhttputils 2.x (not served here): POST of a form, multipart when files are added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();
    // several files may share one field name
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) b.add(e.getKey(), e.getValue());
            body = b.build();
        } else {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) b.addFormDataPart(e.getKey(), e.getValue());
            for (Object[] f : files) {
                String type = URLConnection.getFileNameMap().getContentTypeFor((String) f[1]);
                b.addFormDataPart((String) f[0], (String) f[1], RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), (File) f[2]));
            }
            // The library wraps this body to report upload progress to the callback, but this stub
            // sends it as built, so no progress is reported.
            body = b.build();
        }
        return new RequestCall(request().url(url).post(body).build());
    }
}
