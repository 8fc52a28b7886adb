/*
 * Adapts the QQ SDK's IUiListener callbacks to ShareListener, tagging each call with the share
 * type given at construction.
 */
package com.telbezo.third.share.listener;

import com.tencent.mm.opensdk.utils.Log;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQListener implements IUiListener {
    private ShareListener shareListener;
    private int shareType;

    public QQListener(ShareListener shareListener,int shareType) {
        this.shareListener = shareListener;
        this.shareType=shareType;
    }

    @Override
    public void onComplete(Object o) {
        // A null ShareListener turns complete, error and cancel into no-ops.
        if (shareListener != null) {
            shareListener.onResult(shareType);
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (shareListener != null) {
            shareListener.onError(shareType);
        }
    }

    @Override
    public void onCancel() {
        if (shareListener != null) {
            shareListener.onCancel(shareType);
        }
    }
    @Override
    public void onWarning(int i) {
        // Warnings are only logged with their code and never reach the ShareListener.
        Log.e("sssssssssssssssss","错误码"+i);
    }
}
