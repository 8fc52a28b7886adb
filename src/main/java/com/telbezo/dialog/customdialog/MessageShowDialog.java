/*
 * Shows a message dialog with an optional title, plain and bold message lines, an optional top
 * image and up to two buttons. Builder setters gather text, colours, pixel sizes and flags;
 * newInstance copies them into the argument Bundle, and setView reads them back to configure the
 * inflated layout. Confirm reports 1 and cancel reports 2 to mDialogClickResultListener along with
 * the dialog, and neither button dismisses it, while the close area dismisses without reporting.
 * Null strings, false flags and zero numbers keep the layout's own look.
 */
package com.telbezo.dialog.customdialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbezo.dialog.R;
import com.telbezo.dialog.baselib.BaseDialogFragment;

/**
 * ==================================
 * <p/>
 * 标题 消息 确认
 * <p/>
 *
 */
public class MessageShowDialog extends BaseDialogFragment {

    /**
     * Keys shared by newInstance and setView; a key changed in one place must change in the other.
     */
    private static final String PARAM_MESSAGE_SIZE = "message_size";
    private static final String PARAM_MESSAGE_BOLD_SIZE = "message_bold_size";
    private static final String PARAM_MESSAGE_COLOR = "message_color";
    private static final String PARAM_MESSAGE_BOLD_COLOR = "message_bold_color";
    private static final String LEFT_BTN_COLOR = "left_btn_color";
    private static final String RIGHT_BTN_COLOR = "right_btn_color";
    private static final String SHOW_TOP_IMAGE = "show_top_image";
    private static final String HIDE_CLOSE = "hide_close";
    private static final String HIDE_TITLE = "hide_title";
    protected static final String LEFT_TEXT = "left_text";
    protected static final String RIGHT_TEXT = "right_text";
    private static final String PARAM_MESSAGE_BOLD = "message_bold";
    private static final String PARAM_MESSAGE = "message_two";
    private static final String PARAM_TITLE = "title";
    private static final String SHOW_IMAGE = "show_image";
    private static final String ONE_BUTTON = "one_button";

    public static Builder newConfirmBuilder() {
        return new Builder();
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lib_message_show, container, false);
        final TextView tv_title = view.findViewById(R.id.dialoglib_message_show_title);
        final TextView messageTv = view.findViewById(R.id.dialoglib_message_show_tv_message);
        final TextView tv_message_bold = view.findViewById(R.id.dialoglib_message_show_tv_message_bold);
        TextView cancelBtn = view.findViewById(R.id.dialoglib_message_show_cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.dialoglib_message_show_confirm_btn);
        ImageView topImageView = view.findViewById(R.id.dialoglib_messageShow_imageView);
        RelativeLayout ivTitle = view.findViewById(R.id.dialoglib_message_show_title_rl);
        RelativeLayout ivClose = view.findViewById(R.id.dialoglib_message_show_fl_close);

        // Without arguments nothing is configured and no click listeners are attached.
        if (getArguments() == null) {
            return view;
        }

