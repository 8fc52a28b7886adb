package com.telbezo.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Waiting dialog while a chosen time is confirmed. It is built but not shown: callers call show().
 */
public class LoadingDialogUtilsConfirm {

    public static Dialog showLoading(Context context) {
        return LoadingDialogUtilsNew.showLoading(context, "正在确认，请稍候片刻。");
    }

    public static void closeDialog(Dialog dialog) {
        LoadingDialogUtilsNew.closeDialog(dialog);
    }
}
