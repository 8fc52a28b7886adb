/*
 * Maps the Weibo share callbacks onto ShareListener, always reporting share type 516.
 */
package com.telbezo.third.share.listener;

import com.sina.weibo.sdk.share.WbShareCallback;

public class SinaListener implements WbShareCallback {
    ShareListener listener;
    public SinaListener(ShareListener listener){
        this.listener=listener;
    }
    @Override
    public void onWbShareSuccess() {
       if(listener!=null){
           listener.onResult(516);
       }
    }

    @Override
    public void onWbShareCancel() {
        if(listener!=null){
            listener.onCancel(516);
        }
    }

    @Override
    public void onWbShareFail() {
        if(listener!=null){
            listener.onError(516);
        }
    }
    public void release(){
        // After release every callback does nothing, because each one checks the listener for null
        // first.
        listener=null;
    }
}
