/*
 * Callbacks a presenter calls on the screen with the outcome of each request. Most success methods
 * receive the parsed reply bean, the time methods receive lists of parsed entries, and failures
 * arrive as a message string. The interface fixes no order among the callbacks.
 */
package com.branoto.main.view;

import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.bean.BaseNullBean;
import com.branoto.main.bean.ForceUpdateBean;
import com.branoto.main.bean.GetAllTestBean;
import com.branoto.main.bean.GetAllTestDemoBean;
import com.branoto.main.bean.GetSmsBean;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.MainPageBean;

import java.util.ArrayList;

/**
 * The callbacks through which MainLoginPresenter reports each request's outcome.
 */
public interface MainLoginView {

    void onRequestAuthDetailSuccess(LoginBean data);

    /**
     * Carries only a message, so the view cannot tell from it which request failed.
     */
    void onRequestFailed(String msg);

    void onGetMainInfoSuccess(MainPageBean data);

    void getSmsSuccess(GetSmsBean data);

    void getChoiceTestDemoSuccess(GetAllTestDemoBean data);

    void getChoiceTestSuccess(GetAllTestBean data);

    void choiceTestTime(ArrayList<ChoiceTestTimeBean> data);

    void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> data);

    void uploadPicTime(BaseNullBean data);

    void answerResultEnd(BaseNullBean data);

    void answerResultEndDemo(BaseNullBean data);

    void beginAnswer(BaseNullBean data);

    void beginAnswerDemo(BaseNullBean data);

    void confirmAgreement(BaseNullBean data);

    void choiceWhenDemo(BaseNullBean data);

    void changeTestTimeSuccess(ArrayList<String> data, String type);

    /**
     * Mirrors changeTestTimeSuccess with the same list and type, plus a message.
     */
    void changeTestTimeFaild(ArrayList<String> data, String type, String msg);

    void needUploadSuccess(ForceUpdateBean data);

    /**
     * Takes no argument, unlike needUploadSuccess, which receives a ForceUpdateBean.
     */
    void notNeedUploadFaild();
}
