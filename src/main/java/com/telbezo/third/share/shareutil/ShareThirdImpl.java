/*
 * Contract for sending a ShareInfoBean to each platform: WeChat friend and Moments through an
 * IWXAPI, QQ through a Tencent instance, and Weibo through a WbShareHandler. Link and image shares
 * are separate methods. Only the QQ methods take an IUiListener, such as QQListener, to report the
 * outcome.
 */
package com.telbezo.third.share.shareutil;

import android.app.Activity;

import com.telbezo.third.share.bean.ShareInfoBean;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public interface ShareThirdImpl {
    /**
     * 分享到微信好友平台
     */
    void shareToWX(Activity activity, IWXAPI api, ShareInfoBean shareInfo);
    /**
     * 分享图片到微信好友平台
     */
    void shareImgToWX(Activity activity, IWXAPI api, ShareInfoBean shareInfo);

    /**
     * 分享到微信朋友圈
     */
    void shareToWXCircle(Activity activity, IWXAPI api, ShareInfoBean shareInfo);

    /**
     * 分享图片到微信朋友圈
     */
    void shareImgToWXCircle(Activity activity, IWXAPI api, ShareInfoBean shareInfo);
    /**
     * 分享到QQ
     */
    void shareToQQ(Activity activity, Tencent mTencent, ShareInfoBean shareInfo, IUiListener listener);

    /**
     * 分享图片到QQ
     */
    void shareImgToQQ(Activity activity, Tencent mTencent, ShareInfoBean shareInfo, IUiListener listener);
    /**
     * 分享到新浪微博
     */
    void shareSingleMsgToSina(Activity context, WbShareHandler wbShareHandler, ShareInfoBean shareInfo);

}
