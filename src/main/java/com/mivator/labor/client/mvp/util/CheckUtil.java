/*
 * Validates a mobile number against the login screen's pattern.
 */
package com.mivator.labor.client.mvp.util;

import com.mivator.labor.client.common.activity.LoginActivity;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class CheckUtil {
    //手机号校验，与登录页同一规则
    public static boolean isMobile(String mobile) {
        // Pattern.matches requires the whole string to match, so extra characters around a valid
        // number fail.
        return Pattern.matches(LoginActivity.REGEX_MOBILE, mobile);
    }
}
