/*
 * Builds a dialog with an optional title, two message lines, one tip line, a single bottom button
 * and a list of strings. newInstance copies the Builder's values, including the list, into the
 * argument Bundle, and setView reads them back after inflating its layout. The rows go to a
 * DialogFragmentAdapter on a vertical LinearLayoutManager. Clicks on close and the button reach
 * mDialogClickResultListener, and only close dismisses.
 */
package com.telbezo.dialog.customdialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbezo.dialog.R;
import com.telbezo.dialog.adapter.DialogFragmentAdapter;
import com.telbezo.dialog.baselib.BaseDialogFragment;
import com.telbezo.dialog.view.MaxHeightRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可以定义列表的的小窗体，适用于 标题 ， 提示内容 ， 按钮的内容 ， 列表的展示
 */
public class CustomListDialog extends BaseDialogFragment {
    /**
     * Bundle keys written by newInstance and read by setView; several strings are equal to
     * ConfirmDialog's keys.
     */
    private static final String PARAM_TITLE = "title"; // dialog的title标题
    private static final String PARAM_TIPS_TOP = "message_tips_top";  // 提示内容(顶部)
    private static final String PARAM_MESSAGE_ONE = "message_one";  // 提示内容1
    private static final String PARAM_MESSAGE_ONE_SIZE = "message_one_size";  // 提示内容1字体大小
    private static final String PARAM_MESSAGE_TWO = "message_two";  // 提示内容2
    private static final String PARAM_MESSAGE_TWO_SIZE = "message_two_size";  // 提示内容2字体大小
    /**
     * Text for the only button in this dialog; an empty value removes the button.
     */
    protected static final String BOTTOM_TEXT = "bottom_text";  // 下按钮的文字内容
    /**
     * Stored under top_text_color, but setView applies it to the bottom button text.
     */
    private static final String TOP_BTN_COLOR = "top_text_color";  // 按钮的文字颜色
    private static final String TOP_TIP_COLOR = "top_tip_color";  // 提示内容的文字颜色(String)
    /**
     * Key for the ArrayList of list rows; a null list hides the list.
     */
    private static final String LIST_TEXT = "list_text";  // list文字内容
    private static final String IS_HIDE_CLOSE = "isShowClose";  // 是否隐藏关闭按钮
    private static final String IS_HIDE_TITLE = "isShowTitle";  // 是否隐藏标题栏

    /**
     * Both are replaced each time setView runs, and this class does not read them anywhere else.
     */
    private MaxHeightRecyclerView rvList;
    private DialogFragmentAdapter mAdapter;

    /**
     * Returns a new CustomListDialog.Builder; no dialog exists until build().
     */
    public static CustomListDialog.Builder newConfirmBuilder() {
        return new CustomListDialog.Builder();
    }

