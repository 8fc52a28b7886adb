/*
 * Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.auth.sso.SsoHandler (not served with this
 * API by any registry): authorize answers at once with a token and uid derived from the app key
 * given to WbSdk.install; no Weibo app or web page is reached.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        String key = WbSdk.getAuthInfo().getAppKey();
        String uid = String.valueOf(Math.abs((long) ("uid:" + key).hashCode()));
        listener.onSuccess(new Oauth2AccessToken(Integer.toHexString(("token:" + key).hashCode()), uid));
    }

    /** The answer was given in authorize; no result comes back through the activity. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
