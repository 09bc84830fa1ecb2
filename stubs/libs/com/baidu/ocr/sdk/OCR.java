// Plain stand-in for Baidu's cloud OCR: there is no recognition service here. The token is issued
// at once, and recognizeIDCard reads the card's fields from a text file beside the photo,
// "<photo path>.txt" with lines name=, idNumber=, gender=, ethnic=, birthday=, address=.
// Without that file, or without name and idNumber in it, it answers the error "识别失败".
// Callbacks come on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OCR {
    private static OCR instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String token;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public String getLicense() {
        return token;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        token = UUID.randomUUID().toString();
        final AccessToken accessToken = new AccessToken(token);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(accessToken);
            }
        });
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        final Map<String, String> fields = readFields(new File(params.getImageFile().getPath() + ".txt"));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (fields.get("name") == null || fields.get("idNumber") == null) {
                    listener.onError(new OCRError("识别失败"));
                } else {
                    listener.onResult(new IDCardResult(fields));
                }
            }
        });
    }

    private static Map<String, String> readFields(File file) {
        Map<String, String> fields = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0 && eq < line.length() - 1) {
                    fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            // no fields file: nothing recognised
        }
        return fields;
    }
}
