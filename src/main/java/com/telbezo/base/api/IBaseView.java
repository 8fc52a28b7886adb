package com.telbezo.base.api;

import android.os.Bundle;
import android.view.View;

/**
 * Extends View.OnClickListener, so every implementer also receives raw clicks alongside
 * onWidgetClick.
 */
public interface IBaseView extends View.OnClickListener {

    /**
     * Binding layout
     */
    int bindLayout();

    /**
     * view initialization
     * @param savedInstanceState
     * @param view
     */
    void initView(Bundle savedInstanceState, View view);

    /**
     * Business initialization
     * @param savedInstanceState
     */
    void initData(Bundle savedInstanceState);

    void doBusiness();

    /**
     * Click event
     * @param view
     */
    void onWidgetClick(View view);
}
