/*
 * Holds the process-wide IRetrofitProvider in a nested Holder class that is initialized on first
 * access with a RetrofitProvider. setApi swaps the stored provider, and every later getInstance
 * call returns the replacement.
 */
package com.telbezo.net.base;

import com.telbezo.net.interfaces.IRetrofitProvider;

/**
 * <pre>
 *      概述：保存缓存获取网络请求的api
 * </pre>
 */

public class ApiFactory {

    private ApiFactory() {

    }

    public static void setApi(IRetrofitProvider apiRequest) {
        Holder.setInstance(apiRequest);
    }

    public static IRetrofitProvider getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        private static IRetrofitProvider instance = new RetrofitProvider();

        public static IRetrofitProvider getInstance() {
            return instance;
        }

        public static void setInstance(IRetrofitProvider api) {
            instance = api;
        }
    }
}
