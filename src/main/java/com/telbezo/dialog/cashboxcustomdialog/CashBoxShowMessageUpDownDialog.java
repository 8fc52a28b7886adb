/*
 * Shows a message dialog with up to two stacked text buttons, a top one and an underlined bottom
 * one, and each button reports its own code to the inherited click listener. Callers configure a
 * Builder from newConfirmBuilder with texts, optional background drawables and an optional message
 * size, then call build. build goes through newInstance, which packs all six values into the
 * argument Bundle. setView reads them back while inflating the layout: empty texts hide their
 * views, and zero drawable ids or a zero size keep the layout's own look. The top button sends
 * result 1 and the bottom button sends result 2; neither handler here calls dismiss.
 */
package com.telbezo.dialog.cashboxcustomdialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbezo.dialog.R;
import com.telbezo.dialog.baselib.BaseDialogFragment;

public class CashBoxShowMessageUpDownDialog extends BaseDialogFragment {

    private static final String PARAM_MESSAGE_ONE = "message_one";

    private static  final String PARAM_MESSAGE_ONE_SIZE="message_one_size";

    /**
     * These two keys are protected, unlike the others, so subclasses can read the same button-text
     * entries from the arguments.
     */
    protected static final String BOTTOM_TEXT = "bottom_text";
    protected static final String TOP_TEXT = "top_text";
    private static final String TOP_BTN_DRAWABLE="top_text_drawable";
    private static final String BOTTOM_BTN_DRAWABLE="bottom_text_drawable";

    public static Builder newConfirmBuilder() {
        return new Builder();
    }

    private static CashBoxShowMessageUpDownDialog newInstance(Builder builder) {
        CashBoxShowMessageUpDownDialog dialog = new CashBoxShowMessageUpDownDialog();
        Bundle bundle = getArgumentBundle(builder);
        bundle.putString(TOP_TEXT, builder.mTopBtn);
        bundle.putString(BOTTOM_TEXT, builder.mBottomBtn);
        bundle.putString(PARAM_MESSAGE_ONE, builder.mMessageOne);
        // The size is stored even when it was never set; a value of 0f tells setView to leave the
        // layout's text size alone.
        bundle.putFloat(PARAM_MESSAGE_ONE_SIZE,builder.mMessageOneSize);
        // Drawable ids default to 0 in the builder, and setView reads 0 as no override.
        bundle.putInt(TOP_BTN_DRAWABLE,builder.mTopBtnDrawable);
        bundle.putInt(BOTTOM_BTN_DRAWABLE,builder.mBottomBtnDrawable);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lib_qg_message_show, container, false);
        TextView message = view.findViewById(R.id.dialoglib_hj_showMessage);
        TextView bottomBtn = view.findViewById(R.id.dialoglib_hj_showMessage_btnButtom);
        TextView topBtn = view.findViewById(R.id.dialoglib_hj_showMessage_btnTop);
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_ONE))) {
                message.setVisibility(View.VISIBLE);
                message.setText(getArguments().getString(PARAM_MESSAGE_ONE));
            }else {
                message.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(getArguments().getString(TOP_TEXT))) {
                topBtn.setVisibility(View.VISIBLE);
                topBtn.setText(getArguments().getString(TOP_TEXT));
            }else {
                topBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(getArguments().getString(BOTTOM_TEXT))) {
                bottomBtn.setVisibility(View.VISIBLE);
                bottomBtn.setText(getArguments().getString(BOTTOM_TEXT));
                // ORing UNDERLINE_TEXT_FLAG into the paint's existing flags adds the underline and
                // keeps any flags the paint already has.
                bottomBtn.getPaint().setFlags(bottomBtn.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else {
                bottomBtn.setVisibility(View.GONE);
            }


            // A non-zero id replaces the background from the layout; 0, the value when
            // setTopBtnDrawable was never called, keeps the layout's background.
            if(getArguments().getInt(TOP_BTN_DRAWABLE)!= 0 ){
                topBtn.setBackgroundResource(getArguments().getInt(TOP_BTN_DRAWABLE));
            }

            if(getArguments().getInt(BOTTOM_BTN_DRAWABLE)!= 0 ){
                bottomBtn.setBackgroundResource(getArguments().getInt(BOTTOM_BTN_DRAWABLE));

            }

            // The size is applied in raw pixels, not sp: setMessageSize(42f) gives 42-pixel text
            // whatever the user's font scale is, while 0 keeps the XML size.
            if(0 != getArguments().getFloat(PARAM_MESSAGE_ONE_SIZE)){
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX,getArguments().getFloat(PARAM_MESSAGE_ONE_SIZE));
            }

            // Both button listeners are attached only inside this non-null arguments block, so
            // with no arguments, taps on the buttons report nothing.
            topBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mDialogClickResultListener != null){
                        // Code 1 identifies the top button; the listener receives this dialog
                        // instance as its second argument.
                        mDialogClickResultListener.result(1,CashBoxShowMessageUpDownDialog.this);
                    }
                }
            });
            bottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mDialogClickResultListener != null){
                        // Code 2 identifies the bottom button, so one listener can tell the two
                        // buttons apart.
                        mDialogClickResultListener.result(2,CashBoxShowMessageUpDownDialog.this);
                    }
                }
            });
        }

        return view;
    }

    public static class Builder extends BaseDialogFragment.Builder<Builder, CashBoxShowMessageUpDownDialog> {

        private String mTopBtn;
        private String mBottomBtn;

        private  String mMessageOne;
        /**
         * The size is in pixels, because setView applies it with COMPLEX_UNIT_PX; 0 means keep the
         * layout's default size.
         */
        private float mMessageOneSize;

        private int mTopBtnDrawable;
        private  int mBottomBtnDrawable;


        public Builder setMessage(String message) {
            mMessageOne = message;
            return this;
        }

        public Builder setMessageSize(float size) {
            mMessageOneSize = size;
            return this;
        }

        public Builder setTopBtn(String topBtn) {
            mTopBtn = topBtn;
            return this;
        }

        public Builder setTopBtnDrawable(int drawable) {
            mTopBtnDrawable = drawable;
            return this;
        }

        public Builder setBottomBtnDrawable(int drawable) {
            mBottomBtnDrawable = drawable;
            return this;
        }

        public Builder setBottomBtn(String bottomBtn) {
            mBottomBtn = bottomBtn;
            return this;
        }

        @Override
        public CashBoxShowMessageUpDownDialog build() {
            return CashBoxShowMessageUpDownDialog.newInstance(this);
        }
    }
}
