// Stand-in for com.lzy.okgo.OkGo (okgo 2.x, not served): OkGo.get(url) gives the GetRequest that
// .tag(..).execute(callback) makes through OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static <T> GetRequest get(String url) {
        return new GetRequest(url);
    }
}
