package com.telbezo.third.auth.bean;

/**
 * Weibo's reply to /2/users/show.json; gender is "m", "f" or "n".
 */
public class WeiBoBean {
    private String idstr;
    private String screen_name;
    private String gender;
    private String avatar_large;

    public String getIdstr() {
        return idstr;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatar_large() {
        return avatar_large;
    }
}
