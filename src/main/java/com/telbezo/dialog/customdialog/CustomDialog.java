/*
 * Shows a view supplied by the caller as the dialog's content instead of a fixed layout. The
 * Builder stores the view, build() creates the fragment and hands the view to setCustomView, and
 * setView returns that same view. Nothing passes through the argument bundle; the view lives only
 * in a field.
 */
package com.telbezo.dialog.customdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telbezo.dialog.baselib.BaseDialogFragment;

/**
 * 自定义view，区别于其他的dialog ，其他的展示效果已经统定无法随意改变内部
 */
public class CustomDialog extends BaseDialogFragment {

    /**
     * Each dialog holds the view its Builder was given.
     */
    private View customView;
    @Override
    protected View setView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return customView;
    }

    public static CustomDialog.Builder newCustomDialog() {
        return new CustomDialog.Builder();
    }

    private static CustomDialog newInstance() {
        final CustomDialog fragment = new CustomDialog();
        return fragment;
    }

    /**
     * setCustomView 设置自定义弹窗view，通过Inflater填充进来
     * addViewOnclick 增加自定义view的点击回调事件
     */

    public static final class Builder extends BaseDialogFragment.Builder<CustomDialog.Builder, CustomDialog> {
        private View mView;

        /**
         * Sets the view that build() hands to the dialog.
         */
        public CustomDialog.Builder view(View view) {
            mView = view;
            return this;
        }
        @Override
        public CustomDialog build() {
            CustomDialog dialog = CustomDialog.newInstance();
            dialog.setCustomView(mView);
            return dialog;
        }
    }

    /**
     * Needs a view to be set first, and viewId must exist in it, since findViewById searches that
     * view and its children. Returns this so calls can be chained.
     */
    public CustomDialog addViewOnclick(int viewId, View.OnClickListener onclick) {
        customView.findViewById(viewId).setOnClickListener(onclick);
        return this;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
