/*
 * Builds a dialog with a title, two optional message lines, a tip line, a close area and a slide
 * switch. Callers chain setters on Builder, and build() passes the Builder to newInstance.
 * newInstance copies each setting into the fragment's argument Bundle, so the values are kept when
 * the fragment is re-created. setView later reads only those arguments back, fills and styles the
 * inflated layout, sends slide-switch changes to mDialogClickResultListener and makes the close
 * area dismiss the dialog. Every value must therefore be set on the Builder before build(); later
 * changes to the Builder never reach the fragment.
 */
package com.telbezo.dialog.customdialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbezo.dialog.R;
import com.telbezo.dialog.baselib.BaseDialogFragment;

/**
 * 滑动
 */
public class SlideDialog extends BaseDialogFragment {

    /**
     * Bundle keys that newInstance writes and setView reads. Both sides use these constants, so
     * the stored strings only have to stay unique, not match the constant names.
     */
    private static final String IS_HIDE_CLOSE = "isShowClose";
    private static final String IS_HIDE_CLOSE_IMAGE = "isShowCloseImage";

    private static final String PARAM_MESSAGE_ONE = "message_one";
    private static final String PARAM_MESSAGE_SECOND = "message_second";
    private static final String PARAM_MESSAGE_TOP_SPANNED = "message_one_spanned";
    private static final String PARAM_MESSAGE_BOTTOM_SPANNED = "message_two_spanned";


    /**
     * Keys for the two optional text sizes, given in pixels; a stored 0 means the layout's size is
     * kept.
     */
    private static final String PARAM_MESSAGE_ONE_SIZE = "message_one_size";
    private static final String PARAM_MESSAGE_TWO_SIZE = "message_two_size";

    private static final String PARAM_TITLE = "title";
    protected static final String PARAM_TIPS = "massage_tips";
    protected static final String PARAM_TIPS_COLOR = "massage_tips_color";
    protected static final String PARAM_TITLE_BOLD = "title_bold";

    public static Builder newSlideBuilder() {
        return new Builder();
    }

