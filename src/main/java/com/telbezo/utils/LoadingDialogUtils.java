package com.telbezo.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Waiting dialog without a message. It is built but not shown: callers call show().
 */
public class LoadingDialogUtils {

    public static Dialog showLoading(Context context) {
        return LoadingDialogUtilsNew.showLoading(context, null);
    }

    public static void closeDialog(Dialog dialog) {
        LoadingDialogUtilsNew.closeDialog(dialog);
    }
}
