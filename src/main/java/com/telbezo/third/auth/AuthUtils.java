/*
 * Lazily created singleton facade that forwards every login call to one AuthHelperHandle owned by
 * the instance. Because the helper is an instance field, the state set by init lasts only as long
 * as the singleton. unregister drops the singleton, so the next getInstance yields a new helper
 * with no listener, and init must be called again.
 */
package com.telbezo.third.auth;

import android.app.Activity;
import android.content.Intent;

import com.telbezo.third.auth.impl.AuthHelperImpl;
import com.telbezo.third.auth.listener.ThirdLoginListener;

/**
 * 授权登陆工具类
 */

public class AuthUtils {

    private static AuthUtils mInstance;

    private AuthUtils() {
    }

    /**
     * Synchronized, so that concurrent first calls create just one instance.
     */
    public static synchronized AuthUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AuthUtils();
        }
        return mInstance;
    }

    private AuthHelperImpl authHelperImpl = new AuthHelperHandle();

    /**
     * 授权初始化
     */
    public void init(ThirdLoginListener listener){
        authHelperImpl.init( listener);
    }

    /**
     * 授权QQ登陆
     *
     * @param activity 用于回调,需要调用该Activity的onActivityResultData
     */
    public void loginFromQQ(Activity activity) {
        authHelperImpl.loginFromQQ(activity);
    }

    /**
     * 授权Wechat登陆
     *
     */
    public void loginFromWechat(Activity activity) {
        authHelperImpl.loginFromWechat(activity);
    }

    /**
     * 微博授权登陆
     * @param activity 应用环境
     */
    public void loginFromSina(Activity activity) { authHelperImpl.loginFromSina(activity);}

    /**
     * 获取第三方授权登陆回调
     * @return 回调监听
     */
    public ThirdLoginListener getAuthListener() {
        return authHelperImpl.getAuthListener();
    }

    /**
     * Callers forward their Activity's onActivityResult here so that QQ and Weibo results reach
     * the SDKs.
     */
    public  void onActivityResultCallBack(int requestCode, int resultCode, Intent data){
        authHelperImpl.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 取消授权登陆
     *
     */
    public void unregister() {
        // Clearing the static reference does not affect the next line, which still unregisters
        // this instance's own helper.
        if(mInstance != null) mInstance = null;
        //取消注册
        authHelperImpl.unregister();
    }
}
