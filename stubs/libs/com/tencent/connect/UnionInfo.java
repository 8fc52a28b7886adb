/*
 * Stand-in for the QQ Open SDK's com.tencent.connect.UnionInfo (not served by any registry):
 * answers the signed-in account's unionid, derived from the app id and openid, to the listener.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.IUiListener;

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        listener.onComplete(Tencent.json("unionid", Tencent.digest("union:" + token.getAppId() + token.getOpenId())));
    }
}
