/*
 * Shows a fixed loading layout as a dialog; its builder adds nothing to the base options, which
 * newInstance stores through getArgumentBundle.
 */
package com.telbezo.dialog.customdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbezo.dialog.R;
import com.telbezo.dialog.baselib.BaseDialogFragment;

/**
 * ================================
 * <p/>
 * 加载中Dialog
 * <p/>
 */

public class LoadingDialog extends ConfirmDialog {

    public static Builder newLoadingBuilder() {
        return new Builder();
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated as is: unlike InputDialog, no argument is read and no listener is
        // attached.
        return inflater.inflate(R.layout.dialog_lib_loading, container, false);
    }

    private static LoadingDialog newInstance(Builder builder) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = getArgumentBundle(builder);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Needs no setters of its own; build only goes through newInstance.
     */
    public static class Builder extends BaseDialogFragment.Builder<Builder, LoadingDialog> {

        @Override
        public LoadingDialog build() {
            return LoadingDialog.newInstance(this);
        }
    }

}
