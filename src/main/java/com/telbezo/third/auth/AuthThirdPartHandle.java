/*
 * Starts each platform's login flow. For WeChat it also manages a one-shot random state value that
 * the callback must echo back. The state lives in a static field guarded by the class lock, so
 * newWechatState, called when the request is sent, and isWechatStateValid, called from the
 * callback activity, see the same value across instances.
 */
package com.telbezo.third.auth;

import android.app.Activity;
import android.content.Context;

import com.telbezo.third.auth.impl.AuthThirdImpl;
import com.telbezo.third.auth.listener.QqAuthListener;
import com.telbezo.third.auth.listener.SinaAuthLiistener;
import com.telbezo.third.auth.listener.ThirdLoginListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 第三方处理登陆
 */

public class AuthThirdPartHandle implements AuthThirdImpl{

    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * null means no WeChat login request is pending.
     */
    private static String wechatState;

    /**
     * 校验微信授权回调的state，并使其失效
     * @param state 回调中的state
     * @return 是否与本次授权请求一致
     */
    public static synchronized boolean isWechatStateValid(String state) {
        String expected = wechatState;
        // The state is cleared before the comparison, so each value can pass at most once, and a
        // failed check also invalidates it. A null state always yields false.
        wechatState = null;
        return expected != null && expected.equals(state);
    }

    private static synchronized String newWechatState() {
        // 130 random bits written in base 32 give at most 26 characters. Each call replaces the
        // earlier pending state, so only the newest request's response validates.
        wechatState = new BigInteger(130, RANDOM).toString(32);
        return wechatState;
    }

    @Override
    public QqAuthListener loginFromQQ(Activity activity, Tencent tencent, ThirdLoginListener listener) {
        // Without a client this returns null, which leaves the helper's stored QQ listener null.
        if (tencent == null) return null;
        QqAuthListener qqAuthListener = new QqAuthListener(tencent,listener);
        // The "all" scope is requested, and the same listener that is returned here later receives
        // the forwarded activity result.
        tencent.login(activity, "all", qqAuthListener);
        return qqAuthListener;
    }

    @Override
    public void loginFromWx(Context context, IWXAPI api) {
        if (api == null) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = newWechatState();
        api.sendReq(req);
    }

    @Override
    public SsoHandler loginFromSina(Activity activity, ThirdLoginListener listener) {
        SinaAuthLiistener sinaAuthLiistener = new SinaAuthLiistener(listener);
        SsoHandler mSsoHandler = new SsoHandler(activity);
        mSsoHandler.authorize(sinaAuthLiistener);
        return mSsoHandler;
    }
}
