// Stands in for Baidu OCR's native camera quality check. There is no native part here, so init
// reports what the real SDK reports without its .so: error 10 (callers then fall back to AK/SK).
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        callback.onError(10, new UnsatisfiedLinkError("so not loaded"));
    }
}
