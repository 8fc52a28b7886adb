/*
 * RxJava Observer for BaseOutput responses with an extra error path. When a failed response
 * carries Data that is a non-empty List, onErrorNew receives the data together with msg and code,
 * so the subclass can show the data alongside the error. Other server failures go to onError(msg,
 * code), and successes go to onSuccess. A thrown error is mapped to a Chinese message, reported as
 * onError(message, "-1") and followed by a direct onComplete call. onSubscribe ignores the
 * Disposable.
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
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <pre>
 *      概述：网络请求观察者
 * </pre>
 */
public abstract class AbsNetObserverNew<T> implements Observer<BaseOutput<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(BaseOutput<T> response) {
        // Success does not inspect Data, so onSuccess may receive null.
        if (response.isGeneralSuccess()) {
            onSuccess(response.getData(), response.getMsg());
        } else {
            String msg = response.getMsg();
            String code = response.getCode();
            // On failure, Data is read as a list. A non-empty list goes to onErrorNew with data,
            // message and code; a null or empty one, or Data that is no list, goes to onError.
            List<?> data = response.getData() instanceof List ? (List<?>) response.getData() : null;
            if (data != null && data.size() > 0) {

                // Passes the original getData() typed as T, not the List view used for the size
                // check.
                onErrorNew(response.getData(), response.getMsg(), response.getCode());
            } else {
                onError(msg, code);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        try {

            String detailMessage = "";
            // A null e matches no branch below and is reported as "未知异常".
            if (null != e) {
                Log.e("Exception", String.valueOf(e.getMessage()));
            }
            String message = "网络请求失败,请稍后重试";
            // Failures wrapped in RetrofitException are classified by their cause. HTTP and IO
            // errors keep the default text, parse errors get the data error text, and any other
            // cause gets an empty message.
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
                    // Only this branch fills detailMessage, so only parse errors can suppress the
                    // callback below.
                    detailMessage = String.valueOf(throwable.getMessage());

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


            //data字段解析失败时不回调错误
            if (!detailMessage.contains("path $.data")) {
                // Not called when the parse message points at "path $.data". Thrown errors never
                // reach onErrorNew, because there is no Data to show.
                this.onError(message, "-1");
            }

        } catch (Exception ee) {
            // Swallows anything thrown during classification or by the subclass callback, so that
            // onComplete still runs.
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
    public abstract void onError(String msg, String code);

    /**
     * 新增方法,用于处理返回的数据是错误信息,但还需要展示数据的情况
     */
    public abstract void onErrorNew(T data, String msg, String code);

}
