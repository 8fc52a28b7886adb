/*
 * No setters or constructor, so only a reflective JSON parser fills it. A reply without sex reads
 * as 0, the same as unknown.
 */
package com.telbezo.third.auth.bean;

/**
 * WeChat's reply to /sns/userinfo; sex is 1 male, 2 female, 0 unknown.
 */
public class WeChatInfoBean {
    private String nickname;
    private int sex;
    private String unionid;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
