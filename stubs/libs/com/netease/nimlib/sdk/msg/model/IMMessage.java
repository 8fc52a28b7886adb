/*
 * Stand-in for NetEase's NIM SDK (com.netease.nimlib.sdk.msg.model.IMMessage): an image message to one
 * session.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

public final class IMMessage {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final File file;

    /**
     * displayName is dropped here; the SDK keeps it on the image attachment.
     */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.file = file;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public File getFile() {
        return file;
    }
}
