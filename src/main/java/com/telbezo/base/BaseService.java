/*
 * Abstract service base that provides a TAG equal to the subclass's simple name.
 */
package com.telbezo.base;

import android.app.Service;

/**
 *   1.构建项目的基类
 */


public abstract class BaseService extends Service {
    protected final String TAG = this.getClass().getSimpleName();
}
