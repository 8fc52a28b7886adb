/*
 * Holds route path strings for pages. Each route is a group prefix such as "/home" followed by a
 * page segment, so routes in one group share their first segment. All values are compile-time
 * constants built from private group prefixes; only the full paths and PATH are public. Several
 * groups also define a "/json" route next to their pages.
 */
package com.telbezo.model;

/**
 * 配置路由的路径
 * 开发规则:某一个页面定义在哪一个module中就将路由路径定义在哪里
 * 路由路径说明:
 *  "/login/login_page"
 * "/"代表根结点,所有的路由地址都是以形如"/xx/xx"的方式进行进行配置
 * 将前面一个部分称为组名,后面一个部分称为具体的页面路径,也通常就是类名
 */
public class RouterPath {

    /**
     * Private so the class cannot be instantiated; it exposes only static constants.
     */
    private RouterPath(){}

    //common
    public static final String PATH = "path";
    //================ Main =================//
    private static final String MAIN_MODULE = "/main";       //组名称
    /**
     * Resolves to "/main/main_page".
     */
    public static final String MAIN_PAGE = MAIN_MODULE + "/main_page";

    //================ Home =================//
    private static final String HOME_MODULE = "/home";
    /**
     * HOME_PAGE resolves to "/home/home_page", and the detail routes below follow the same
     * prefix-plus-segment pattern.
     */
    public static final String HOME_PAGE = HOME_MODULE + "/home_page";
    public static final String HOME_SORT_PAGE = HOME_MODULE + "/sort_page";
    public static final String ACADEMIC_DETAIL_PAGE = HOME_MODULE + "/academic_detail_page";
    public static final String NEWS_DETAIL_PAGE = HOME_MODULE + "/news_detail_page";
    public static final String SPECIAL_DETAIL_PAGE = HOME_MODULE + "/special_detail_page";
    public static final String VIDEO_DETAIL_PAGE = HOME_MODULE + "/video_detail_page";
    public static final String COMMENT_DETAIL_PAGE = HOME_MODULE + "/comment_detail_page";
    /**
     * Resolves to "/home/special_video_detail_page", a route separate from both
     * SPECIAL_DETAIL_PAGE and VIDEO_DETAIL_PAGE.
     */
    public static final String SPECIAL_VIDEO_DETAIL_PAGE = HOME_MODULE + "/special_video_detail_page";
    /**
     * json文件地址
     */
    public static final String HOME_GSON_SERVICE = HOME_MODULE + "/json";

    //================ Community =============//
    private static final String COMMUNITY_MODULE = "/community";
    /**
     * Community group routes. GROUP_INFO_PAGE, defined further down, also belongs to this
     * "/community" group.
     */
    public static final String COMMUNITY_PAGE = COMMUNITY_MODULE + "/community_page";
    public static final String TOPIC_LIST_PAGE = COMMUNITY_MODULE + "/topic_list_page";
    public static final String TOPIC_DETAIL_PAGE = COMMUNITY_MODULE + "/topic_detail_page";
    /**
     * The constant names differ in case (TRIPE_DETAIL_PAGE, TRIPE_List_PAGE), but both values use
     * lowercase segments: "/community/tripe_detail_page" and "/community/tripe_list_page".
     */
    public static final String TRIPE_DETAIL_PAGE = COMMUNITY_MODULE + "/tripe_detail_page";
    public static final String TRIPE_List_PAGE = COMMUNITY_MODULE + "/tripe_list_page";
    public static final String TRIPE_MEMBER_PAGE = COMMUNITY_MODULE + "/tripe_member_page";
    /**
     * json文件地址
     */
    public static final String COMMUNITY_GSON_SERVICE = COMMUNITY_MODULE + "/json";
    //群信息设置页
    public static final String GROUP_INFO_PAGE = COMMUNITY_MODULE + "/group_info_page";

    //================ Login =============//
    private static final String LOGIN_MODULE = "/login";
    /**
     * Login flow routes, all under "/login". For example, REGISTER_PAGE is "/login/register_page".
     */
    public static final String LOGIN_PAGE = LOGIN_MODULE + "/login_page";
    public static final String VERIFY_CODE_PAGE = LOGIN_MODULE + "/verify_code_page";
    public static final String REGISTER_PAGE = LOGIN_MODULE + "/register_page";

