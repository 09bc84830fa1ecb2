/*
 * Masks the middle of an id card number.
 */
package com.mivator.labor.client.common.utils;

/*
 * 证件号脱敏：保留前4位和后4位，中间每位换成*
 * */
public class IdCardNumberHideUtils {
    public static String hideIdCardNumber(String idCardNumber) {
        // Null becomes an empty string, and strings of 8 characters or fewer come back unchanged.
        // An 18-character number gives its first 4 characters, 10 stars and its last 4.
        if (idCardNumber == null || idCardNumber.length() <= 8) {
            return idCardNumber == null ? "" : idCardNumber;
        }
        StringBuilder sb = new StringBuilder(idCardNumber.substring(0, 4));
        for (int i = 4; i < idCardNumber.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCardNumber.substring(idCardNumber.length() - 4)).toString();
    }
}
