/*
 * Contract for starting each provider's login: WeChat takes an IWXAPI and returns nothing, while
 * Weibo and QQ take the result listener and return an SsoHandler and a QqAuthListener.
 */
package com.telbezo.third.auth.impl;

import android.app.Activity;
import android.content.Context;

import com.telbezo.third.auth.listener.QqAuthListener;
import com.telbezo.third.auth.listener.ThirdLoginListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

public interface AuthThirdImpl {
    // 微信登录
    void loginFromWx(Context context, IWXAPI wxApi);
    // 微博登录
    SsoHandler loginFromSina(Activity context, ThirdLoginListener listener);
    //qq登录
    QqAuthListener loginFromQQ(Activity context, Tencent mTencent, ThirdLoginListener listener);
}
