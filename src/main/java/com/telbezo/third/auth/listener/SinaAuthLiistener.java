/*
 * Turns a Weibo authorization result into an AuthUserBean. On success, the token and uid are used
 * to fetch the user profile on an IO thread, and the result is handled on the Android main thread.
 * The profile's large avatar, id string, screen name and gender fill the bean, which goes to
 * ThirdLoginListener.onComplete with type 771. A failed authorization, a null profile or a request
 * error each report an error message, and cancellation is passed on as onCancel.
 */
package com.telbezo.third.auth.listener;

import com.telbezo.net.base.AbsThirdNetObserver;
import com.telbezo.net.base.Api;
import com.telbezo.third.auth.api.LoginApi;
import com.telbezo.third.auth.bean.AuthUserBean;
import com.telbezo.third.auth.bean.WeiBoBean;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SinaAuthLiistener implements WbAuthListener {
    private ThirdLoginListener listener;

    public SinaAuthLiistener(ThirdLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
        // With a null token nothing is fetched and the listener is not called.
        if (oauth2AccessToken != null) {
            getWeiboInfo(oauth2AccessToken.getToken(), oauth2AccessToken.getUid());
        }
    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
        if (listener != null) {
            listener.onError("微博登录失败");
        }
    }

    @Override
    public void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 获取微博用户信息
     * @param accessToken 微博授予的token
     * @param uid 微博授予的id值
     */
    private void getWeiboInfo(String accessToken, String uid) {
        // A Retrofit API is built on the Weibo host for each call, and LoginApi's path is resolved
        // against it.
        Api.getCustomBaseApi("https://api.weibo.com", LoginApi.class)
                .getSinaInfo(accessToken, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsThirdNetObserver<WeiBoBean>() {
                    @Override
                    public void onSuccess(WeiBoBean bean, String msg) {
                        if (bean != null) {
                            String face = bean.getAvatar_large();
                            String idstr = bean.getIdstr();
                            String gender = bean.getGender();
                            String name = bean.getScreen_name();
                            String sex;
                            // Uses the same codes as QQ: a gender containing "m" gives "1", else
                            // one containing "f" gives "2", else "3". Since "m" is checked first,
                            // "mf" would give "1".
                            if (gender.contains("m")) {
                                sex = "1";
                            } else if (gender.contains("f")) {
                                sex = "2";
                            } else {
                                sex = "3";
                            }
                            if (listener != null) {
                                AuthUserBean userBean = new AuthUserBean();
                                userBean.setHeadimgurl(face);
                                userBean.setNickname(name);
                                // Weibo gives no unionid, so the profile's id string fills that
                                // field and openId is left empty.
                                userBean.setUnionid(idstr);
                                userBean.setOpenId("");
                                userBean.setSex(sex);
                                listener.onComplete(771, userBean);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError("获取微博用户信息失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String msg, int data) {
                        if (listener != null) {
                            listener.onError("获取微博用户信息失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
