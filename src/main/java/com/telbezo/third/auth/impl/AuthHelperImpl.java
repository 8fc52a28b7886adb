/*
 * Contract for a login helper: init takes the listener for results, each provider has a start
 * method taking an Activity, and onActivityResult receives activity results.
 */
package com.telbezo.third.auth.impl;

import android.app.Activity;
import android.content.Intent;

import com.telbezo.third.auth.listener.ThirdLoginListener;

/**
 * 方法接口
 */
public interface AuthHelperImpl {
    void init(ThirdLoginListener listener);
    void unregister();
    void loginFromWechat(Activity activity);
    void loginFromSina(Activity activity);
    void loginFromQQ(Activity activity);
    ThirdLoginListener getAuthListener();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
