/*
 * Settings for building an OkHttp client: logging toggle and sink, timeouts in milliseconds,
 * progress dispatch, a request handler, cookies and extra interceptors.
 */
package com.telbezo.net.interfaces;

import com.telbezo.net.interceptors.HttpLogInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface INetConfig {

    boolean configLogEnable();

    HttpLogInterceptor.Logger getLogger();

    long configReadTimeoutMills();

    long configWriteTimeoutMills();

    long configConnectTimeoutMills();

    /*
    dispatch download or upload progress event
     */
    boolean dispatchProgressEnable();


    /*
    common request handling
     */
    IRequestHandler configHandler();

    CookieJar configCookie();

    Interceptor[] configInterceptors();

    /**
     * Gets the builder itself, so HTTPS setup is done by changing it, not by returning a value.
     */
    void configHttps(OkHttpClient.Builder builder);

}
