/*
 * Receives the outcome of a share, and each call carries the share-type code.
 */
package com.telbezo.third.share.listener;

public interface ShareListener {
    /**
     * 分享成功
     */
    void onResult(int shareType);

    /**
     * 分享出错
     */
    void onError(int shareType);

    /**
     * 分享取消
     */
    void onCancel(int shareType);
}
