/*
 * Declares Retrofit GET endpoints, each returning an RxJava Observable: exchange a WeChat
 * authorization code for a token, read WeChat user info with that token and openid, and read a
 * Weibo user profile by token and uid.
 */
package com.telbezo.third.auth.api;

import com.telbezo.third.auth.bean.WeChatInfoBean;
import com.telbezo.third.auth.bean.WeChatToken;
import com.telbezo.third.auth.bean.WeiBoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each path starts with a slash, so it resolves against the host of whatever base URL the Retrofit
 * instance is built with.
 */
public interface LoginApi {
    //微信token
    @GET("/sns/oauth2/access_token")
    Observable<WeChatToken> getWechatToken(@Query("code") String code,
                                           @Query("appid") String appId,
                                           @Query("secret") String secret,
                                           @Query("grant_type") String grantType);
    //微信用户信息
    @GET("/sns/userinfo")
    Observable<WeChatInfoBean> getWechatInfo(@Query("access_token") String access_token,
                                             @Query("openid") String openid,
                                             @Query("lang") String lang);
    //微博
    @GET("/2/users/show.json")
    Observable<WeiBoBean> getSinaInfo(@Query("access_token") String token,@Query("uid") String uid);
}
