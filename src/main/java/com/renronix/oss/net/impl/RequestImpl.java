package com.renronix.oss.net.impl;

import com.renronix.oss.bean.AreaBean;
import com.renronix.oss.bean.OpenIdBean;
import com.renronix.oss.bean.UserBean;

import java.util.Map;
import java.util.TreeMap;

/**
 * Every method returns void and reports only through its listener: onSuccess with the typed result
 * and a unique string, or onFailure with an int code and message. updateInfo and updateMobile
 * require a TreeMap, so their parameters iterate in ascending key order. register takes a raw
 * listener, so its success type is unchecked.
 */
public interface RequestImpl {
    /**
     * 通用请求，返回string类型
     * @param api 接口
     * @param params 参数
     * @param listener 回调
     */
    void commonRequest(String api, Map<String, String> params, CommonObserverListener<String> listener);

    /**
     * 登录
     *
     * @param params   「用户名、密码」
     * @param listener 监听
     */
    void login(Map<String, String> params, CommonObserverListener<UserBean> listener);

    /**
     * 获取地区数据
     *
     * @param listener 监听
     */
    void getAreaData(CommonObserverListener<AreaBean> listener);

    /**
     * 第三方登录
     *
     * @param params   登录类型([1|0])，授权码
     * @param listener 监测
     */
    void getOpenId(Map<String, String> params, CommonObserverListener<OpenIdBean> listener);

    /**
     * 更新用户信息
     *
     * @param params   填充的参数
     * @param listener 监听
     */
    void updateInfo(TreeMap<String, String> params, CommonObserverListener<String> listener);

    /**
     * 跟新手机号码
     *
     * @param params   填充的参数
     * @param listener 监听
     */
    void updateMobile(TreeMap<String, String> params, CommonObserverListener<String> listener);

    /**
     * 注册
     *
     * @param params   填充的参数
     * @param listener 监听
     */
    void register(Map<String, String> params, CommonObserverListener listener);

    /**
     * 修改密码
     *
     * @param params   填充的参数
     * @param listener 监听
     */
    void modifyPass(Map<String, String> params, CommonObserverListener<String> listener);

    /**
     * 退出登录
     *
     * @param listener 退出结果
     */
    void logout(CommonObserverListener<String> listener);
}
