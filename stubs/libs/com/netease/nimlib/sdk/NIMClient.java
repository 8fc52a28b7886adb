/*
 * Stand-in for NetEase's NIM SDK (com.netease.nimlib.sdk.NIMClient). The served SDK's init starts a
 * service of its own that looks up and connects to NetEase's servers, which can't run on this host
 * (README): this keeps the called member only, getService, whose message service queues what is sent.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;

public final class NIMClient {

    private static final MsgService MSG_SERVICE = new MsgService.Outbox();

    private NIMClient() {
    }

    public static <T> T getService(Class<T> service) {
        if (service != MsgService.class) {
            throw new IllegalArgumentException("no such NIM service: " + service.getName());
        }
        return service.cast(MSG_SERVICE);
    }
}
