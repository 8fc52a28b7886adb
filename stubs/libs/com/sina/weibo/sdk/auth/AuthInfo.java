/*
 * Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.auth.AuthInfo (not served with this API by
 * any registry): the app key, redirect URL and scope the app registers.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
