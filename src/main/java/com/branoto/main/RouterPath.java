/*
 * Central table of ARouter route paths for the main module. Each constant joins the shared prefix
 * MAIN_MODULE with a page segment. Activities register under a constant with @Route(path = ...),
 * and callers navigate with ARouter build(...) using the same constant, so both sides always
 * match. The class only holds constants and cannot be instantiated.
 */
package com.branoto.main;

public class RouterPath {
    /**
     * Shared first path segment for every route below. ARouter takes the first segment as the
     * default group, so changing it moves every page here into a different group at once.
     */
    private final static String MAIN_MODULE = "/main";

    //主页
    public static final String MAIN_PAGE_MODULE = MAIN_MODULE + "/main_page";
    //主页Fragment
    public static final String MAIN_PAGE_FRAGMENT_MODULE = MAIN_MODULE + "/main_page_fragment";
    //我的Fragment
    public static final String MINE_PAGE_FRAGMENT_MODULE = MAIN_MODULE + "/mine_page_fragment";

    //登录
    public static final String LOGIN_PAGE_MODULE = MAIN_MODULE + "/login_page";

    //H5登录
    public static final String LOGIN_PAGE_MODULE_H5 = MAIN_MODULE + "/login_page_h5";

    //预约比赛页面
    public static final String RESERVATION_PAGE_MODULE = MAIN_MODULE + "/reservation_page";
    //等待预约比赛页面
    public static final String RESERVATION_WAIT_PAGE_MODULE = MAIN_MODULE + "/reservation_wait_page";


    //技能追加界面
    public static final String TECNOLOGY_APPEND_PAGE_MODULE = MAIN_MODULE + "/tecnology_append_page";

    //开始随机测期望MainActivity
    public static final String WANGTTEST_PAGE_MODULE = MAIN_MODULE + "/wanttest_page";

    /**
     * Follows the same pattern as the other constants: MAIN_MODULE followed by a page segment.
     */
    public static final String REMATCH_DANCE_PAGE_MODULE = MAIN_MODULE + "/rematch_dance_page";

    //开始随机测期望DemoActivity
    public static final String WANGTTEST_DEMO_PAGE_MODULE = MAIN_MODULE + "/wanttest_demo_page";

    //通知事项
    public static final String NOTICE_EVENT_PAGE_MODULE = MAIN_MODULE + "/notice_event_page";

    //比赛百科全文
    public static final String ALLTESTTITLEMINE = MAIN_MODULE + "/alltesttitlemine";

    //页面全文
    public static final String ALLANSWERTESTPAGE = MAIN_MODULE + "/allanswertestpage";

    //个人中心
    public static final String PERSONAL_PAGE_MODULE = MAIN_MODULE + "/personal_page";

    //公众号页面
    public static final String PUBLIC_NUMBER_PAGE_MODULE = MAIN_MODULE + "/public_number_page";

    //简单模式说明书
    public static final String EASYMODLE = MAIN_MODULE + "/easymode";

    //简单模式协议
    public static final String EASYMODLEPERSONALPESSION = MAIN_MODULE + "/easymodepersonalpession";

    //承诺协议
    public static final String AGREEMENT_PAGE_MODULE = MAIN_MODULE + "/agreement_page";

    //答题
    public static final String ANSWER_PAGE_MODULE = MAIN_MODULE + "/answer_page";

    /**
     * The private constructor keeps the class as a constant holder only.
     */
    private RouterPath() {
    }
}
