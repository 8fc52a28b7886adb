/*
 * Getters only; the field names follow the reply's JSON keys, so renaming a field stops it being
 * filled.
 */
package com.telbezo.third.auth.bean;

/**
 * WeChat's reply to /sns/oauth2/access_token.
 */
public class WeChatToken {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
