/*
 * Observer for third-party responses that are not wrapped in BaseOutput. Each onNext item goes
 * straight to onSuccess with an empty msg. A thrown error is mapped to a Chinese message and
 * reported as onError(message, -1), with an int code and no case that suppresses the callback.
 * onComplete is then called directly.
 */
package com.telbezo.net.base;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.telbezo.utils.NetUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <pre>
 *      概述：第三方网络请求观察者
 * </pre>
 */
public abstract class AbsThirdNetObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(T response) {

        // No status check is made: any emitted item counts as success.
        onSuccess(response, "");


    }

    @Override
    public void onError(Throwable e) {
        try {
            // A null e skips logging, matches no branch below and is reported as "未知异常".
            if (null != e) {
                Log.e("Exception", String.valueOf(e.getMessage()));
            }
            String message = "网络请求失败,请稍后重试";
            // The wrapped cause decides the text. HTTP and IO failures keep the default, parse
            // failures get the data error text, and anything else gets an empty message that is
            // still reported.
            if (e instanceof RetrofitException) {
                //网络 请求超时，无法连接服务器等
                RetrofitException exception = (RetrofitException) e;
                String url = exception.getUrl();
                Log.e("AbsNetObserver", "url:" + url);
                Throwable throwable = exception.getCause();
                if (throwable instanceof HttpException || throwable instanceof IOException) {
                    message = "网络请求失败,请稍后重试";
                } else if (throwable instanceof JSONException
                        || throwable instanceof JsonSyntaxException
                        || throwable instanceof ClassCastException
                        || throwable instanceof NumberFormatException
                ) {
                    message = "数据异常,解析失败";
                } else {
                    message = "";
                }

            } else {
                if (e instanceof UnknownHostException) {
                    // The no-network text replaces the default only when NetUtils reports that no
                    // network is available.
                    if (!NetUtils.isNetWorkAvailable()) {
                        message = "当前无网络连接，请检查您的网络连接";
                    }
                } else if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof NetworkErrorException) {
                    //保留默认提示
                } else {
                    message = "未知异常";
                }

            }

            // Reached for every throwable, because nothing in this method filters the callback
            // out.
            this.onError(message, -1);

        } catch (Exception ee) {
            // Swallows anything thrown during classification or by the subclass's onError, so
            // onComplete below still runs.
            ee.printStackTrace();
        }
        onComplete();
    }

    /**
     * 成功
     */
    public abstract void onSuccess(T data, String msg);

    /**
     * 请求错误
     */
    public abstract void onError(String msg, int code);
}
