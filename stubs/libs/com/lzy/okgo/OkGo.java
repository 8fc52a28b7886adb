// Stand-in for com.lzy.okgo.OkGo (okgo 2.x, not served): OkGo.get(url).tag(..).execute(callback)
// makes a real GET through OkHttp and hands the reply to the callback.
package com.lzy.okgo;

import com.lzy.okgo.callback.FileCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {

    private static final OkHttpClient client = new OkHttpClient();
    private final Request.Builder request;

    private OkGo(String url) {
        request = new Request.Builder().url(url);
    }

    public static <T> OkGo get(String url) {
        return new OkGo(url);
    }

    public OkGo tag(Object tag) {
        request.tag(tag);
        return this;
    }

    public void execute(FileCallback callback) {
        client.newCall(request.build()).enqueue(callback);
    }
}
