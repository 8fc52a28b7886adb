package com.telbezo.net.base;

import com.telbezo.utils.SharedPrefUtil;

/**
 * <pre>
 *      概述：请求地址，由EnvManager写入的base_url设置读取
 * </pre>
 */
public class DomainUtil {

    private DomainUtil() {
    }

    public static String getOtherUrl() {
        return SharedPrefUtil.getString("base_url");
    }

    /**
     * The log requests go to the same server.
     */
    public static String getLogUrl() {
        return getOtherUrl();
    }
}
