/*
 * Converts dp to px by screen density, rounding; e.g. 10dp at density 1.5 gives 15.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
