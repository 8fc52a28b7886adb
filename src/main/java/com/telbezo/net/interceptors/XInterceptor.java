/*
 * Lets an optional IRequestHandler rewrite each request before it proceeds down the chain and
 * replace the response afterwards. With a null handler the call passes through untouched.
 */
package com.telbezo.net.interceptors;

import com.telbezo.net.interfaces.IRequestHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class XInterceptor implements Interceptor {

    private IRequestHandler mHandler;

    public XInterceptor(IRequestHandler handler) {
        mHandler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request newRequest = mHandler != null ? mHandler.onBeforeRequest(originRequest,chain) : originRequest;
        Response originResponse = chain.proceed(newRequest);
        if (mHandler != null) {
            Response newResponse = mHandler.onAfterRequest(originResponse, chain);
            // A null result from onAfterRequest keeps the original response, so a handler may
            // return null to leave it as is.
            return newResponse != null ? newResponse : originResponse;
        }
        return originResponse;
    }

}
