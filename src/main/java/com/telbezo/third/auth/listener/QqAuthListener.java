/*
 * Runs QQ login as a chain of three responses arriving at the same IUiListener. The first carries
 * the access token and openid, which are stored on the Tencent instance before the unionid is
 * requested. The second carries the unionid, kept in a field, and triggers a user-info request.
 * The third carries nickname, gender and avatar, which become an AuthUserBean passed to
 * ThirdLoginListener.onComplete with type 769. Which step a response belongs to is decided only by
 * which keys it holds, and an exception at any step reports one failure message.
 */
package com.telbezo.third.auth.listener;

import com.telbezo.third.auth.bean.AuthUserBean;
import com.telbezo.utils.Utils;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqAuthListener implements IUiListener {
    private ThirdLoginListener listener;
    private Tencent instance;
    /**
     * Written by the unionid step and read later by the user-info step, so it links two separate
     * callbacks.
     */
    String unionid="";
    public QqAuthListener(Tencent tencent, ThirdLoginListener listener) {
        this.listener = listener;
        this.instance = tencent;
    }

    @Override
    public void onComplete(Object o) {
        try {
            //登录成功
            JSONObject jsonObject = (JSONObject) o;
            // access_token is tested first, so a response holding both a token and a unionid is
            // treated as the first step.
            if (jsonObject.has("access_token")) {//先获取是否有授权，才能去拿openid
                String openId = jsonObject.getString("openid");
                String token = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                instance.setOpenId(openId);
                instance.setAccessToken(token, expires);

                //当access_token和openId生成了，在去拿unionId
                UnionInfo unionInfo = new UnionInfo(Utils.getApp(), instance.getQQToken());
                unionInfo.getUnionId(this);

            } else if (jsonObject.has("unionid")) {//拿到unionid后，去拿用户信息
                unionid = jsonObject.getString("unionid");

                //最后就是拿信息了
                UserInfo mInfo = new UserInfo(Utils.getApp(), instance.getQQToken());
                mInfo.getUserInfo(this);
            } else {//带有昵称等信息的用户信息
                try {
                    String name = jsonObject.getString("nickname");//昵称
                    String sex = jsonObject.getString("gender");   //性别
                    String figureurl_qq = jsonObject.getString("figureurl_qq");//头像地址
                    String gender;
                    // The gender text maps to a code: female gives "2", male gives "1", anything
                    // else gives "3".
                    if (sex.contains("女")) {
                        gender = "2";
                    } else if (sex.contains("男")) {
                        gender = "1";
                    } else {
                        gender = "3";
                    }
                    if (listener != null) {
                        AuthUserBean userBean = new AuthUserBean();
                        userBean.setNickname(name);
                        userBean.setHeadimgurl(figureurl_qq);
                        userBean.setOpenId(instance.getOpenId());
                        userBean.setUnionid(unionid);
                        userBean.setSex(gender);
                        // 769 tells the listener the user came from QQ; the Weibo flow sends 771.
                        listener.onComplete(769, userBean);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError("获取QQ用户信息失败");
                    }
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError("获取QQ用户信息失败");
            }
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (listener != null) {
            listener.onError("qq登录失败");
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onWarning(int code) {
        // Warnings are only logged and never reach the listener.
        Log.e("ss", "没有权限！！");
    }
}
