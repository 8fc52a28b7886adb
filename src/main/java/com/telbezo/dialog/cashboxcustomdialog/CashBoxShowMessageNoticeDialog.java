/*
 * Shows a dialog with an optional title, an optional message and a close icon. Callers chain
 * setTitle and setMessage on a Builder from newConfirmBuilder, and build passes through
 * newInstance, which copies both strings into the argument Bundle. setView reads them back when it
 * inflates the layout. Each text view is shown only when its string is non-empty and is hidden
 * otherwise, so a dialog built with neither string shows just the close icon. The dialog sends no
 * result to the click listener; closing it only dismisses it.
 */
package com.telbezo.dialog.cashboxcustomdialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbezo.dialog.R;
import com.telbezo.dialog.baselib.BaseDialogFragment;

/**
 * Description: 显示消息弹窗
 *
 */

public class CashBoxShowMessageNoticeDialog extends BaseDialogFragment {

    private static final String PARAM_MESSAGE = "message";
    private   static  final String PARAM_TITLE="title";

    public static Builder newConfirmBuilder() {
        return new Builder();
    }

    private static CashBoxShowMessageNoticeDialog newInstance(Builder builder) {
        CashBoxShowMessageNoticeDialog dialog = new CashBoxShowMessageNoticeDialog();
        Bundle bundle = getArgumentBundle(builder);
        bundle.putString(PARAM_MESSAGE, builder.mMessage);
        bundle.putString(PARAM_TITLE, builder.mTitle);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lib_qg_message_show_slide, container, false);
        TextView message = view.findViewById(R.id.dialoglib_hj_MessageDetail);
        TextView title = view.findViewById(R.id.dialoglib_hj_MessageTitle);
        ImageView closeImage = view.findViewById(R.id.dialoglib_hj_MessageImageClose);
        if (getArguments() != null) {
            // TextUtils.isEmpty is true for both null and "", so a message that was never set, or
            // was set to an empty string, collapses the view with GONE instead of leaving blank
            // space.
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE))) {
                message.setVisibility(View.VISIBLE);
                message.setText(getArguments().getString(PARAM_MESSAGE));
            } else {
                message.setVisibility(View.GONE);
            }

            // The title follows the same rule as the message: a null or empty title removes the
            // title view from the layout.
            if(!TextUtils.isEmpty(getArguments().getString(PARAM_TITLE))){
                title.setVisibility(View.VISIBLE);
                title.setText(getArguments().getString(PARAM_TITLE));
            }else {
                title.setVisibility(View.GONE);
            }
        }

        // Dismissing is the only click action wired here; the title and message views get no
        // listener.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });

        return view;
    }

    public static class Builder extends BaseDialogFragment.Builder<Builder, CashBoxShowMessageNoticeDialog> {

        /**
         * Both strings stay null until their setters run; null is stored as it is in the Bundle
         * and treated as empty by setView.
         */
        private String mMessage;
        private String mTitle;


        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setTitle(String title){
            mTitle=title;
            return this;

        }

        @Override
        public CashBoxShowMessageNoticeDialog build() {
            return CashBoxShowMessageNoticeDialog.newInstance(this);
        }
    }

}
