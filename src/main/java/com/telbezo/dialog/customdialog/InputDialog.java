/*
 * Builds a text-input dialog: Builder setters collect options, newInstance copies them into the
 * fragment's argument Bundle, and setView reads that Bundle back to configure the inflated layout.
 * Storing options as arguments means they are kept when the fragment is recreated. The confirm
 * button hands the trimmed input and the dialog to mDialogClickResultListener, while cancel and
 * the close area only dismiss. Null strings, false flags and zero ints all mean keep the layout's
 * default, so a builder with nothing set still yields a dialog.
 */
package com.telbezo.dialog.customdialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbezo.dialog.R;
import com.telbezo.dialog.baselib.BaseDialogFragment;

/**
 * ==================================
 * <p/>
 * 输入Dialog
 * <p/>
 *
 */
public class InputDialog extends ConfirmDialog {

    private static final String MAX_INPUT = "max_input";
    private static final String INPUT_TYPE = "input_type";
    private static final String HIDE_INPUT = "hide_input";
    private static final String HIDE_CLOSE = "hide_close";
    private static final String HIDE_TITLE = "hide_title";
    private static final String PARAM_HINT = "hint";
    private static final String TEXT_DETAIL = "text_detail";
    private static final String TEXT_TITLE = "text_title";
    private static final String TEXT_MSG = "text_message";
    private static final String ONE_BUTTON = "one_button";

    public static Builder newInputBuilder() {
        return new Builder();
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lib_input, container, false);

        final EditText inputEt = view.findViewById(R.id.dialoglib_input_et);
        TextView messageTv = view.findViewById(R.id.dialoglib_input_tv_message);
        TextView inputTitleTv = view.findViewById(R.id.dialoglib_input_tv_input_title);
        TextView cancelBtn = view.findViewById(R.id.dialoglib_input_cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.dialoglib_input_confirm_btn);
        RelativeLayout ivClose = view.findViewById(R.id.dialoglib_input_fl_close);
        RelativeLayout text_title = view.findViewById(R.id.dialoglib_input_title_rl);

        // Without arguments the layout is returned unconfigured and no click listeners are
        // attached.
        if (getArguments() == null) {
            return view;
        }

        // An empty title only clears the text and leaves visibility to the layout, unlike the
        // message below, which is removed.
        if (TextUtils.isEmpty(getArguments().getString(TEXT_TITLE))) {
            inputTitleTv.setText("");
        } else {
            inputTitleTv.setVisibility(View.VISIBLE);
            inputTitleTv.setText(getArguments().getString(TEXT_TITLE));
        }

