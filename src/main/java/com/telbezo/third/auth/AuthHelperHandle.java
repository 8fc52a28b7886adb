/*
 * Holds the SDK clients for WeChat, QQ and Weibo login and routes login requests and activity
 * results to them. init must run first. It creates the WeChat and QQ clients only when their app
 * ids are non-empty, installs the Weibo SDK while a static flag is unset, and stores the listener
 * that each login method checks for. The login work itself is delegated to AuthThirdImpl. The QQ
 * listener and Weibo SsoHandler it returns are kept so that onActivityResult can forward results
 * to them.
 */
package com.telbezo.third.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.telbezo.third.Platform;
import com.telbezo.third.auth.impl.AuthHelperImpl;
import com.telbezo.third.auth.impl.AuthThirdImpl;
import com.telbezo.third.auth.listener.QqAuthListener;
import com.telbezo.third.auth.listener.ThirdLoginListener;
import com.telbezo.third.share.ShareHelper;
import com.telbezo.utils.MetaDataUtils;
import com.telbezo.utils.Utils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 登陆管理类
 */

class AuthHelperHandle implements AuthHelperImpl{
    private IWXAPI mWxApi;//微信登陆API
    private Tencent mTencent;//授权腾讯
    private SsoHandler mSsoHandler;//微博授权登陆
    /**
     * The flag is static, so it is shared by every instance; a helper created later skips the
     * Weibo install.
     */
    private static boolean isInitWbSdk;
    public static void setIsInitWbSdk(boolean isInitWbSdk) {
        AuthHelperHandle.isInitWbSdk = isInitWbSdk;
    }

    private AuthThirdImpl authThirdHandle;//登陆授权管理类
    private QqAuthListener qqAuthListener;//腾讯授权监听

    private ThirdLoginListener mListener;//第三方授权监听

    /**
     * 授权初始化
     */
    public void init(ThirdLoginListener listener){
        String weixinAppId = MetaDataUtils.getMetaDataInApp("wechat_APP_ID");
        if(!TextUtils.isEmpty(weixinAppId)){
            mWxApi = WXAPIFactory.createWXAPI(Utils.getApp(),weixinAppId,true);
            // The same app id is registered with the WeChat client before any login request is
            // sent.
            mWxApi.registerApp(weixinAppId);
        }
        //授权QQ登陆
        String qqAppId = MetaDataUtils.getMetaDataInApp("qq_id",true);
        if(!TextUtils.isEmpty(qqAppId)) mTencent = Tencent.createInstance(qqAppId, Utils.getApp());
        if (!isInitWbSdk) {
            String appKey = MetaDataUtils.getMetaDataInApp("weibo_APP_KEY",true);
            WbSdk.install(Utils.getApp(), new AuthInfo(Utils.getApp(), appKey,
                    Platform.REDIRECT_URL, Platform.SCOPE));
            setIsInitWbSdk(true);
        }
        // Each init call replaces the delegate and the listener.
        authThirdHandle = new AuthThirdPartHandle();
        mListener = listener;
    }

    /**
     * 授权QQ登陆
     *
     * @param activity 用于回调,需要调用该Activity的onActivityResultData
     */
    public void loginFromQQ(Activity activity) {
        if (activity == null) return;
        // QQ must be installed, detected by its package name, and both the Tencent client and the
        // listener must exist; otherwise a toast is shown and no login starts.
        if(ShareHelper.isAppAvailable(activity,"com.tencent.mobileqq")){
            if(mTencent != null && mListener != null){
                qqAuthListener = authThirdHandle.loginFromQQ(activity,mTencent,mListener);
            }else
            {
                Toast toast = Toast.makeText(activity.getApplicationContext(), "请执行init方法", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }else{
            Toast toast = Toast.makeText(activity.getApplicationContext(), "请先安装qq", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 授权Wechat登陆
     *
     */
    public void loginFromWechat(Activity activity) {
        if (activity == null) return;
        if(mListener == null){
            Toast toast = Toast.makeText(activity.getApplicationContext(), "请执行init方法", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Only the listener is checked here. If no WeChat app id was configured, mWxApi is null
        // and loginFromWx returns without sending anything. The result is delivered later through
        // WechatEntryActivity, which reads the listener via getAuthListener.
        authThirdHandle.loginFromWx(activity,mWxApi);
    }

    /**
     * 微博登陆
     *
     */
    public void loginFromSina(Activity activity) {
        if (activity == null) return;
        if(mListener == null){
            Toast toast = Toast.makeText(activity.getApplicationContext(), "请执行init方法", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The returned handler is kept so that onActivityResult can pass it the Weibo result.
        mSsoHandler = authThirdHandle.loginFromSina(activity,mListener);
    }

    /**
     * 获取登陆监听
     * @return 回调监听
     */
    public ThirdLoginListener getAuthListener(){
        return mListener;
    }
    /**
     * 取消授权登陆
     *
     */
    public void unregister(){
        // Only the Weibo handler is dropped; the QQ listener and the login listener stay.
        mSsoHandler = null;
    }

    /**
     * 授权回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // A QQ result is forwarded only for RESULT_OK, while the Weibo handler receives every
        // result, including cancels.
        if (resultCode == Activity.RESULT_OK) {
            if(qqAuthListener != null){
                Tencent.handleResultData(data, qqAuthListener);
            }
        }
        if (mSsoHandler != null) mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
}
