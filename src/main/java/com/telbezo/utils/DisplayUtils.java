/*
 * Converts dp to pixels with the context's density, and reads the default display's width in
 * pixels.
 */
package com.telbezo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