        // An empty title only clears the text and leaves visibility to the layout; the plain
        // message below is handled the same way.
        if (!TextUtils.isEmpty(getArguments().getString(PARAM_TITLE))) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(getArguments().getString(PARAM_TITLE));
        } else {
            tv_title.setText("");
        }
        if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE))) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(getArguments().getString(PARAM_MESSAGE));
        } else {
            messageTv.setText("");
        }
        // Unlike the plain line, the bold line is removed from the layout when empty.
        if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_BOLD))) {
            tv_message_bold.setVisibility(View.VISIBLE);
            tv_message_bold.setText(getArguments().getString(PARAM_MESSAGE_BOLD));
        } else {
            tv_message_bold.setVisibility(View.GONE);
            tv_message_bold.setText("");
        }

        // This runs before the left-text check below, which makes the cancel button visible again
        // when left text is given, so one-button mode holds only without left text.
        if (getArguments().getBoolean(ONE_BUTTON)) {
            cancelBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getArguments().getString(LEFT_TEXT))) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(getArguments().getString(LEFT_TEXT));
        } else {
            // Fixed default label used when no left text is given; the confirm button gets its own
            // default below.
            cancelBtn.setText("取消");
        }
        if (!TextUtils.isEmpty(getArguments().getString(RIGHT_TEXT))) {
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setText(getArguments().getString(RIGHT_TEXT));
        } else {
            confirmBtn.setText("确认");
        }

        if (getArguments().getBoolean(HIDE_TITLE)) {
            ivTitle.setVisibility(View.GONE);
        }
        if (getArguments().getBoolean(HIDE_CLOSE)) {
            ivClose.setVisibility(View.GONE);
        }
        // Only this flag shows the top image; a resource id alone does not make it visible.
        if (getArguments().getBoolean(SHOW_TOP_IMAGE)) {
            topImageView.setVisibility(View.VISIBLE);
        } else {
            topImageView.setVisibility(View.GONE);
        }
        // Used as a drawable resource id and set as the background; zero keeps the layout's image.
        if (getArguments().getInt(SHOW_IMAGE) != 0) {
            topImageView.setBackgroundResource(getArguments().getInt(SHOW_IMAGE));
        }
        // Colour strings go through Color.parseColor, which accepts forms such as "#RRGGBB" or
        // "#AARRGGBB" and throws IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(getArguments().getString(RIGHT_BTN_COLOR))) {
            confirmBtn.setTextColor(Color.parseColor(getArguments().getString(RIGHT_BTN_COLOR)));
        }
        if (!TextUtils.isEmpty(getArguments().getString(LEFT_BTN_COLOR))) {
            cancelBtn.setTextColor(Color.parseColor(getArguments().getString(LEFT_BTN_COLOR)));
        }
        if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_COLOR))) {
            messageTv.setTextColor(Color.parseColor(getArguments().getString(PARAM_MESSAGE_COLOR)));
        }
        if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_BOLD_COLOR))) {
            tv_message_bold.setTextColor(Color.parseColor(getArguments().getString(PARAM_MESSAGE_BOLD_COLOR)));
        }
        // Sizes are in raw pixels, not scaled sp, so a value of 42 gives 42-pixel text on any
        // screen density. Zero, the Bundle and builder default, skips the call and keeps the
        // layout's size.
        if (0 != getArguments().getFloat(PARAM_MESSAGE_SIZE)) {
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getArguments().getFloat(PARAM_MESSAGE_SIZE));
        }
        if (0 != getArguments().getFloat(PARAM_MESSAGE_BOLD_SIZE)) {
            tv_message_bold.setTextSize(TypedValue.COMPLEX_UNIT_PX, getArguments().getFloat(PARAM_MESSAGE_BOLD_SIZE));
        }
        // Close dismisses directly and does not notify the listener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 marks the left button; the listener decides whether to dismiss.
                if (mDialogClickResultListener != null) {
                    mDialogClickResultListener.result(2, MessageShowDialog.this);
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 marks the right button.
                if (mDialogClickResultListener != null) {
                    mDialogClickResultListener.result(1, MessageShowDialog.this);
                }
            }
        });
        return view;
    }

    /**
     * Starts from getArgumentBundle's base options and adds every builder field under the keys
     * setView reads.
     */
    private static MessageShowDialog newInstance(Builder builder) {
        MessageShowDialog dialog = new MessageShowDialog();
        Bundle args = getArgumentBundle(builder);

        args.putString(PARAM_TITLE, builder.mTitle);
        args.putString(LEFT_TEXT, builder.leftBtn);
        args.putString(RIGHT_TEXT, builder.rightBtn);
        args.putString(PARAM_MESSAGE, builder.msg);
        args.putString(PARAM_MESSAGE_BOLD, builder.msgBold);
        args.putBoolean(HIDE_TITLE, builder.hideTitle);
        args.putBoolean(HIDE_CLOSE, builder.hideClose);
        args.putBoolean(SHOW_TOP_IMAGE, builder.showTopImage);
        args.putBoolean(ONE_BUTTON, builder.mIsOneButton);
        args.putString(RIGHT_BTN_COLOR, builder.mRightBtnColor);
        args.putString(LEFT_BTN_COLOR, builder.mLeftBtnColor);
        args.putString(PARAM_MESSAGE_COLOR, builder.mMessageColor);
        args.putString(PARAM_MESSAGE_BOLD_COLOR, builder.mMessageBoldColor);
        args.putFloat(PARAM_MESSAGE_SIZE, builder.mMessageSize);
        args.putFloat(PARAM_MESSAGE_BOLD_SIZE, builder.mMessageBoldSize);
        args.putInt(SHOW_IMAGE, builder.imgUrl);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Fluent builder; each setter returns this so calls can be chained before build.
     */
    public static class Builder extends BaseDialogFragment.Builder<Builder, MessageShowDialog> {
        private String mTitle;
        private String mRightBtnColor;
        private String mLeftBtnColor;
        private String mMessageColor;
        private String mMessageBoldColor;
        private float mMessageSize;
        private float mMessageBoldSize;
        private String msg;
        private String msgBold;
        private boolean mIsOneButton;
        private String leftBtn;
        private String rightBtn;
        private boolean hideTitle;
        private boolean hideClose;
        private boolean showTopImage;
        /**
         * Holds a drawable resource id used as the top image's background; 0 means unset.
         */
        private int imgUrl;

        /**
         * One-button mode hides cancel, but a left text set with setLeftBtn shows it again.
         */
        public Builder isOneButton(boolean isOneButton) {
            mIsOneButton = isOneButton;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setLeftBtn(String text) {
            leftBtn = text;
            return this;
        }

        public Builder setRightBtn(String text) {
            rightBtn = text;
            return this;
        }

        /**
         * Must be a string that Color.parseColor accepts; an unparseable value fails when the view
         * is built, not here.
         */
        public Builder setRightBtnColor(String rightBtnColor) {
            mRightBtnColor = rightBtnColor;
            return this;
        }

        public Builder setLeftBtnColor(String leftBtnColor) {
            mLeftBtnColor = leftBtnColor;
            return this;
        }

        public Builder setBoldMessageColor(String boldMessageColor) {
            mMessageBoldColor = boldMessageColor;
            return this;
        }

        public Builder setMessageColor(String messageColor) {
            mMessageColor = messageColor;
            return this;
        }

        public Builder setMessage(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setBoldMessage(String msg) {
            msgBold = msg;
            return this;
        }

        /**
         * Size in pixels; 0 keeps the layout's text size.
         */
        public Builder setMessageSize(float size) {
            mMessageSize = size;
            return this;
        }

        public Builder setMessageBoldSize(float size) {
            mMessageBoldSize = size;
            return this;
        }

        public Builder isHideTitle(boolean isHideTitle) {
            this.hideTitle = isHideTitle;
            return this;
        }

        public Builder isHideClose(boolean isHideClose) {
            this.hideClose = isHideClose;
            return this;
        }

        /**
         * Needed to see the image set by setImgUrl, which only changes its background.
         */
        public Builder isShowTopImageView(boolean isShow) {
            this.showTopImage = isShow;
            return this;
        }

        public Builder setImgUrl(int imageUrl) {
            this.imgUrl = imageUrl;
            return this;
        }

        @Override
        public MessageShowDialog build() {
            return MessageShowDialog.newInstance(this);
        }
    }

}
