/*
 * Sends login, exam and agreement requests through LoginApi and hands each result to a
 * MainLoginView callback. Every public method takes the same path: the caller's TreeMap goes
 * unchanged to one LoginApi call, the request runs on the RxJava io scheduler, and the observer's
 * callbacks run on the Android main thread where the view can be touched. No subscription handle
 * is kept, so a request cannot be cancelled and may finish after the view is gone. Failure
 * callbacks check hasView before using the view; among the success callbacks only getAuthDetail
 * does.
 */
package com.branoto.main.presenter;

import android.util.Log;

import com.telbezo.net.base.AbsNetObserver;
import com.telbezo.net.base.AbsNetObserverNew;
import com.telbezo.net.base.AbsPresenter;
import com.telbezo.net.base.Api;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.api.LoginApi;
import com.branoto.main.bean.BaseNullBean;
import com.branoto.main.bean.ForceUpdateBean;
import com.branoto.main.bean.GetAllTestBean;
import com.branoto.main.bean.GetAllTestDemoBean;
import com.branoto.main.bean.GetSmsBean;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.MainPageBean;
import com.branoto.main.view.MainLoginView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The presenter has no fields of its own, so several requests may be in flight at once and their
 * view callbacks fire in whatever order the responses complete.
 */
public class MainLoginPresenter extends AbsPresenter<MainLoginView> {

    public MainLoginPresenter(MainLoginView mainLoginView) {
        super(mainLoginView);
    }

