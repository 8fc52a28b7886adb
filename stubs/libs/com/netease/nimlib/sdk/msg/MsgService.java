/*
 * Stand-in for NetEase's NIM SDK message service (com.netease.nimlib.sdk.msg.MsgService): sendMessage
 * only. With no NIM server here, the messages wait in the outbox, oldest first.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public interface MsgService {

    void sendMessage(IMMessage message, boolean resend);

    /** The message service NIMClient gives. */
    final class Outbox implements MsgService {
        public static final List<IMMessage> SENT = new ArrayList<>();

        @Override
        public void sendMessage(IMMessage message, boolean resend) {
            SENT.add(message);
        }
    }
}
