package com.telbezo.dialog.baselib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the library's dialogs: each subclass builds its content in setView from the arguments
 * its Builder wrote, and reports taps through mDialogClickResultListener.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected DialogClickResultListener mDialogClickResultListener;

    protected abstract View setView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setView(inflater, container, savedInstanceState);
    }

    /**
     * The bundle each newInstance starts from; the builders share no option yet, so it holds
     * only what the subclass adds.
     */
    protected static Bundle getArgumentBundle(Builder builder) {
        return new Bundle();
    }

    public BaseDialogFragment setDialogClickResultListener(DialogClickResultListener listener) {
        mDialogClickResultListener = listener;
        return this;
    }

    /**
     * value is the dialog's result: an int code, the entered String or a boolean.
     */
    public interface DialogClickResultListener {
        void result(Object value, BaseDialogFragment dialog);
    }

    public abstract static class Builder<T extends Builder, D extends BaseDialogFragment> {
        public abstract D build();
    }
}
