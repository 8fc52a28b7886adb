/*
 * Declares the Retrofit service for the exam backend: each method POSTs a form-encoded body built
 * from a TreeMap of string parameters and returns an RxJava Observable that emits the server's
 * BaseOutput wrapper around a typed payload. Calls whose payload carries nothing use BaseNullBean
 * as the type argument. Several endpoints come in real and demo pairs (batch/batchdemo,
 * StartAnswer/StartAnswerDemo, HandIn/HandInDemo, getbatch/getbatchdemo), and the demo side
 * sometimes binds a different bean, as getTestDemo does with GetAllTestDemoBean. The interface
 * holds no state and enforces no call order, so sequencing is up to callers.
 */
package com.branoto.main.api;

import com.telbezo.net.base.BaseOutput;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.bean.BaseNullBean;
import com.branoto.main.bean.ForceUpdateBean;
import com.branoto.main.bean.GetAllTestBean;
import com.branoto.main.bean.GetAllTestDemoBean;
import com.branoto.main.bean.GetSmsBean;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.MainPageBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * 登录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/login")
    Observable<BaseOutput<LoginBean>> login(@FieldMap TreeMap<String, String> params);

    /**
     * ChoiceTestTimeBean in the return types below is the one imported from activity.downloadbean,
     * not the class in com.branoto.main.bean.
     */
    @FormUrlEncoded
    @POST("/api/exam/index")
    Observable<BaseOutput<MainPageBean>> getMainInfo(@FieldMap TreeMap<String, String> params);


    /**
     * 同意协议
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/claused")
    Observable<BaseOutput<BaseNullBean>> confirmAgreement(@FieldMap TreeMap<String, String> params);

    /**
     * 选择答题场次
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/batch")
    Observable<BaseOutput<ArrayList<ChoiceTestTimeBean>>> choiceTestTime(@FieldMap TreeMap<String, String> params);
    /**
     * 选择答题场次（演示）
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/batchdemo")
    Observable<BaseOutput<BaseNullBean>> choiceWhenTestDemo(@FieldMap TreeMap<String, String> params);
    /**
     * 更换场次
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/changebatch")
    Observable<BaseOutput<ArrayList<String>>> changeTestTime(@FieldMap TreeMap<String, String> params);
    /**
     * 获取演示试题
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/getdemo")
    Observable<BaseOutput<ArrayList<ChoiceTestTimeBean>>> choiceTestTimeNew(@FieldMap TreeMap<String, String> params);
    /**
     * 开始考试
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/StartAnswer")
    Observable<BaseOutput<BaseNullBean>> beginTest(@FieldMap TreeMap<String, String> params);
    /**
     * 开始考试
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/StartAnswerDemo")
    Observable<BaseOutput<BaseNullBean>> beginTestDemo(@FieldMap TreeMap<String, String> params);
    /**
     * 获取试卷
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/All")
    Observable<BaseOutput<ArrayList<ChoiceTestTimeBean>>> getalltitle(@FieldMap TreeMap<String, String> params);
    /**
     * 上传图片
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/uploadscreenshot")
    Observable<BaseOutput<BaseNullBean>> uploadPic(@FieldMap TreeMap<String, String> params);
    /**
     * 结束确认结果
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/HandIn")
    Observable<BaseOutput<BaseNullBean>> endConfirmResult(@FieldMap TreeMap<String, String> params);
    /**
     * Demo counterpart of endConfirmResult: the same form body and empty BaseNullBean payload,
     * posted to HandInDemo instead of HandIn, mirroring the StartAnswer/StartAnswerDemo split
     * above.
     */
    @FormUrlEncoded
    @POST("/api/exam/HandInDemo")
    Observable<BaseOutput<BaseNullBean>> endConfirmResultDemo(@FieldMap TreeMap<String, String> params);



    /**
     * 获取考试日期
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/getbatch")
    Observable<BaseOutput<GetAllTestBean>> getTest(@FieldMap TreeMap<String, String> params);
    /**
     * 获取考试日期
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/getbatchdemo")
    Observable<BaseOutput<GetAllTestDemoBean>> getTestDemo(@FieldMap TreeMap<String, String> params);

    /**
     * Binds the version response to ForceUpdateBean, whose IsForce is a boolean;
     * ForceUpdateBeanOld, which keeps IsForce and is_update as ints, is not the type used here, so
     * switching the return type changes how those keys must be encoded.
     */
    @FormUrlEncoded
    @POST("/api/exam/version")
    Observable<BaseOutput<ForceUpdateBean>> isNeedUpdate(@FieldMap TreeMap<String, String> params);

    /**
     * 获取验证码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/exam/sms")
    Observable<BaseOutput<GetSmsBean>> getSms(@FieldMap TreeMap<String, String> params);

}
