/*
 * Stand-in for the QQ Open SDK's com.tencent.tauth.Tencent (not served by any registry): the
 * members the share and sign-in code call. No QQ app is reached: a share answers success to its
 * listener at once, and login answers with an account derived from the app id.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /** The stand-in collects no device data, so there is no consent to record. */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** Results were answered when the share or login was made; nothing comes back later. */
    public static void handleResultData(Intent data, IUiListener listener) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(json("ret", 0));
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String openId = digest("openid:" + token.getAppId());
        listener.onComplete(json("openid", openId, "access_token", digest("token:" + openId),
                "expires_in", "7776000"));
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public static String digest(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
    }

    /** A reply object from key, value pairs. */
    public static JSONObject json(Object... pairs) {
        try {
            JSONObject reply = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                reply.put((String) pairs[i], pairs[i + 1]);
            }
            return reply;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