    //================ mine =============//
    private static final String MINE_MODULE = "/mine";
    /**
     * Each route here is "/mine/" plus its segment. For example, USER_INFO_EDIT_PAGE becomes
     * "/mine/user_info_edit_page".
     */
    public static final String MINE_PAGE = MINE_MODULE + "/mine_page";
    public static final String BIND_PHONE_PAGE = MINE_MODULE + "/bind_phone_page";
    public static final String MY_WALLET_PAGE = MINE_MODULE + "/my_wallet_page";
    public static final String INTEGERAL_PAGE = MINE_MODULE + "/integeral_page";
    public static final String USER_CENTER_PAGE = MINE_MODULE + "/user_center_page";
    public static final String USER_INFO_EDIT_PAGE = MINE_MODULE + "/user_info_edit_page";
    public static final String USER_INFO_PAGE = MINE_MODULE + "/user_info_page";
    public static final String MY_TASK_PAGE = MINE_MODULE + "/my_task_page";
    public static final String WEB_JS_PAGE = MINE_MODULE + "/web_js_page";
    /**
     * Unlike its neighbours, this value has no "_page" suffix: it is "/mine/user_privacy".
     */
    public static final String MINE_USER_PRIVACY = MINE_MODULE + "/user_privacy";

    /**
     * json文件地址
     */
    public static final String MINE_GSON_SERVICE = MINE_MODULE + "/json";

    //================ dynamic =============//
    private static final String DYNAMIC_MODULE = "/dynamic";
    /**
     * Both dynamic routes resolve under "/dynamic", for example "/dynamic/release_dynamic_page".
     */
    public static final String DYNAMIC_DETAIL_PAGE = DYNAMIC_MODULE + "/dynamic_detail_page";
    public static final String RELEASE_DYNAMIC_PAGE = DYNAMIC_MODULE + "/release_dynamic_page";

    //================ common =============//
    private static final String COMMON_MODULE = "/common";
    /**
     * The shared web view route, "/common/common_web_view_page", sits in its own group rather than
     * under a feature group.
     */
    public static final String COMMON_WEB_VIEW_PAGE = COMMON_MODULE + "/common_web_view_page";

    //================ 认证 =============//
    private static final String AUTH_MODULE = "/auth";
    /**
     * 身份选择
     */
    public static final String AUTH_TYPE_PAGE = AUTH_MODULE + "/auth_type_page";
    /**
     * 基础信息&专家认证主页面
     */
    public static final String AUTH_MESSAGE_PAGE = AUTH_MODULE + "/auth_message_page";
    /**
     * 组织者&参会者认证页面
     */
    public static final String AUTH_IDCARD_PAGE = AUTH_MODULE + "/auth_IDCard_page";
    /**
     * json文件地址
     */
    public static final String AUTH_GSON_SERVICE = AUTH_MODULE + "/json";

    //================ 聊天 =============//
    private static final String MESSAGE_MODULE = "/message";
    /**
     * 聊天主页面
     */
    public static final String MESSAGE_PAGE = MESSAGE_MODULE + "/community_page";
    /**
     * Message routes share the "/message" prefix. This keeps MESSAGE_PAGE
     * ("/message/community_page") distinct from COMMUNITY_PAGE ("/community/community_page"), even
     * though both end in the same segment.
     */
    public static final String ADD_FRIEND_PAGE = MESSAGE_MODULE + "/add_priend_page";
    public static final String GROUP_FRIEND_PAGE = MESSAGE_MODULE + "/group_friend_page";


    //================ 搜索 =============//
    private static final String SEARCH_MODULE = "/search";
    /**
     * 搜索
     */
    public static final String SEARCH_PAGE = SEARCH_MODULE + "/search_page";


    //================ 会议list =============//
    private static final String MEETING_MODULE = "/meeting";
    /**
     * 会议主页面
     */
    public static final String MEETING_PAGE = MEETING_MODULE + "/meeting_page";
    /**
     * Meeting detail routes: "/meeting/meeting_detail_page" and "/meeting/watch_detail_page".
     */
    public static final String MEETING_DETAIL_PAGE = MEETING_MODULE + "/meeting_detail_page";
    public static final String WATCH_DETAIL_PAGE = MEETING_MODULE + "/watch_detail_page";

    //================= 签到  ===================//
    private static final String SIGN_MODULE = "/sign";
    /**
     * 签到主页面
     */
    public static final String SIGN_HOME_PAGE = SIGN_MODULE + "/sign_home_page";
}
