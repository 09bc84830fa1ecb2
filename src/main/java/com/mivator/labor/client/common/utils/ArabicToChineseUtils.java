/*
 * Converts an int to Chinese numerals by splitting it into four-digit groups. Each group is
 * formatted by formatSection and followed by its 万 or 亿 unit, and 零 is inserted where zeros
 * separate the groups.
 */
package com.mivator.labor.client.common.utils;

/*
 * 阿拉伯数字转中文数字，如 1→一，10→十，21→二十一，105→一百零五，10001→一万零一
 * */
public class ArabicToChineseUtils {
    private static final String DIGITS = "零一二三四五六七八九";
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    public static String formatInteger(int num) {
        if (num == 0) {
            return "零";
        }
        StringBuilder sb = new StringBuilder();
        boolean needZero = false;
        // Sections are the low four digits, the next four, and everything above 100000000. Because
        // int tops out at 2147483647, the top section is at most 21.
        int[] sections = {num % 10000, num / 10000 % 10000, num / 100000000};
        for (int s = 2; s >= 0; s--) {
            int section = sections[s];
            // An empty section asks for a 零 only if something was already written. For example,
            // 100000001 gives 一亿, then the zero middle section sets needZero, then 零一, giving
            // 一亿零一.
            if (section == 0) {
                needZero = sb.length() > 0;
                continue;
            }
            // A section below 1000 after a higher one also needs 零. For example, 10001 splits into
            // sections 1 and 1, giving 一万 then 零一.
            if (needZero || (sb.length() > 0 && section < 1000)) {
                sb.append('零');
            }
            sb.append(formatSection(section)).append(SECTION_UNITS[s]);
            needZero = false;
        }
        String result = sb.toString();
        // Drops the leading 一, so 10 becomes 十 instead of 一十. The same rule turns 一十五万 into 十五万.
        return result.startsWith("一十") ? result.substring(1) : result;
    }

    //0-9999内的转换，中间的0读作一个零
    private static String formatSection(int n) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        // Walks from thousands down to units. A zero digit sets zero only after some digit has
        // been written, so leading zeros are dropped, trailing zeros never print and a run of
        // inner zeros yields a single 零. For example, 1005 becomes 一千零五.
        for (int i = 3, pow = 1000; i >= 0; i--, pow /= 10) {
            int d = n / pow % 10;
            if (d == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append('零');
                }
                zero = false;
                sb.append(DIGITS.charAt(d)).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
