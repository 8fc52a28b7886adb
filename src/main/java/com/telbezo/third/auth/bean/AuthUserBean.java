/*
 * Mutable holder of one signed-in account, with a plain getter and setter per field and no checks,
 * so each field stays null until it is set. Sex is kept as a string code, so WeChat's numeric sex
 * and Weibo's letter gender must be turned into "1", "2" or "3" before setSex.
 */
package com.telbezo.third.auth.bean;

/**
 * The signed-in account handed to ThirdLoginListener.onComplete; sex is "1" male, "2" female,
 * "3" unknown.
 */
public class AuthUserBean {
    private String nickname;
    private String headimgurl;
    private String sex;
    private String openId;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
