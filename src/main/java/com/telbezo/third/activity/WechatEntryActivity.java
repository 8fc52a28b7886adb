/*
 * Receives WeChat SDK callbacks for both login and sharing, and turns a successful login code into
 * a user profile. onCreate reads the pending share type and listener from ShareHelper and the
 * login listener from AuthUtils, then hands the launching intent to the SDK, which dispatches to
 * onReq or onResp. An accepted auth response with a matching state runs two chained network calls,
 * token and then user info, whose result reaches ThirdLoginListener.onComplete. Most paths end by
 * finishing the activity. Concrete subclasses supply the registered activity.
 */
package com.telbezo.third.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.telbezo.net.base.AbsThirdNetObserver;
import com.telbezo.net.base.Api;
import com.telbezo.third.Platform;
import com.telbezo.third.auth.AuthThirdPartHandle;
import com.telbezo.third.auth.AuthUtils;
import com.telbezo.third.auth.api.LoginApi;
import com.telbezo.third.auth.bean.AuthUserBean;
import com.telbezo.third.auth.bean.WeChatInfoBean;
import com.telbezo.third.auth.bean.WeChatToken;
import com.telbezo.third.auth.listener.ThirdLoginListener;
import com.telbezo.third.share.ShareHelper;
import com.telbezo.third.share.listener.ShareListener;
import com.telbezo.utils.MetaDataUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
	微信回调
 */


public abstract class WechatEntryActivity extends FragmentActivity implements IWXAPIEventHandler{

	private IWXAPI api;
	/**
	 * A value of 0 means no share is pending; onResp checks it before it reports any share result.
	 */
	private int shareType;// 缓存分享的类型
	private ShareListener shareListener;//申明分享监听
	private ThirdLoginListener authListener;//申明授权登陆监听

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id comes from manifest metadata, under the same key getWechatAccessToken reads
		// later.
		api = WXAPIFactory.createWXAPI(this, MetaDataUtils.getMetaDataInApp("wechat_APP_ID"), false);
		ShareHelper shareHelper = ShareHelper.getInstance();
		shareType = shareHelper.getShareType();
		shareListener = shareHelper.getShareListener();
		// 如果没调用 handleIntent，接收不到回调。
		api.handleIntent(getIntent(), this);
		authListener = AuthUtils.getInstance().getAuthListener();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return the newest callback, and handleIntent
		// dispatches it again when the activity instance is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		// Requests coming from WeChat are not handled; the activity only closes.
		finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		int errorCode = baseResp.errCode;
		switch (errorCode) {
			case BaseResp.ErrCode.ERR_OK:  // ERR_OK = 0(用户同意)
				// A type of 1 is treated as a login response and cast to SendAuth.Resp. Any other
				// successful type is treated as a share result.
				if(baseResp.getType() == 1){//登陆授权
					SendAuth.Resp mresp = (SendAuth.Resp) baseResp;
					// isWechatStateValid consumes the stored state, so a repeated response with
					// the same state is rejected. A mismatch closes the activity without notifying
					// any listener.
					if (!AuthThirdPartHandle.isWechatStateValid(mresp.state)) {
						finish();
						break;
					}
					//解析授权返回的code
					String code = mresp.code;
					// The activity stays open here, and the network callbacks call finish.
					getWechatAccessToken(code);
				}else{
					// finish only schedules the close, so the share listener is still notified
					// afterwards.
					finish();
					// 分享回调
					if (shareListener != null && shareType != 0)
						shareListener.onResult(shareType);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:  // ERR_USER_CANCEL = -2(用户取消)
				// A pending share takes priority: while shareType is nonzero, a cancel is reported
				// as a share cancel even for a login response.
				if (shareListener != null && shareType != 0) {
					shareListener.onCancel(shareType);
				} else if (baseResp.getType() == 1) {
					// 1 授权
					if (authListener != null)
						authListener.onCancel();
				}
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED: // ERR_AUTH_DENIED = -4(用户拒绝授权)
				if (shareListener != null && shareType != 0) {
					shareListener.onError(shareType);
				} else if (baseResp.getType() == 1) {
					if (authListener != null)
						authListener.onError(baseResp.errStr);
				}
				finish();
				break;
			// Any other error code closes the activity without notifying either listener.
			default:
				finish();
		}
	}


	/**
	 * 通过code获取access_token
	 *
	 * @param code 用户换取access_token的code，仅在ErrCode为0时有效
	 */
	private void getWechatAccessToken(String code) {
		String appId = MetaDataUtils.getMetaDataInApp("wechat_APP_ID");
		String appSecret = MetaDataUtils.getMetaDataInApp("wechat_APP_Secret");
		// Exchanges the code using the authorization_code grant on an IO thread. Results come back
		// on the main thread, where finish and the listener calls run.
		Api.getCustomBaseApi("https://api.weixin.qq.com",LoginApi.class)
				.getWechatToken(code,appId,appSecret,"authorization_code")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsThirdNetObserver<WeChatToken>() {
					@Override
					public void onSuccess(WeChatToken weixinOauth2Token, String msg) {
						if (weixinOauth2Token != null) {
							String wechatAccessToken = weixinOauth2Token.getAccess_token();
							String openId = weixinOauth2Token.getOpenid();
							// The access token and openid from the token response feed the profile
							// request.
							getWechatInfo(wechatAccessToken, openId);
						}
					}

					@Override
					public void onComplete() {
					}

					@Override public void onError(String msg, int code) {
						if (authListener != null) authListener.onError(msg);
						finish();
					}
				});
	}

	/**
	 * 获取微信的个人信息
	 *
	 * @param wechatAccessToken 接口调用凭证
	 * @param openId            用户的openid
	 */
	private void getWechatInfo(String wechatAccessToken, String openId) {
		Api.getCustomBaseApi("https://api.weixin.qq.com",LoginApi.class)
				.getWechatInfo(wechatAccessToken,openId,"zh_CN")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsThirdNetObserver<WeChatInfoBean>() {
					@Override
					public void onSuccess(WeChatInfoBean weixinUserInfo, String msg) {
						if (weixinUserInfo != null) {
							String nickname = weixinUserInfo.getNickname();
							int sex = weixinUserInfo.getSex();
							String unionid = weixinUserInfo.getUnionid();
							String headImgUrl = weixinUserInfo.getHeadimgurl();
							// A sex value of 0 is stored as 3. The value is then turned into a
							// string, because AuthUserBean keeps sex as text.
							if (sex == 0)
								sex = 3;
							AuthUserBean userBean = new AuthUserBean();
							userBean.setHeadimgurl(headImgUrl);
							userBean.setNickname(nickname);
							userBean.setSex(sex + "");
							userBean.setOpenId(openId);
							userBean.setUnionid(unionid);
							if (authListener != null) authListener.onComplete(Platform.AUTH_WECHAT, userBean);
						}
						// finish runs whether or not the profile body was null.
						finish();
					}

					@Override
					public void onError(String msg, int code) {
						if (authListener != null)
							authListener.onError(msg);
						finish();
					}

					@Override
					public void onComplete() {
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		api = null;
		// This clears the AuthUtils singleton, so the next getInstance builds a fresh helper with
		// no listener, and init must run again before another login.
		AuthUtils.getInstance().unregister();
	}
}
