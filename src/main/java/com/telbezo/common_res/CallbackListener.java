package com.telbezo.common_res;

import android.view.View;

/**
 * Select, top and report callbacks; each hands back the affected item as a plain Object.
 */
public interface CallbackListener {
    /**
     * select
     * @param isSelect
     */
    void onSelectClickListener(boolean isSelect, Object object);

    /**
     * top
     * @param isTop
     */
    void onTopClickListener(boolean isTop, Object object);

    /**
     * report
     * @param type
     */
    void onReportClickListener(Object object, View type, String content);


}
