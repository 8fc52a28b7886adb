/*
 * Converts between pixels and sp using scaledDensity, which follows the user's font size setting.
 */
package com.telbezo.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to nearest: at scaledDensity 3.0, 40 px is 13.33 +
        // 0.5, which gives 13 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
