/*
 * Supplies the network layer's settings: logging to Logcat, 15-second timeouts, no cookies,
 * EncryptInterceptor as an extra interceptor, and a handler that inspects every reply for an
 * expired session. The methods return fixed values or new objects and keep no state.
 */
package com.telbezo.net.base;

import android.util.Log;

import com.google.gson.Gson;
import com.telbezo.net.EncryptInterceptor;
import com.telbezo.net.interceptors.HttpLogInterceptor;
import com.telbezo.net.interfaces.INetConfig;
import com.telbezo.net.interfaces.IRequestHandler;

import org.greenrobot.eventbus.EventBus;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 *      概述：应用的网络配置：签名拦截器，登录失效的回复交给EventBus
 * </pre>
 */
public class ExtConfigProvider implements INetConfig {

    /**
     * Used for the read, write and connect timeouts alike.
     */
    private static final long TIMEOUT_MILLS = 15000;

    @Override
    public boolean configLogEnable() {
        return true;
    }

    @Override
    public HttpLogInterceptor.Logger getLogger() {
        // Each log line goes to Logcat under the tag HttpLog at debug level.
        return data -> Log.d("HttpLog", data);
    }

    @Override
    public long configReadTimeoutMills() {
        return TIMEOUT_MILLS;
    }

    @Override
    public long configWriteTimeoutMills() {
        return TIMEOUT_MILLS;
    }

    @Override
    public long configConnectTimeoutMills() {
        return TIMEOUT_MILLS;
    }

    @Override
    public boolean dispatchProgressEnable() {
        return false;
    }

    /**
     * A reply whose Code is "100010138" or "301" (the session has expired) is posted on EventBus,
     * where BaseActivity.intentTo sends the user to login.
     */
    @Override
    public IRequestHandler configHandler() {
        return new IRequestHandler() {
            @Override
            public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                return request;
            }

            @Override
            public Response onAfterRequest(Response response, Interceptor.Chain chain) {
                try {
                    // peekBody copies the body without consuming it, so the real reader still gets
                    // the whole reply; Long.MAX_VALUE puts no limit on the copy.
                    BaseOutput<?> output = new Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), BaseOutput.class);
                    if (output != null && ("100010138".equals(output.getCode()) || "301".equals(output.getCode()))) {
                        EventBus.getDefault().post(output);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or does not have BaseOutput's shape, ends up here
                    // and is only logged.
                    Log.e("Exception", String.valueOf(e));
                }
                return null;
            }
        };
    }

    @Override
    public CookieJar configCookie() {
        // No cookies are stored or sent.
        return CookieJar.NO_COOKIES;
    }

    @Override
    public Interceptor[] configInterceptors() {
        return new Interceptor[]{new EncryptInterceptor()};
    }

    /**
     * Leaves the builder's HTTPS settings as they are.
     */
    @Override
    public void configHttps(OkHttpClient.Builder builder) {
    }
}
