/*
 * Builds a confirm dialog whose title, two message lines, two tip lines and two buttons are all
 * optional and are set through a fluent Builder. build() passes the Builder to newInstance, which
 * copies each of the Builder's own fields into the fragment's argument Bundle, so the settings
 * live in the arguments rather than in fields. setView then inflates the layout and reads those
 * arguments back. It hides each empty text view, applies non-zero colours, drawables and pixel
 * sizes, and wires clicks to mDialogClickResultListener with result codes 1 to 5. Only the close
 * control dismisses the dialog itself.
 */
package com.telbezo.dialog.customdialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbezo.dialog.R;
import com.telbezo.dialog.baselib.BaseDialogFragment;

/**
 * 确定弹窗，适用于 标题 ， 提示内容 ， 上按钮的内容 ， 下按钮的内容的展示
 */
public class ConfirmDialog extends BaseDialogFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and setView, which reads them; both
     * sides must use the same constant. Several key strings are equal to the ones in
     * CustomListDialog.
     */
    private static final String PARAM_TITLE = "title"; // dialog的title标题
    private static final String PARAM_TIPS_TOP = "message_tips_top";  // 提示内容(顶部)
    private static final String PARAM_TIPS_BOTTOM = "message_tips_bottom";  // 提示内容(底部)
    private static final String PARAM_MESSAGE_ONE = "message_one";  // 提示内容1
    private static final String PARAM_MESSAGE_ONE_SIZE = "message_one_size";  // 提示内容1字体大小
    private static final String PARAM_MESSAGE_TOP_SPANNED = "message_one_spanned";  // 提示内容1(可拼接颜色)
    private static final String PARAM_MESSAGE_BOTTOM_SPANNED = "message_two_spanned";  // 提示内容2(可拼接颜色)
    private static final String PARAM_MESSAGE_TWO = "message_two";  // 提示内容2
    private static final String PARAM_MESSAGE_TWO_SIZE = "message_two_size";  // 提示内容2字体大小
    protected static final String TOP_TEXT = "top_text";  // 上按钮的文字内容
    private static final String TOP_BTN_COLOR = "top_text_color";  // 上按钮的文字颜色
    private static final String TOP_TIP_COLOR = "top_tip_color";  // 提示内容的文字颜色(String)
    private static final String TOP_BTN_DRAWABLE = "top_text_drawable";  // 上按钮的背景图片
    protected static final String BOTTOM_TEXT = "bottom_text"; // 下按钮的文字内容
    private static final String BOTTOM_BTN_COLOR = "bottom_text_color";  // 下按钮的文字颜色
    private static final String BOTTOM_TIP_COLOR = "bottom_tip_color";  // 提示内容的文字颜色
    private static final String BOTTOM_BTN_DRAWABLE = "bottom_text_drawable";  // 下按钮的背景图片
    /**
     * The stored boolean means hide: true removes the close control, false shows it.
     */
    private static final String IS_HIDE_CLOSE = "isShowClose";  // 是否隐藏关闭按钮
    /**
     * The stored boolean means hide: true removes the whole title bar, false shows it.
     */
    private static final String IS_HIDE_TITLE = "isShowTitle";  // 是否隐藏标题栏


    /**
     * Returns a new Builder; no dialog exists until build() calls newInstance.
     */
    public static ConfirmDialog.Builder newConfirmBuilder() {
        return new ConfirmDialog.Builder();
    }


    private static ConfirmDialog newInstance(ConfirmDialog.Builder builder) {
        final ConfirmDialog fragment = new ConfirmDialog();
        // Starts from the bundle getArgumentBundle derives from this Builder, then adds this
        // dialog's own keys to it.
        final Bundle args = getArgumentBundle(builder);
        args.putString(TOP_TEXT, builder.mTopBtn);
        args.putString(PARAM_TITLE, builder.mTitle);
        args.putString(BOTTOM_TEXT, builder.mBottomBtn);
        args.putString(PARAM_TIPS_BOTTOM, builder.mTipsBottom);
        args.putString(PARAM_TIPS_TOP, builder.mTipsTop);
        args.putString(PARAM_MESSAGE_ONE, builder.mMessageOne);
        // Sizes are stored as floats; 0, the value when the setter is never called, later means
        // keep the layout's size.
        args.putFloat(PARAM_MESSAGE_ONE_SIZE, builder.mMessageOneSize);
        args.putFloat(PARAM_MESSAGE_TWO_SIZE, builder.mMessageTwoSize);
        args.putString(PARAM_MESSAGE_BOTTOM_SPANNED, builder.mMessageTwoSpanned);
        args.putString(PARAM_MESSAGE_TOP_SPANNED, builder.mMessageOneSpanned);
        args.putString(PARAM_MESSAGE_TWO, builder.mMessageTwo);
        args.putBoolean(IS_HIDE_CLOSE, builder.isHideClose);
        args.putBoolean(IS_HIDE_TITLE, builder.isHideTitle);
        // Int colours and drawable ids are stored even when unset; 0 is read back as not set.
        args.putInt(TOP_BTN_COLOR, builder.mTopBtnColor);
        args.putInt(BOTTOM_BTN_COLOR, builder.mBottomBtnColor);
        args.putInt(BOTTOM_TIP_COLOR, builder.mBottomTipColor);
        // The top tip colour is stored as a String and is only parsed when the view is built.
        args.putString(TOP_TIP_COLOR, builder.mTopTipColor);
        args.putInt(TOP_BTN_DRAWABLE, builder.mTopBtnDrawable);
        args.putInt(BOTTOM_BTN_DRAWABLE, builder.mBottomBtnDrawable);
        // Everything setView needs is in the arguments, which a fragment keeps when it is
        // recreated.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置内部主view
     *
     * @param inflater           View 布局器
     * @param container          ViewGroup 容器
     * @param savedInstanceState Bundle 携带信息
     * @return View 自定义view
     */
    @Override
    protected View setView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned for the base class to place, so it is not attached to container
        // here.
        final View view = inflater.inflate(R.layout.dialog_lib_confirm, container, false);
        RelativeLayout titleLayout = view.findViewById(R.id.dialoglib_confirm_title_rl);
        TextView title = view.findViewById(R.id.dialoglib_confirm_title);
        RelativeLayout close = view.findViewById(R.id.dialoglib_confirm_fl_close);
        TextView textView1 = view.findViewById(R.id.dialoglib_confirm_closemessage1);
        TextView textView2 = view.findViewById(R.id.dialoglib_confirm_message2);
        // tip_bottom shows PARAM_TIPS_TOP and tip_right shows PARAM_TIPS_BOTTOM, and their clicks
        // report 4 and 5.
        TextView tip_bottom = view.findViewById(R.id.dialoglib_confirm_tv_tipMsgTop);
        TextView tip_right = view.findViewById(R.id.dialoglib_confirm_tv_tipMsgBottom);
        TextView btn_bottom = view.findViewById(R.id.dialoglib_confirm_btnBottom);
        TextView btn_top = view.findViewById(R.id.dialoglib_confirm_btnTop);

        // With no arguments the inflated layout is returned as it is, with no texts set and no
        // click handlers.
        if (getArguments() != null) {
            // An empty or null title leaves the title view in place with blank text; only
            // IS_HIDE_TITLE below removes the whole bar.
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_TITLE))) {
                title.setVisibility(View.VISIBLE);
                title.setText(getArguments().getString(PARAM_TITLE));
            } else {
                title.setText("");
            }
            // TextUtils.isEmpty treats null and "" alike, so an unset message makes its view GONE,
            // taking no space.
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_ONE))) {
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(getArguments().getString(PARAM_MESSAGE_ONE));
            } else {
                textView1.setVisibility(View.GONE);
            }
            // Runs after the plain text, so the HTML message wins. With messageOne "a" and spanned
            // "<b>b</b>", the view shows a bold b. An empty spanned value leaves the plain-text
            // result alone.
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_TOP_SPANNED))) {
                textView1.setText(Html.fromHtml(getArguments().getString(PARAM_MESSAGE_TOP_SPANNED)));
                textView1.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_TWO))) {
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(getArguments().getString(PARAM_MESSAGE_TWO));
            } else {
                textView2.setVisibility(View.GONE);
            }
            // Same override for the second message: a non-empty HTML string replaces the plain
            // text and shows the view again.
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_BOTTOM_SPANNED))) {
                textView2.setText(Html.fromHtml(getArguments().getString(PARAM_MESSAGE_BOTTOM_SPANNED)));
                textView2.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_TIPS_TOP))) {
                tip_bottom.setVisibility(View.VISIBLE);
                tip_bottom.setText(getArguments().getString(PARAM_TIPS_TOP));
            } else {
                tip_bottom.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_TIPS_BOTTOM))) {
                tip_right.setVisibility(View.VISIBLE);
                tip_right.setText(getArguments().getString(PARAM_TIPS_BOTTOM));
            } else {
                tip_right.setVisibility(View.GONE);
            }
            // A button with no text is removed, so giving only top text yields a one-button
            // dialog.
            if (!TextUtils.isEmpty(getArguments().getString(TOP_TEXT))) {
                btn_top.setVisibility(View.VISIBLE);
                btn_top.setText(getArguments().getString(TOP_TEXT));
            } else {
                btn_top.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getArguments().getString(BOTTOM_TEXT))) {
                btn_bottom.setVisibility(View.VISIBLE);
                btn_bottom.setText(getArguments().getString(BOTTOM_TEXT));
            } else {
                btn_bottom.setVisibility(View.GONE);
            }
            // Colours are ARGB ints applied only when non-zero, so colour 0 (transparent black) is
            // never applied and the layout's colour stays.
            if (getArguments().getInt(TOP_BTN_COLOR) != 0) {
                btn_top.setTextColor(getArguments().getInt(TOP_BTN_COLOR));
            }
            if (getArguments().getInt(BOTTOM_TIP_COLOR) != 0) {
                tip_right.setTextColor(getArguments().getInt(BOTTOM_TIP_COLOR));
            }
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name it
            // knows; any other non-empty string throws IllegalArgumentException while the view is
            // built.
            if (!TextUtils.isEmpty(getArguments().getString(TOP_TIP_COLOR))) {
                tip_bottom.setTextColor(Color.parseColor(getArguments().getString(TOP_TIP_COLOR)));
            }
            // A drawable resource id replaces the top button background; 0 keeps the layout's
            // background.
            if (getArguments().getInt(TOP_BTN_DRAWABLE) != 0) {
                btn_top.setBackgroundResource(getArguments().getInt(TOP_BTN_DRAWABLE));
            }
            if (getArguments().getInt(BOTTOM_BTN_COLOR) != 0) {
                btn_bottom.setTextColor(getArguments().getInt(BOTTOM_BTN_COLOR));
            }
            if (getArguments().getInt(BOTTOM_BTN_DRAWABLE) != 0) {
                btn_bottom.setBackgroundResource(getArguments().getInt(BOTTOM_BTN_DRAWABLE));
            }
            // The size is in raw pixels, not sp. For example, setMessageOneSize(42f) gives 42 px
            // text on every screen density, so a value from Resources.getDimension, which is
            // already in px, fits.
            if (0 != getArguments().getFloat(PARAM_MESSAGE_ONE_SIZE)) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getArguments().getFloat(PARAM_MESSAGE_ONE_SIZE));
            }
            if (0 != getArguments().getFloat(PARAM_MESSAGE_TWO_SIZE)) {
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getArguments().getFloat(PARAM_MESSAGE_TWO_SIZE));
            }
            // Visibility of the close control and the title bar is set after their contents, so
            // hiding the bar removes any title text as well.
            if (getArguments().getBoolean(IS_HIDE_CLOSE)) {
                close.setVisibility(View.GONE);
            } else {
                close.setVisibility(View.VISIBLE);
            }
            if (getArguments().getBoolean(IS_HIDE_TITLE)) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
            }
            // Close reports code 3 to the listener, if there is one.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogClickResultListener != null) {
                        // Only close dismisses, whether or not a listener is set.
                        mDialogClickResultListener.result(3, ConfirmDialog.this);
                    }
                    dismiss();
                }
            });
            // The bottom button reports 2 and leaves the dialog open; a listener that wants it
            // closed must dismiss the dialog it receives.
            btn_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogClickResultListener != null) {
                        mDialogClickResultListener.result(2, ConfirmDialog.this);
                    }
                }
            });

            // The top button reports 1 and, like the bottom button, does not dismiss.
            btn_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogClickResultListener != null) {
                        mDialogClickResultListener.result(1, ConfirmDialog.this);
                    }
                }
            });
            // Tapping the text from PARAM_TIPS_BOTTOM reports 5; it can only fire while that text
            // is shown.
            tip_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogClickResultListener != null) {
                        mDialogClickResultListener.result(5, ConfirmDialog.this);
                    }
                }
            });
            // Tapping the text from PARAM_TIPS_TOP reports 4.
            tip_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogClickResultListener != null) {
                        mDialogClickResultListener.result(4, ConfirmDialog.this);
                    }
                }
            });
        }
        return view;
    }

    /**
     * 生成dialog的构造类
     */
    public static class Builder extends BaseDialogFragment.Builder<ConfirmDialog.Builder, ConfirmDialog> {

        /**
         * Unset fields keep Java defaults (null, 0, false); setView reads null and 0 as not set
         * and false as show.
         */
        private String mMessageOneSpanned;
        private String mMessageTwoSpanned;
        private String mTitle;
        private String mMessageOne;
        private float mMessageOneSize;
        private float mMessageTwoSize;
        private String mMessageTwo;
        private String mTopBtn;
        private int mTopBtnColor;
        private String mTopTipColor;
        private int mTopBtnDrawable;
        private int mBottomBtnDrawable;
        private int mBottomBtnColor;
        private int mBottomTipColor;
        private boolean isHideClose;
        private boolean isHideTitle;
        private String mBottomBtn;
        private String mTipsTop;
        private String mTipsBottom;

        /**
         * true removes the whole title bar, not just its text.
         */
        public Builder isHideTitle(boolean isHideTitle) {
            this.isHideTitle = isHideTitle;
            return this;
        }

        public Builder isHideClose(boolean isHideClose) {
            this.isHideClose = isHideClose;
            return this;
        }


        /**
         * Takes an HTML string rendered with Html.fromHtml into the first message view; when it is
         * non-empty it wins over setMessageOne.
         */
        public Builder setMessageOneSpanned(String mMessageOne) {
            this.mMessageOneSpanned = mMessageOne;
            return this;
        }

        /**
         * HTML string for the second message view; when it is non-empty it wins over
         * setMessageTwo.
         */
        public Builder setMessageSecondSpanned(String mMessageOne) {
            this.mMessageTwoSpanned = mMessageOne;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessageOne(String mMessageOne) {
            this.mMessageOne = mMessageOne;
            return this;
        }

        /**
         * Pixel size for the first message; 0 keeps the layout's size.
         */
        public Builder setMessageOneSize(float dimens) {
            this.mMessageOneSize = dimens;
            return this;
        }

        public Builder setMessageTwoSize(float dimens) {
            this.mMessageTwoSize = dimens;
            return this;
        }

        public Builder setMessageTwo(String mMessageTwo) {
            this.mMessageTwo = mMessageTwo;
            return this;
        }

        public Builder setTopBtn(String mTopBtn) {
            this.mTopBtn = mTopBtn;
            return this;
        }

        /**
         * An ARGB colour int passed to setTextColor, not a resource id, so a colour resource must
         * be resolved first.
         */
        public Builder setTopBtnColor(int mTopBtnColor) {
            this.mTopBtnColor = mTopBtnColor;
            return this;
        }

        /**
         * A colour string parsed with Color.parseColor, unlike the int colour setters.
         */
        public Builder setTopTipColor(String mTopTipColor) {
            this.mTopTipColor = mTopTipColor;
            return this;
        }

        /**
         * A drawable resource id used as the top button background; 0 leaves the default.
         */
        public Builder setTopBtnDrawable(int mTopBtnDrawable) {
            this.mTopBtnDrawable = mTopBtnDrawable;
            return this;
        }

        public Builder setBottomBtnDrawable(int mBottomBtnDrawable) {
            this.mBottomBtnDrawable = mBottomBtnDrawable;
            return this;
        }

        /**
         * An ARGB colour int for the bottom button text; 0 leaves the layout's colour.
         */
        public Builder setBottomBtnColor(int mBottomBtnColor) {
            this.mBottomBtnColor = mBottomBtnColor;
            return this;
        }

        /**
         * An ARGB colour int for the text from PARAM_TIPS_BOTTOM; 0 leaves the layout's colour.
         */
        public Builder setBottomTipColor(int mBottomTipColor) {
            this.mBottomTipColor = mBottomTipColor;
            return this;
        }

        public Builder setBottomBtn(String mBottomBtn) {
            this.mBottomBtn = mBottomBtn;
            return this;
        }

        public Builder setTipsTop(String mTipsTop) {
            this.mTipsTop = mTipsTop;
            return this;
        }

        public Builder setTipsBottom(String mTipsBottom) {
            this.mTipsBottom = mTipsBottom;
            return this;
        }

        /**
         * Each call makes a new ConfirmDialog from the Builder's current values.
         */
        @Override
        public ConfirmDialog build() {
            return ConfirmDialog.newInstance(this);
        }


    }
}
