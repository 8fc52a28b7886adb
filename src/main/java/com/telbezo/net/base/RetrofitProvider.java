/*
 * Builds Retrofit instances and caches them per base URL in two caches. In one, Observable calls
 * turn every error into a RetrofitException carrying the request url; in the other, errors pass
 * through as they are. Both caches share one OkHttpClient per base URL, built from the INetConfig
 * registered for that exact URL or, failing that, from the common config. Clients and Retrofits
 * are built once and reused until clearCache, so a config registered or changed after the first
 * request for a URL has no effect until then.
 */
package com.telbezo.net.base;

import com.telbezo.net.interceptors.HttpLogInterceptor;
import com.telbezo.net.interceptors.XInterceptor;
import com.telbezo.net.interfaces.INetConfig;
import com.telbezo.net.interfaces.IRetrofitProvider;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <pre>
 *      概述：按baseUrl缓存OkHttpClient和Retrofit，配置来自注册的INetConfig
 * </pre>
 */
public class RetrofitProvider implements IRetrofitProvider {

    /**
     * Config used for every base URL that has no entry of its own in CONFIG_MAP.
     */
    private final ConfigHolder commonConfig = new ConfigHolder();

    @Override
    public <S> S getService(String baseUrl, Class<S> service, boolean origin) {
        return getRetrofit(baseUrl, RETROFIT_MAP, true).create(service);
    }

    /**
     * The origin service hands errors on as they are, not as RetrofitException.
     */
    @Override
    public <S> S getOriginService(String baseUrl, Class<S> service) {
        return getRetrofit(baseUrl, ORIGIN_MAP, false).create(service);
    }

    /**
     * Synchronized so that two threads asking for the same URL at once do not both build a
     * Retrofit or client; getClient is called only from here, so it runs under the same lock.
     */
    private synchronized Retrofit getRetrofit(String baseUrl, Map<String, Retrofit> cache, boolean wrapErrors) {
        Retrofit retrofit = cache.get(baseUrl);
        if (retrofit == null) {
            CallAdapter.Factory rx = RxJava2CallAdapterFactory.create();
            // Only the call adapter differs between the two caches: the RxJava2 factory is wrapped
            // when wrapErrors is true, and the client for the URL is the same.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient(baseUrl))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(wrapErrors ? new ErrorAdapterFactory(rx) : rx)
                    .build();
            cache.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient(String baseUrl) {
        OkHttpClient client = CLIENT_MAP.get(baseUrl);
        if (client != null) {
            return client;
        }
        INetConfig config = CONFIG_MAP.containsKey(baseUrl) ? CONFIG_MAP.get(baseUrl) : getCommonProvider();
        if (config == null) {
            throw new IllegalStateException("no INetConfig registered for " + baseUrl);
        }
        // Every timeout from the config is read as milliseconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(config.configReadTimeoutMills(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.configWriteTimeoutMills(), TimeUnit.MILLISECONDS)
                .connectTimeout(config.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
        if (config.configCookie() != null) {
            builder.cookieJar(config.configCookie());
        }
        if (config.configInterceptors() != null) {
            for (Interceptor interceptor : config.configInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        // OkHttp runs application interceptors in the order they are added: the configured ones
        // first, then XInterceptor, and the log interceptor last, so it logs the request as the
        // others left it.
        builder.addInterceptor(new XInterceptor(config.configHandler()));
        if (config.configLogEnable()) {
            builder.addInterceptor(new HttpLogInterceptor(config.getLogger()));
        }
        // The config may change the builder here, after the timeouts and interceptors have been
        // set and before build.
        config.configHttps(builder);
        client = builder.build();
        CLIENT_MAP.put(baseUrl, client);
        return client;
    }

    @Override
    public INetConfig getCommonProvider() {
        return commonConfig.getConfig();
    }

    @Override
    public void clearCache() {
        // Only built instances are dropped; the per-URL and common configs stay registered, so the
        // next request rebuilds from them.
        RETROFIT_MAP.clear();
        ORIGIN_MAP.clear();
        CLIENT_MAP.clear();
    }

    @Override
    public void registerConfig(String baseUrl, INetConfig config) {
        CONFIG_MAP.put(baseUrl, config);
    }

    @Override
    public void registerConfig(INetConfig config) {
        commonConfig.setConfig(config);
    }

    @Override
    public Map<String, Retrofit> getRetrofitMap() {
        return RETROFIT_MAP;
    }

    @Override
    public Map<String, OkHttpClient> getClientMap() {
        return CLIENT_MAP;
    }

    @Override
    public Map<String, INetConfig> getConfigMap() {
        return CONFIG_MAP;
    }

    /**
     * Hands every error of an Observable call on as a RetrofitException with the request's url.
     */
    private static class ErrorAdapterFactory extends CallAdapter.Factory {
        private final CallAdapter.Factory rx;

        ErrorAdapterFactory(CallAdapter.Factory rx) {
            this.rx = rx;
        }

        /**
         * Returns the RxJava2 adapter untouched when it has none for this type (null) or when the
         * return type is not Observable, so Single, Flowable and the rest keep their raw errors.
         */
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            if (adapter == null || getRawType(returnType) != Observable.class) {
                return adapter;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(final Call<Object> call) {
                    // The original error becomes the cause of the RetrofitException, so callers
                    // can still reach it through getCause().
                    return ((Observable<?>) adapter.adapt(call))
                            .onErrorResumeNext((Throwable e) -> Observable.error(new RetrofitException(urlOf(call), e)));
                }
            };
        }

        /**
         * The url, or null when the request itself could not be built (that is then the error).
         */
        private static String urlOf(Call<?> call) {
            // call.request() builds the request and can throw when an argument is bad; returning
            // null keeps that throwable as the cause instead of replacing it.
            try {
                return call.request().url().toString();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
