/*
 * Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.auth.WbAuthListener (not served with this
 * API by any registry): the sign-in callbacks.
 */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
