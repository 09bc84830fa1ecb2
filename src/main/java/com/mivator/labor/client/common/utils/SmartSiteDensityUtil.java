/*
 * Converts dp to pixels using the screen density, rounding half up. For example, 20 dp at density
 * 2.75 gives 55.
 */
package com.mivator.labor.client.common.utils;

import android.content.Context;

/*
 * 尺寸换算工具
 * */
public class SmartSiteDensityUtil {
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
