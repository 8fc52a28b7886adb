// Stand-in for com.lzy.okgo.request.GetRequest (okgo 2.x, not served): the GET that OkGo.get
// builds; tag(..) marks it and execute(callback) makes it through OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.FileCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest {

    private static final OkHttpClient client = new OkHttpClient();
    private final Request.Builder request;

    public GetRequest(String url) {
        request = new Request.Builder().url(url);
    }

    public GetRequest tag(Object tag) {
        request.tag(tag);
        return this;
    }

    public void execute(FileCallback callback) {
        client.newCall(request.build()).enqueue(callback);
    }
}
