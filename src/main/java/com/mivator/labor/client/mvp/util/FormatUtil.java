/*
 * Formats a byte count as text with a unit suffix.
 */
package com.mivator.labor.client.mvp.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 格式化工具
 */
public class FormatUtil {
    //字节数转为可读大小，如 0B、512B、1.50KB、2.00MB、1.25GB
    public static String getFormatSize(Long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        if (size < 1024) {
            return size + units[0];
        }
        double value = size;
        int unit = 0;
        // Divides by 1024 until below 1024 or GB is reached: 1536 gives 1.5 and "1.50KB", while
        // 2048 GB stays "2048.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
