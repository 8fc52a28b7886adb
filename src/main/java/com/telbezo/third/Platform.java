/*
 * Constants shared by the login and share code: the Weibo redirect address and permission scope
 * that AuthHelperHandle passes to WbSdk.install, plus integer codes that identify the platform of
 * a login or share result.
 */
package com.telbezo.third;

public class Platform {

    public static final String REDIRECT_URL = "https://sso.example/index/loginCallBack";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    
    /**
     * The codes within each group are distinct, so a listener can tell platforms apart;
     * WechatEntryActivity passes AUTH_WECHAT to ThirdLoginListener.onComplete.
     */
    public static final int AUTH_QQ = 0x0301;
    public static final int AUTH_WECHAT = 0x0302;
    public static final int AUTH_SINA = 0x0303;


    public static final int SHARE_TO_WECHAT_FRIEND = 0x0201;//微信好友
    public static final int SHARE_TO_WECHAT = 0x0202;//微信朋友圈
    public static final int SHARE_TO_QQ = 0x0203;
    public static final int SHARE_TO_SINA = 0x0204;

    private Platform() {
    }
}
