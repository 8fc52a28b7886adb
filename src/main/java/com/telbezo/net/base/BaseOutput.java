/*
 * Generic envelope for server responses, holding Msg, Code, Data and a list of ErrorInfo. Callers
 * decide between success and failure through isGeneralSuccess, which also logs the code on every
 * call.
 */
package com.telbezo.net.base;

import android.util.Log;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <pre>
 *      概述：对返回数据的一个处理类  最新 （返回值Data 和Code Msg 同级 ）
 * </pre>
 */
public final class BaseOutput<T> {
    private String Msg;
    private List<ErrorInfo> error;
    private String Code;
    private T Data;



    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<ErrorInfo> getError() {
        return error;
    }

    public void setError(List<ErrorInfo> error) {
        this.error = error;
    }


    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public Type getType() {
        // BaseOutput is final and extends Object directly, so this returns Object.class, not a
        // parameterized type.
        return this.getClass().getGenericSuperclass();
    }

    /**
     * Code为"0"或"00"表示请求成功
     */
    public boolean isGeneralSuccess() {

        Log.d("wlmwlm","isGeneralSuccess: "+ Code);
        // A null Code or any other value, such as "000", counts as failure. Calling equals on the
        // literals keeps a null Code from throwing.
        return "0".equals(Code) || "00".equals(Code);
    }
}