    /**
     * Starts from the Bundle that getArgumentBundle builds from the base Builder settings, then
     * adds this dialog's own fields. Fields that were never set go in as null, false or 0. setView
     * reads those as empty text, a shown close area, normal title weight and default colour or
     * size.
     */
    private static SlideDialog newInstance(Builder builder) {
        SlideDialog fragment = new SlideDialog();
        Bundle bundle = getArgumentBundle(builder);
        bundle.putString(PARAM_TIPS, builder.mMessageTips);
        bundle.putString(PARAM_TITLE, builder.mTitle);
        bundle.putString(PARAM_MESSAGE_ONE, builder.mMessageOne);
        bundle.putString(PARAM_MESSAGE_SECOND, builder.mMessageSecond);
        bundle.putString(PARAM_MESSAGE_BOTTOM_SPANNED, builder.mMessageTwoSpanned);
        bundle.putString(PARAM_MESSAGE_TOP_SPANNED, builder.mMessageOneSpanned);
        bundle.putInt(PARAM_TIPS_COLOR, builder.mMessageTipsColor);
        bundle.putBoolean(IS_HIDE_CLOSE_IMAGE, builder.isHideCloseImage);
        bundle.putBoolean(IS_HIDE_CLOSE, builder.isHideClose);
        bundle.putBoolean(PARAM_TITLE_BOLD, builder.isTitleBold);
        bundle.putFloat(PARAM_MESSAGE_ONE_SIZE, builder.mMessageOneSize);
        bundle.putFloat(PARAM_MESSAGE_TWO_SIZE, builder.mMessageTwoSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view comes back unattached to container.
        View view = inflater.inflate(R.layout.dialog_lib_slide, container, false);
        TextView titleTv = view.findViewById(R.id.dialoglib_slide_tv_title);
        TextView mobileTv = view.findViewById(R.id.dialoglib_slide_tv_mobile);
        TextView nameTv = view.findViewById(R.id.dialoglib_slide_tv_name);
        DialogLibSlideSwitch slideSwitch = view.findViewById(R.id.dialoglib_slide_switch);
        FrameLayout closeFrameLayout = view.findViewById(R.id.dialoglib_slide_fl_close);
        ImageView closeImage = view.findViewById(R.id.dialoglib_slide_iv_close);
        TextView desTv = view.findViewById(R.id.dialoglib_slide_tv_des);

        // With no arguments the view is returned as the layout defines it and no listeners are
        // set, so neither the slide switch nor the close area reacts.
        if (getArguments() != null) {
            if (getArguments().getBoolean(IS_HIDE_CLOSE)) {
                closeFrameLayout.setVisibility(View.GONE);
            } else {
                closeFrameLayout.setVisibility(View.VISIBLE);
            }
            // Hides only the image. The close frame and its dismiss click stay active unless
            // IS_HIDE_CLOSE is also set.
            if (getArguments().getBoolean(IS_HIDE_CLOSE_IMAGE)) {
                closeImage.setVisibility(View.GONE);
            } else {
                closeImage.setVisibility(View.VISIBLE);
            }
            if (getArguments().getBoolean(PARAM_TITLE_BOLD)) {
                titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            //tips
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_TIPS))) {
                // Null and empty tips both end up as blank text rather than whatever text the
                // layout defines.
                desTv.setText(getArguments().getString(PARAM_TIPS));
            } else {
                desTv.setText("");
            }
            // The stored int is used as a colour resource id and resolved against the activity. 0,
            // the default when setTipsColor was never called, keeps the layout's colour.
            if (getArguments().getInt(PARAM_TIPS_COLOR) != 0) {
                desTv.setTextColor(ContextCompat.getColor(getActivity(), getArguments().getInt(PARAM_TIPS_COLOR)));
            }
            //设置title
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_TITLE))) {
                titleTv.setText(getArguments().getString(PARAM_TITLE));
            } else {
                titleTv.setText("");
            }
            //设置第一行文字
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_ONE))) {
                mobileTv.setText(getArguments().getString(PARAM_MESSAGE_ONE));
            } else {
                // An empty plain first line is blanked and hidden. The spanned check below runs
                // afterwards and wins whenever it has text, even if plain text was also set.
                mobileTv.setText("");
                mobileTv.setVisibility(View.GONE);
            }
            //设置第一行文字
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_TOP_SPANNED))) {
                // Parses the string as HTML and makes the view visible again. Example:
                // setMessageOne(null) with setMessageOneSpanned("<b>A</b>") first hides mobileTv
                // above, then shows a bold A here.
                mobileTv.setText(Html.fromHtml(getArguments().getString(PARAM_MESSAGE_TOP_SPANNED)));
                mobileTv.setVisibility(View.VISIBLE);
            }
            //设置第二行文字
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_SECOND))) {
                nameTv.setText(getArguments().getString(PARAM_MESSAGE_SECOND));
            } else {
                nameTv.setText("");
                // The second line follows the same plain-then-spanned order: a non-empty spanned
                // value replaces messageSecond and makes nameTv visible again.
                nameTv.setVisibility(View.GONE);
            }
            //设置第二行文字
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_BOTTOM_SPANNED))) {
                nameTv.setText(Html.fromHtml(getArguments().getString(PARAM_MESSAGE_BOTTOM_SPANNED)));
                nameTv.setVisibility(View.VISIBLE);
            }
            //设置第一行文字大小
            if (0 != getArguments().getFloat(PARAM_MESSAGE_ONE_SIZE)) {
                // Sizes are applied in raw pixels, not sp, so 42f gives 42 px whatever the user's
                // font scale. Because 0 means "unset", a size of 0 can never be requested.
                mobileTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getArguments().getFloat(PARAM_MESSAGE_ONE_SIZE));
            }
            //设置第二行文字大小
            if (0 != getArguments().getFloat(PARAM_MESSAGE_TWO_SIZE)) {
                nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getArguments().getFloat(PARAM_MESSAGE_TWO_SIZE));
            }
            // Every state change reports result(true, this), whether the switch turned on or off;
            // the on flag is ignored. Nothing happens when no listener is set.
            slideSwitch.setOnStateChangedListener(new DialogLibSlideSwitch.OnStateChangedListener() {
                @Override
                public void onStateChanged(boolean on) {
                    if (mDialogClickResultListener != null) {
                        mDialogClickResultListener.result(true, SlideDialog.this);
                    }
                }
            });
            // Dismisses without calling mDialogClickResultListener, so the listener hears about
            // slides but not about closes.
            closeFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭窗体
                    dismiss();
                }
            });
        }

        return view;
    }

    /**
     * Collects settings in plain fields through fluent setters that each return this. Nothing is
     * validated, and each field keeps its Java default until it is set.
     */
    public static class Builder extends BaseDialogFragment.Builder<Builder, SlideDialog> {

        private String mMessageTips;
        private String mMessageOne;
        private String mMessageSecond;
        private String mMessageOneSpanned;
        private String mMessageTwoSpanned;
        private String mTitle;
        private boolean isHideClose;
        private boolean isHideCloseImage;
        private boolean isTitleBold;
        /**
         * A colour resource id, not an ARGB value, because setView passes it to
         * ContextCompat.getColor.
         */
        private int mMessageTipsColor;
        /**
         * Text sizes in pixels; 0 keeps the size from the layout.
         */
        private float mMessageOneSize;
        private float mMessageTwoSize;

        public Builder() {

        }

        public Builder isHideCloseImage(boolean hideCloseImage) {
            isHideCloseImage = hideCloseImage;
            return this;
        }

        public Builder setTipsColor(int color) {
            mMessageTipsColor = color;
            return this;
        }


        public Builder isHideClose(boolean hideClose) {
            isHideClose = hideClose;
            return this;
        }

        public Builder isTitleBold(boolean isBold) {
            this.isTitleBold = isBold;
            return this;
        }

        public Builder setTitle(String titleStr) {
            this.mTitle = titleStr;
            return this;
        }

        public Builder setMessageOne(String messageOneStr) {
            this.mMessageOne = messageOneStr;
            return this;
        }

        public Builder setMessageOneSpanned(String messageOneSpanned) {
            this.mMessageOneSpanned = messageOneSpanned;
            return this;
        }

        public Builder setMessageSecond(String messageSecondStr) {
            this.mMessageSecond = messageSecondStr;
            return this;
        }

        public Builder setMessageSecondSpanned(String messageTwoSpanned) {
            this.mMessageTwoSpanned = messageTwoSpanned;
            return this;
        }

        public Builder setMessageTips(String tipsStr) {
            this.mMessageTips = tipsStr;
            return this;
        }

        //设置第一行文字大小
        public Builder setMessageOneSize(float size) {
            this.mMessageOneSize = size;
            return this;
        }

        //设置第二行文字大小
        public Builder setMessageTwoSize(float size) {
            this.mMessageTwoSize = size;
            return this;
        }

        /**
         * Each call creates a new fragment from the current field values, so one Builder can
         * produce several dialogs.
         */
        @Override
        public SlideDialog build() {
            return newInstance(this);
        }
    }
}
