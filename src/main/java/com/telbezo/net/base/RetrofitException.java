/*
 * Unchecked exception that keeps the url of a failed request; its message is the cause's text, or
 * "null" without a cause.
 */
package com.telbezo.net.base;

/**
 * <pre>
 *      概述：请求失败，保存请求地址，getCause()为原始错误
 * </pre>
 */
public class RetrofitException extends RuntimeException {
    private final String url;

    public RetrofitException(String url, Throwable cause) {
        super(String.valueOf(cause), cause);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