        if (TextUtils.isEmpty(getArguments().getString(TEXT_MSG))) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(getArguments().getString(TEXT_MSG));
        }

        // Each flag hides its view only when true; false leaves the layout's own visibility.
        if (getArguments().getBoolean(ONE_BUTTON)) {
            cancelBtn.setVisibility(View.GONE);
        }
        if (getArguments().getBoolean(HIDE_INPUT)) {
            inputEt.setVisibility(View.GONE);
        }
        if (getArguments().getBoolean(HIDE_CLOSE)) {
            ivClose.setVisibility(View.GONE);
        }
        if (getArguments().getBoolean(HIDE_TITLE)) {
            text_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getArguments().getString(PARAM_HINT))) {
            inputEt.setHint(getArguments().getString(PARAM_HINT));
        }
        // The builder's left text is stored under top_text and labels the cancel button; without
        // it a fixed default label is used.
        if (!TextUtils.isEmpty(getArguments().getString("top_text"))) {
            cancelBtn.setText(getArguments().getString("top_text"));
        } else {
            cancelBtn.setText("取消");
        }
        if (!TextUtils.isEmpty(getArguments().getString("bottom_text"))) {
            confirmBtn.setText(getArguments().getString("bottom_text"));
        } else {
            confirmBtn.setText("确认");
        }
        // Prefills the field and puts the cursor after the text, so a detail of "abc" sets the
        // selection to 3.
        if (!TextUtils.isEmpty(getArguments().getString(TEXT_DETAIL))) {
            inputEt.setText(getArguments().getString(TEXT_DETAIL));
            inputEt.setSelection(getArguments().getString(TEXT_DETAIL).length());
        }

        // Zero is both what getInt returns for a missing key and the builder's default, so zero
        // keeps the layout's input type.
        if (getArguments().getInt(INPUT_TYPE) != 0) {
            inputEt.setInputType(getArguments().getInt(INPUT_TYPE));
        }

        // The length filter replaces any filters already set on the field, so a max of 11 stops
        // input after 11 characters.
        if (getArguments().getInt(MAX_INPUT) != 0) {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(getArguments().getInt(MAX_INPUT))};
            inputEt.setFilters(filters);
        }
        // Cancel closes the dialog without calling the listener, whether or not one is set.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so "  ok " is delivered as "ok"; the dialog stays open unless
                // the listener dismisses it.
                if (mDialogClickResultListener != null) {
                    mDialogClickResultListener.result(inputEt.getText().toString().trim(), InputDialog.this);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Starts from the bundle getArgumentBundle builds for the base options, then adds this
     * dialog's keys, which must match the ones setView reads.
     */
    private static InputDialog newInstance(Builder builder) {
        InputDialog dialog = new InputDialog();

        Bundle args = getArgumentBundle(builder);

        args.putString(PARAM_HINT, builder.mHint);
        args.putString("top_text", builder.leftText);
        args.putString("bottom_text", builder.rightText);
        args.putString(TEXT_DETAIL, builder.mTextDetail);
        args.putInt(INPUT_TYPE, builder.mInputType);
        args.putInt(MAX_INPUT, builder.mMaxInput);
        args.putBoolean(ONE_BUTTON, builder.mIsOneButton);
        args.putBoolean(HIDE_INPUT, builder.isHideInput);
        args.putBoolean(HIDE_CLOSE, builder.isHideClose);
        args.putBoolean(HIDE_TITLE, builder.isHideTitle);
        args.putString(TEXT_TITLE, builder.mTextTitle);
        args.putString(TEXT_MSG, builder.msg);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Fluent builder: every setter returns this, and build hands the collected fields to
     * newInstance.
     */
    public static class Builder extends BaseDialogFragment.Builder<Builder, InputDialog> {

        private String mHint;
        private String mTextDetail;
        private int mInputType;
        private int mMaxInput;
        private String leftText;
        private String rightText;
        private String mTextTitle;
        private String msg;
        private boolean isHideInput;
        private boolean isHideClose;
        private boolean isHideTitle;
        private boolean mIsOneButton;

        /**
         * One-button mode hides the cancel button, leaving confirm and the close area.
         */
        public Builder isOneButton(boolean isOneButton) {
            mIsOneButton = isOneButton;
            return this;
        }

        public Builder isHideInput(boolean isHideInput) {
            this.isHideInput = isHideInput;
            return this;
        }

        public Builder isHideClose(boolean isHideClose) {
            this.isHideClose = isHideClose;
            return this;
        }

        public Builder isHideTitle(boolean isHideTitle) {
            this.isHideTitle = isHideTitle;
            return this;
        }

        public Builder setMessage(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setTextDetail(String textDetail) {
            mTextDetail = textDetail;
            return this;
        }

        public Builder setTitle(String title) {
            mTextTitle = title;
            return this;
        }

        /**
         * Zero, the default, adds no length filter.
         */
        public Builder setMaxInput(int maxInput) {
            mMaxInput = maxInput;
            return this;
        }

        /**
         * Takes an android.text.InputType value; zero keeps the layout's type.
         */
        public Builder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        public Builder setHint(String hint) {
            mHint = hint;
            return this;
        }

        /**
         * Text for the cancel button; setRightText labels the confirm button.
         */
        public Builder setLeftText(String text) {
            this.leftText = text;
            return this;
        }

        public Builder setRightText(String text) {
            this.rightText = text;
            return this;
        }

        @Override
        public InputDialog build() {
            return InputDialog.newInstance(this);
        }
    }

}
