/*
 * Stand-in for the QQ Open SDK's com.tencent.connect.auth.QQToken (not served by any registry):
 * the app id and the signed-in account that Tencent hands to UnionInfo and UserInfo.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
