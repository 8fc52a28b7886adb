package com.telbezo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one showing.
 */
public final class ToastUtils {

    private static Toast sToast;

    private ToastUtils() {
    }

    public static void show(Context context, String msg) {
        toastCancle();
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void toastCancle() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
