package com.renronix.oss.net.impl;

/**
 * 观察者返回结果回调
 * @param <T> 泛型
 */
public interface CommonObserverListener<T> {
    /**
     * 回调
     *
     * @param success 返回结果
     * @param unique  用来生成的唯一标识
     */
    void onSuccess(T success, String unique);

    /**
     * 回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onFailure(int code, String message);
}
