/*
 * Stand-in for the QQ Open SDK's com.tencent.connect.UserInfo (not served by any registry):
 * answers the signed-in account's profile (nickname, gender, figureurl_qq) to the listener.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onComplete(Tencent.json("nickname", "QQ" + token.getOpenId().substring(0, 6),
                "gender", "男", "figureurl_qq", ""));
    }
}