    /**
     * Passes a non-null LoginBean to onRequestAuthDetailSuccess; the hasView check on success
     * means a response arriving after the view is detached is dropped.
     */
    public void getAuthDetail(TreeMap<String, String> map) {
        // subscribeOn puts the network call on the io pool and observeOn moves every callback
        // below to the main thread; without observeOn the view would be updated from a background
        // thread.
        Api.getApi(LoginApi.class)
                .login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean, String msg) {
                        if (hasView() && loginBean != null) {
                            getView().onRequestAuthDetailSuccess(loginBean);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        // Only the message reaches the view and the code is discarded. Every method
                        // here reports failure this way except isNeedUpdate.
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    // Completion carries no data and is ignored here and in every other method, so
                    // the view learns a request ended only through a success or failure callback.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null MainPageBean is skipped, so in that case the view gets neither a success nor a
     * failure call.
     */
    public void getMainInfoDetail(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .getMainInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<MainPageBean>() {
                    @Override
                    public void onSuccess(MainPageBean mainPageBean, String s) {
                        Log.d("wlmwlm", "onSuccess: ");
                        // The log line runs before the null check, so a null body is logged as a
                        // success but never delivered.
                        if (mainPageBean != null) {
                            getView().onGetMainInfoSuccess(mainPageBean);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Forwards a non-null GetSmsBean to getSmsSuccess.
     */
    public void getSms(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .getSms(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<GetSmsBean>() {
                    @Override
                    public void onSuccess(GetSmsBean getSmsBean, String s) {
                        Log.d("wlmwlm", "onSuccess: ");
                        if (getSmsBean != null) {
                            getView().getSmsSuccess(getSmsBean);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Demo counterpart of getTest, delivering a non-null GetAllTestDemoBean to
     * getChoiceTestDemoSuccess.
     */
    public void getTestDemo(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .getTestDemo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<GetAllTestDemoBean>() {
                    @Override
                    public void onSuccess(GetAllTestDemoBean getAllTestDemoBean, String s) {
                        Log.d("wlmwlm", "onSuccess: ");
                        if (getAllTestDemoBean != null) {
                            getView().getChoiceTestDemoSuccess(getAllTestDemoBean);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Delivers a non-null GetAllTestBean to getChoiceTestSuccess.
     */
    public void getTest(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .getTest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<GetAllTestBean>() {
                    @Override
                    public void onSuccess(GetAllTestBean getAllTestBean, String s) {
                        Log.d("wlmwlm", "onSuccess: ");
                        if (getAllTestBean != null) {
                            getView().getChoiceTestSuccess(getAllTestBean);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports to the view's choiceTestTime, the same callback getAllTitle uses, so the view cannot
     * tell from the call which of the two requests produced the list.
     */
    public void choiceTestTimeNow(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .choiceTestTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<ArrayList<ChoiceTestTimeBean>>() {
                    @Override
                    public void onSuccess(ArrayList<ChoiceTestTimeBean> choiceTestTimeBeans, String s) {
                        if (choiceTestTimeBeans != null) {
                            getView().choiceTestTime(choiceTestTimeBeans);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls choiceTestTimeNew and delivers to the view's choiceTestTimeNew, a different callback
     * from choiceTestTimeNow and getAllTitle even though the list element type is the same.
     */
    public void getTestTitle(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .choiceTestTimeNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<ArrayList<ChoiceTestTimeBean>>() {
                    @Override
                    public void onSuccess(ArrayList<ChoiceTestTimeBean> choiceTestTimeBeans, String s) {
                        if (choiceTestTimeBeans != null) {
                            getView().choiceTestTimeNew(choiceTestTimeBeans);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls getalltitle and delivers to choiceTestTime; an empty list is still delivered, only
     * null is skipped.
     */
    public void getAllTitle(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .getalltitle(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<ArrayList<ChoiceTestTimeBean>>() {
                    @Override
                    public void onSuccess(ArrayList<ChoiceTestTimeBean> choiceTestTimeBeans, String s) {
                        if (choiceTestTimeBeans != null) {
                            getView().choiceTestTime(choiceTestTimeBeans);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The map is the only argument, so anything to upload must travel inside its String values; a
     * non-null result goes to uploadPicTime.
     */
    public void uploadpic(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .uploadPic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<BaseNullBean>() {
                    @Override
                    public void onSuccess(BaseNullBean baseNullBean, String s) {
                        if (baseNullBean != null) {
                            getView().uploadPicTime(baseNullBean);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the methods above, the BaseNullBean reaches answerResultEnd without a null check, so
     * that view method must accept null.
     */
    public void endConfirmResult(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .endConfirmResult(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<BaseNullBean>() {
                    @Override
                    public void onSuccess(BaseNullBean baseNullBean, String s) {
                        getView().answerResultEnd(baseNullBean);
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Demo counterpart of endConfirmResult, forwarding the result to answerResultEndDemo, null or
     * not.
     */
    public void endConfirmResultDemo(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .endConfirmResultDemo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<BaseNullBean>() {
                    @Override
                    public void onSuccess(BaseNullBean baseNullBean, String s) {
                        getView().answerResultEndDemo(baseNullBean);
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Forwards the result to beginAnswer without a null check.
     */
    public void beginTest(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .beginTest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<BaseNullBean>() {
                    @Override
                    public void onSuccess(BaseNullBean baseNullBean, String s) {
                        getView().beginAnswer(baseNullBean);
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls confirmAgreement on LoginApi, then the view method of the same name with the result,
     * null or not.
     */
    public void confirmAgreement(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .confirmAgreement(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<BaseNullBean>() {
                    @Override
                    public void onSuccess(BaseNullBean baseNullBean, String s) {
                        getView().confirmAgreement(baseNullBean);
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Demo counterpart of beginTest, forwarding the result unchecked to beginAnswerDemo.
     */
    public void beginTestDemo(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .beginTestDemo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<BaseNullBean>() {
                    @Override
                    public void onSuccess(BaseNullBean baseNullBean, String s) {
                        getView().beginAnswerDemo(baseNullBean);
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Calls choiceWhenTestDemo on LoginApi but reports through the view's choiceWhenDemo, so the
     * API and view names differ here.
     */
    public void choiceWhenDemo(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .choiceWhenTestDemo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<BaseNullBean>() {
                    @Override
                    public void onSuccess(BaseNullBean baseNullBean, String s) {
                        getView().choiceWhenDemo(baseNullBean);
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses AbsNetObserverNew, which adds onErrorNew with a typed payload; this is the only success
     * path that also passes the server message s on to the view.
     */
    public void changeTestTime(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .changeTestTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserverNew<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> stringArrayList, String s) {
                        if (stringArrayList != null) {
                            getView().changeTestTimeSuccess(stringArrayList, s);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        if (hasView()) {
                            getView().onRequestFailed(msg);
                        }
                    }

                    // Receives the list with msg and code, the only place in this presenter where
                    // an error code reaches the view; a null list drops the failure with no view
                    // call, and there is no hasView check.
                    @Override
                    public void onErrorNew(ArrayList<String> stringArrayList, String msg, String code) {
                        if (stringArrayList != null) {
                            getView().changeTestTimeFaild(stringArrayList, msg, code);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs under its own tag, then forwards a non-null ForceUpdateBean to needUploadSuccess.
     */
    public void isNeedUpdate(TreeMap<String, String> map) {
        Api.getApi(LoginApi.class)
                .isNeedUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsNetObserver<ForceUpdateBean>() {
                    @Override
                    public void onSuccess(ForceUpdateBean forceUpdateBean, String s) {
                        Log.d("wlmlllll", "onSuccess: ");
                        if (forceUpdateBean != null) {
                            getView().needUploadSuccess(forceUpdateBean);
                        }
                    }

                    @Override
                    public void onError(String msg, String code) {
                        // Every failure is reported as notNeedUploadFaild with neither message nor
                        // code, so the view cannot tell one failure from another.
                        if (hasView()) {
                            getView().notNeedUploadFaild();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
