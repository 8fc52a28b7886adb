/*
 * Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.share.WbShareHandler (not served with this
 * API by any registry): shareMessage keeps the message as the pending share, and the next
 * doResultIntent answers it to the callback as a success; no Weibo app is reached.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private WeiboMultiMessage pending;

    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pending = message;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (pending != null) {
            pending = null;
            callback.onWbShareSuccess();
        }
    }
}
