/*
 * Simple-mode entry screen. Most entries (back, login, appointment, waiting test) and the initial
 * view show DialogEasyModeAgree. Pressing OK in that dialog stores "isagreerule", opens the login
 * page with from=splash and closes this screen. The self-test entry calls presenter.getAllTitle.
 * When a question list reaches choiceTestTime, 15 questions are drawn at random with repeats
 * allowed and passed as JSON to ALLANSWERTESTPAGE. The right icon opens the simple-mode agreement
 * page.
 */
package com.branoto.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telbezo.base.BaseActivity;
import com.telbezo.utils.SharedPrefUtil;
import com.branoto.main.R;
import com.branoto.main.RouterPath;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.bean.BaseNullBean;
import com.branoto.main.bean.ForceUpdateBean;
import com.branoto.main.bean.GetAllTestBean;
import com.branoto.main.bean.GetAllTestDemoBean;
import com.branoto.main.bean.GetSmsBean;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.MainPageBean;
import com.branoto.main.presenter.MainLoginPresenter;
import com.branoto.main.util.Utils;
import com.branoto.main.view.DialogEasyModeAgree;
import com.branoto.main.view.MainLoginView;

import java.util.ArrayList;
import java.util.Random;
import java.util.TreeMap;

/**
 * describe:简单模式
 */
@Route(path = RouterPath.EASYMODLE)
public class EasyLookActivity extends BaseActivity implements MainLoginView {
    private TextView tv_common_title;
    private ImageView iv_common_back;
    private ImageView iv_common_right;
    private LinearLayout ll_goto_testself;
    private LinearLayout ll_goto_login;
    private LinearLayout ll_goto_appion;
    private LinearLayout ll_goto_waittest;
    MainLoginPresenter presenter;
    /**
     * Copy of the latest question list delivered to choiceTestTime.
     */
    ArrayList<ChoiceTestTimeBean> authDetailnew = new ArrayList();
    /**
     * The 15 randomly drawn questions that are serialized for the answer page.
     */
    ArrayList<ChoiceTestTimeBean> gotonest = new ArrayList();
    /**
     * Empty request parameters passed to getAllTitle.
     */
    private TreeMap<String, String> map;
    Gson gson;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter =new MainLoginPresenter(this);
        map =new TreeMap<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_easy_look;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tv_common_title = contentView.findViewById(R.id.tv_common_title);
        tv_common_title.setText("简单模式");
        iv_common_right = contentView.findViewById(R.id.iv_common_right);
        iv_common_right.setVisibility(View.VISIBLE);
        iv_common_right.setOnClickListener(this);
        iv_common_back = contentView.findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);
        ll_goto_testself = contentView.findViewById(R.id.ll_goto_testself);
        ll_goto_testself.setOnClickListener(this);

        ll_goto_login = contentView.findViewById(R.id.ll_goto_login);
        ll_goto_login.setOnClickListener(this);
        ll_goto_appion = contentView.findViewById(R.id.ll_goto_appion);
        ll_goto_appion.setOnClickListener(this);
        ll_goto_waittest = contentView.findViewById(R.id.ll_goto_waittest);
        ll_goto_waittest.setOnClickListener(this);
        // The agreement dialog appears as soon as the view is built.
        initdialog();
    }


    private void initdialog() {

        // A new dialog is created on every call. onCancel does nothing, so cancelling leaves the
        // user on this screen.
        new DialogEasyModeAgree(this, new DialogEasyModeAgree.OnDialogListener() {
            @Override
            public void onOkListener() {
                // The flag is stored before navigating, so it is set even though this screen
                // finishes right after.
                SharedPrefUtil.putParam("isagreerule",true);
                ARouter.getInstance().build(RouterPath.LOGIN_PAGE_MODULE).withString("from","splash").navigation();
                finish();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }


    @Override
    public void onWidgetClick(View view) {
        if (view == null) {
            return;
        }
        // These four entries each show the dialog and do not return, and they come before the
        // fast-click check, so rapid taps can open several dialogs.
        if( view == iv_common_back ){
          initdialog();
        }

        if( view== ll_goto_login){
           initdialog();
        }
        if(view== ll_goto_appion){
           initdialog();
        }
        if(view== ll_goto_waittest){
          initdialog();
        }

        // When Utils.isFastClick reports a repeat tap on this view id, the self-test request and
        // the agreement-page navigation are skipped.
        if(Utils.isFastClick(view.getId())){
           return;
        }
        if(view==ll_goto_testself)  {
            presenter.getAllTitle(map);
        }
        if( view ==iv_common_right){
            ARouter.getInstance().build(RouterPath.EASYMODLEPERSONALPESSION).withString("from","splash").navigation();

        }
    }


    @Override
    public void doBusiness() {

    }

    @Override
    public void onGetMainInfoSuccess(MainPageBean data) {

    }

    @Override
    public void getChoiceTestSuccess(GetAllTestBean data) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean data) {

    }

    @Override
    public void beginAnswer(BaseNullBean data) {

    }

    @Override
    public void beginAnswerDemo(BaseNullBean data) {

    }

    @Override
    public void answerResultEnd(BaseNullBean data) {

    }

    @Override
    public void answerResultEndDemo(BaseNullBean data) {

    }

    @Override
    public void confirmAgreement(BaseNullBean data) {

    }

    @Override
    public void choiceWhenDemo(BaseNullBean data) {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> head, String data) {

    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> head, String code, String msg) {

    }

    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> data) {
        // The list is copied and checked before drawing, because Random.nextInt(0) throws when the
        // list is empty.
        authDetailnew.clear();
        authDetailnew.addAll(data);
        if (authDetailnew.isEmpty()) {
            return;
        }
        gson = new Gson();
        Random rd = new Random();
        // Example: with 4 questions each of the 15 slots gets an index from 0 to 3, so the same
        // question can appear several times.
        int result[] = new int[15];
        // 随机抽取15个题目下标（可重复）
        for (int j = 0; j < 15; j++) {
            result[j] = rd.nextInt(authDetailnew.size());
        }
        gotonest.clear();
        for (int i = 0; i < 15; i++) {
            // 按随机下标取题
            int temp = result[i];
            ChoiceTestTimeBean testcontent = authDetailnew.get(temp);
            gotonest.add(testcontent);
        }
        if( gotonest.size()>0){
            // The picks are sent as a JSON string under "alltitle" through withSerializable.
            String json = gson.toJson(gotonest);
            ARouter.getInstance().build(RouterPath.ALLANSWERTESTPAGE).withSerializable("alltitle", json).navigation();
        }


    }

    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> data) {

    }

    @Override
    public void uploadPicTime(BaseNullBean data) {

    }

    @Override
    public void getSmsSuccess(GetSmsBean data) {

    }

    @Override
    public void onRequestAuthDetailSuccess(LoginBean data) {

    }

    @Override
    public void needUploadSuccess(ForceUpdateBean data) {

    }

    @Override
    public void notNeedUploadFaild() {

    }

    @Override
    public void onRequestFailed(String message) {

    }
}