    private static CustomListDialog newInstance(CustomListDialog.Builder builder) {
        final CustomListDialog fragment = new CustomListDialog();
        // Starts from the bundle getArgumentBundle derives from this Builder, then adds this
        // dialog's keys.
        final Bundle args = getArgumentBundle(builder);
        args.putString(PARAM_TITLE, builder.mTitle);
        args.putBoolean(IS_HIDE_TITLE, builder.isHideTitle);
        args.putBoolean(IS_HIDE_CLOSE, builder.isHideClose);
        args.putString(PARAM_TIPS_TOP, builder.mTipsTop);
        args.putString(PARAM_MESSAGE_ONE, builder.mMessageOne);
        args.putFloat(PARAM_MESSAGE_ONE_SIZE, builder.mMessageOneSize);
        args.putFloat(PARAM_MESSAGE_TWO_SIZE, builder.mMessageTwoSize);
        args.putString(PARAM_MESSAGE_TWO, builder.mMessageTwo);
        args.putInt(TOP_BTN_COLOR, builder.mTopBtnColor);
        args.putString(TOP_TIP_COLOR, builder.mTopTipColor);
        // The rows go into the arguments so that setView can read them back and give them to the
        // adapter.
        args.putStringArrayList(LIST_TEXT, builder.datas);
        args.putString(BOTTOM_TEXT, builder.mBottomBtn);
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
        // Inflated without attaching, because the view is returned to the base class to place.
        final View view = inflater.inflate(R.layout.dialog_lib_custom_list, container, false);
        RelativeLayout titleLayout = view.findViewById(R.id.dialoglib_list_title_rl);
        TextView title = view.findViewById(R.id.dialoglib_list_title);
        RelativeLayout close = view.findViewById(R.id.dialoglib_list_fl_close);
        TextView textView1 = view.findViewById(R.id.dialoglib_list_closemessage1);
        TextView textView2 = view.findViewById(R.id.dialoglib_list_message2);
        // tip_bottom shows PARAM_TIPS_TOP; it has no click handler here.
        TextView tip_bottom = view.findViewById(R.id.dialoglib_list_tv_tipMsgTop);

        TextView btn_bottom = view.findViewById(R.id.dialoglib_list_btnBottom);
        rvList = view.findViewById(R.id.dialoglib_list_rv);
        // A vertical LinearLayoutManager stacks the rows from top to bottom, using the activity as
        // its context.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the row list straight from the arguments.
        mAdapter = new DialogFragmentAdapter(getActivity(), getArguments().getStringArrayList(LIST_TEXT));
        rvList.setAdapter(mAdapter);
        if (getArguments() != null) {
            // An empty or null title keeps the title view with blank text; only IS_HIDE_TITLE
            // removes the bar.
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_TITLE))) {
                title.setVisibility(View.VISIBLE);
                title.setText(getArguments().getString(PARAM_TITLE));
            } else {
                title.setText("");
            }
            // Only null hides the list; an empty ArrayList still leaves it VISIBLE with no rows.
            if (getArguments().getStringArrayList(LIST_TEXT) != null) {
                rvList.setVisibility(View.VISIBLE);
            } else {
                rvList.setVisibility(View.GONE);
            }
            // null and "" both make the message view GONE, so it takes no space.
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_ONE))) {
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(getArguments().getString(PARAM_MESSAGE_ONE));
            } else {
                textView1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_MESSAGE_TWO))) {
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(getArguments().getString(PARAM_MESSAGE_TWO));
            } else {
                textView2.setVisibility(View.GONE);
            }

            // The text from PARAM_TIPS_TOP is shown only when it is non-empty.
            if (!TextUtils.isEmpty(getArguments().getString(PARAM_TIPS_TOP))) {
                tip_bottom.setVisibility(View.VISIBLE);
                tip_bottom.setText(getArguments().getString(PARAM_TIPS_TOP));
            } else {
                tip_bottom.setVisibility(View.GONE);
            }

            // A non-zero ARGB int recolours the bottom button text; 0 keeps the layout's colour.
            if (getArguments().getInt(TOP_BTN_COLOR) != 0) {
                btn_bottom.setTextColor(getArguments().getInt(TOP_BTN_COLOR));
            }

            // Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a known colour name; other
            // non-empty strings throw IllegalArgumentException here.
            if (!TextUtils.isEmpty(getArguments().getString(TOP_TIP_COLOR))) {
                tip_bottom.setTextColor(Color.parseColor(getArguments().getString(TOP_TIP_COLOR)));
            }

            // Sizes are raw pixels: setMessageOneSize(36f) gives 36 px text on any density; 0
            // keeps the layout's size.
            if (0 != getArguments().getFloat(PARAM_MESSAGE_ONE_SIZE)) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getArguments().getFloat(PARAM_MESSAGE_ONE_SIZE));
            }
            if (0 != getArguments().getFloat(PARAM_MESSAGE_TWO_SIZE)) {
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getArguments().getFloat(PARAM_MESSAGE_TWO_SIZE));
            }

            // The hide flags are applied after the contents, so a hidden title bar hides any title
            // text too.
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

            // An empty bottom text removes the button, so code 1 is then never reported.
            if (!TextUtils.isEmpty(getArguments().getString(BOTTOM_TEXT))) {
                btn_bottom.setVisibility(View.VISIBLE);
                btn_bottom.setText(getArguments().getString(BOTTOM_TEXT));
            } else {
                btn_bottom.setVisibility(View.GONE);
            }

            // Result codes are 3 for close and 1 for the bottom button. Close dismisses whether or
            // not a listener is set. The top tip has no click handler in this dialog.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogClickResultListener != null) {
                        mDialogClickResultListener.result(3, CustomListDialog.this);
                    }
                    dismiss();
                }
            });
            // Reports 1 but does not dismiss; the listener must close the dialog if it needs to.
            btn_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogClickResultListener != null) {
                        mDialogClickResultListener.result(1, CustomListDialog.this);
                    }
                }
            });
        }
        return view;
    }

    /**
     * 生成dialog的构造类
     */
    public static class Builder extends BaseDialogFragment.Builder<CustomListDialog.Builder, CustomListDialog> implements Serializable {
        /**
         * Unset fields keep Java defaults (null, 0, false); setView reads null and 0 as not set
         * and false as show.
         */
        private boolean isHideClose;
        private boolean isHideTitle;
        private String mTitle;
        private String mMessageOne;
        private float mMessageOneSize;
        private float mMessageTwoSize;
        private String mMessageTwo;
        private int mTopBtnColor;
        private String mTopTipColor;
        private String mBottomBtn;
        private String mTipsTop;
        private ArrayList<String> datas;

        /**
         * One string per list row; null hides the list, and an empty list shows it with no rows.
         */
        public Builder setDatas(ArrayList<String> datas) {
            this.datas = datas;
            return this;
        }

        public CustomListDialog.Builder isHideTitle(boolean isHideTitle) {
            this.isHideTitle = isHideTitle;
            return this;
        }

        public CustomListDialog.Builder isHideClose(boolean isHideClose) {
            this.isHideClose = isHideClose;
            return this;
        }

        public CustomListDialog.Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public CustomListDialog.Builder setMessageOne(String mMessageOne) {
            this.mMessageOne = mMessageOne;
            return this;
        }

        public CustomListDialog.Builder setMessageOneSize(float dimens) {
            this.mMessageOneSize = dimens;
            return this;
        }

        public CustomListDialog.Builder setMessageTwoSize(float dimens) {
            this.mMessageTwoSize = dimens;
            return this;
        }

        public CustomListDialog.Builder setMessageTwo(String mMessageTwo) {
            this.mMessageTwo = mMessageTwo;
            return this;
        }

        /**
         * An ARGB int for the bottom button text, the only button, even though the name says top;
         * 0 keeps the default.
         */
        public CustomListDialog.Builder setTopBtnColor(int mTopBtnColor) {
            this.mTopBtnColor = mTopBtnColor;
            return this;
        }

        /**
         * A colour string parsed with Color.parseColor for the text from PARAM_TIPS_TOP.
         */
        public CustomListDialog.Builder setTopTipColor(String mTopTipColor) {
            this.mTopTipColor = mTopTipColor;
            return this;
        }

        public CustomListDialog.Builder setTipsTop(String mTipsTop) {
            this.mTipsTop = mTipsTop;
            return this;
        }

        public CustomListDialog.Builder setBottomBtn(String mBottomBtn) {
            this.mBottomBtn = mBottomBtn;
            return this;
        }

        /**
         * Each call makes a new CustomListDialog from the Builder's current values.
         */
        @Override
        public CustomListDialog build() {
            return CustomListDialog.newInstance(this);
        }
    }
}
