/*
 * Static entry points that return service instances from the shared provider held by ApiFactory.
 * They differ only in base URL and in whether getService or getOriginService is used. The static
 * block registers an ExtConfigProvider on the current provider once, when Api is first
 * initialized. A provider installed later through ApiFactory.setApi does not receive that
 * registration from here.
 */
package com.telbezo.net.base;

/**
 * <pre>
 *      概述：保存缓存获取网络请求的api的实例
 * </pre>
 */
public class Api {
    private Api() {
    }

    static {
        ApiFactory.getInstance().registerConfig(new ExtConfigProvider());
    }

    /**
     * 获取其他的api
     *
     * @param clazz 请求类
     * @return 请求类实例
     */
    public static <T> T getApi(Class<T> clazz) {
        // The base URL is fetched from DomainUtil on each call rather than cached in this class.
        return ApiFactory.getInstance().getService(DomainUtil.getOtherUrl(), clazz, true);
    }

    /**
     * 自定义Base
     *
     * @return 请求类实例
     */
    public static <T> T getCustomBaseApi(String baseUrl, Class<T> clazz) {
        return ApiFactory.getInstance().getService(baseUrl, clazz, true);
    }

    /**
     * 获取其他的api
     *
     * @param clazz 请求类
     * @return 请求类实例
     */
    public static <T> T getOriginApi(Class<T> clazz) {
        return ApiFactory.getInstance().getOriginService(DomainUtil.getOtherUrl(), clazz);
    }

    public static <T> T getCommonApi(Class<T> clazz) {
        return ApiFactory.getInstance().getService(DomainUtil.getLogUrl(), clazz, true);
    }


    public static <T> T getupLoadApi(Class<T> clazz) {
        // Uses "" as the base URL.
        return ApiFactory.getInstance().getService("", clazz, true);
    }
}
