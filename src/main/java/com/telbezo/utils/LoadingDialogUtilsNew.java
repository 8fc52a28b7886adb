/*
 * Builds a loading dialog from the dialog_loading layout and closes it again; the message line is
 * hidden when the message is null or empty.
 */
package com.telbezo.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Waiting dialog with a message. It is built but not shown: callers call show().
 */
public class LoadingDialogUtilsNew {

    public static Dialog showLoading(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.dialog_guess);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        TextView tvMsg = view.findViewById(R.id.tv_loading_msg);
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        dialog.setContentView(view);
        // Neither Back nor a touch outside dismisses it, so the caller has to call closeDialog
        // when the work ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Does nothing for a null dialog or one that is not showing, so it may be called more than
        // once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
