/*
 * Translates WeChat SDK responses into ShareListener calls for one fixed share type, then finishes
 * the WeChat entry activity that hosts the handler.
 */
package com.telbezo.third.share.listener;

import android.content.Context;

import com.telbezo.third.activity.WechatEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXListener implements IWXAPIEventHandler {
    private final ShareListener shareListener;
    protected int shareType;
    /**
     * Must be the WechatEntryActivity instance, since onResp casts it in order to finish it.
     */
    private Context context;

    public WXListener(Context context,ShareListener shareListener,int shareType) {
        this.context = context;
        this.shareType=shareType;
        this.shareListener=shareListener;
    }
    @Override
    public void onResp(BaseResp baseResp) {
        // Only success, user cancel and auth denied are forwarded; any other error code reaches no
        // callback but still finishes the activity.
        switch (baseResp.errCode) {

            case BaseResp.ErrCode.ERR_OK:
                shareListener.onResult(shareType);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                shareListener.onCancel(shareType);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                shareListener.onError(shareType);
                break;
        }
        ((WechatEntryActivity)context).finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

}
