/*
 * Builds a sign string by appending to the token the hex AES encryption of the current adjusted
 * timestamp, with encryptKey as the key.
 */
package com.velravex.labor.okhttp.util;

import android.util.Log;

public class SignUtil {
    private static final String CODED_FORMAT_UTF8 = "UTF-8";
    private static final String TAG = SignUtil.class.getSimpleName();
    /**
     * @param token
     * @return
     */

    public static String getSign(String token, String encryptKey) {
        // A null token throws here, before the try block, so that exception is not caught.
        StringBuffer sb = new StringBuffer(token);
        String sign = null;
        try {
            Log.i(TAG, "[token][encryptKey]=[token][***]");
            String timeStamp = ReflectHeaderUtil.getTimeStamp();
            String md5Str = AESUtils.encrypt(timeStamp, encryptKey);
            // If encryption fails, sign stays null rather than falling back to the bare token.
            if (md5Str != null) {
                sb.append(md5Str);
                sign = sb.toString();
            }
            Log.i(TAG, "sign created");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
