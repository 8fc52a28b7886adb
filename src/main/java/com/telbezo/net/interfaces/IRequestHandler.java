/*
 * Hooks XInterceptor calls around each call: one gives the request to send, the other the
 * response.
 */
package com.telbezo.net.interfaces;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface IRequestHandler {

    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain);

}
