/*
 * Contract for handing out Retrofit services per base URL, with configs registered per URL or as
 * one common default. Fields declared in an interface are implicitly static and final, so every
 * implementation shares this one set of maps keyed by string.
 */
package com.telbezo.net.interfaces;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public interface IRetrofitProvider {

    <S> S getService(String baseUrl, Class<S> service,boolean origin);

    <S> S getOriginService(String baseUrl, Class<S> service);

    INetConfig getCommonProvider();

    void clearCache();

    void registerConfig(String baseUrl, INetConfig config);

    void registerConfig(INetConfig config);

    Map<String, Retrofit> getRetrofitMap();

    Map<String, OkHttpClient> getClientMap();

    Map<String, INetConfig> getConfigMap();

    Map<String, INetConfig> CONFIG_MAP = new HashMap<>();

    Map<String,Retrofit> RETROFIT_MAP = new HashMap<>();

    Map<String,Retrofit> ORIGIN_MAP = new HashMap<>();

    Map<String,OkHttpClient> CLIENT_MAP = new HashMap<>();

    /**
     * Nested in an interface, so implicitly static; a mutable holder for one INetConfig, which
     * stays null until setConfig runs.
     */
    class ConfigHolder {
        private INetConfig mConfig;

        public void setConfig(INetConfig config) {
            mConfig = config;
        }

        public INetConfig getConfig() {
            return mConfig;
        }
    }

}
