/*
 * Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.share.WbShareCallback (not served with this
 * API by any registry): the share result callbacks.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
