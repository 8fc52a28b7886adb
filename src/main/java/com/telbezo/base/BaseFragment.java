/*
 * Gives fragments a fixed setup order. The layout from bindLayout is inflated and kept in
 * contentView; then initData receives the arguments, initView the saved state and view, and
 * doBusiness runs last.
 */
package com.telbezo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telbezo.base.api.IBaseView;

/**
 * Base of the app's fragments: inflates bindLayout(), then runs initData, initView and doBusiness.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    protected View contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        contentView = inflater.inflate(bindLayout(), container, false);
        initData(getArguments());
        initView(savedInstanceState, contentView);
        doBusiness();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        onWidgetClick(v);
    }
}
