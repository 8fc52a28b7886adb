/*
 * Abstract broadcast receiver base that provides a TAG equal to the subclass's simple name.
 */
package com.telbezo.base;

import android.content.BroadcastReceiver;

/**
 *   1.构建项目的基类
 */


public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    protected final String TAG = this.getClass().getSimpleName();
}
