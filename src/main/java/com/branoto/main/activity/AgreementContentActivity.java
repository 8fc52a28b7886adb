/*
 * Shows the integrity pledge page and records the user's agreement. On a first visit the agree
 * button stays disabled until a 15-second CountDownTimer finishes; a returning user can use it at
 * once as a back button. Tapping it does one of three things: it opens the notice page when
 * "noticeallfirst" is unset, it simply closes when the pledge was already agreed, or it sends the
 * stored uid through MainLoginPresenter.confirmAgreement. The state is shared through
 * SharedPrefUtil keys "agreeeventfirst", "noticeallfirst" and "userinfo". initData must have set
 * loginBean, map and presenter before any click is handled.
 */
package com.branoto.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.branoto.main.view.MainLoginView;
import com.branoto.main.view.ScrollBottomScrollView;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * describe:承诺协议
 */
@Route(path = RouterPath.AGREEMENT_PAGE_MODULE)
public class AgreementContentActivity extends BaseActivity implements MainLoginView{
    private TextView tv_common_title;
    private TextView tv_agree;
    private TextView tv_notice;
    private ImageView iv_common_back;
    private ScrollBottomScrollView sv_now_bottom;
    private LoginBean loginBean;
    private LinearLayout ll_agree_now;
    /**
     * Request parameters for confirmAgreement; it is reused, so putting "uid" again overwrites the
     * old value.
     */
    private TreeMap<String, String> map;
    MainLoginPresenter presenter;
    boolean enable = false;
    private CountDownTimer downTimernew;
    /**
     * Seconds counter for the label. Each tick decrements it and then shows down+1, so the first
     * tick turns 15 into 14 and shows "15S ".
     */
    private int down =15;
    @Autowired(name = "alltitle")
    String alltitle;
    private TextView tv_downtime;
    /**
     * Both flags must be true before canAgree enables the button; isFinishTime is set only when
     * the timer finishes.
     */
    private boolean isFinishTime=false;
    private boolean isFinishBottom=false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills alltitle from the launch Intent; it is forwarded to the notice page later.
        ARouter.getInstance().inject(this);
        // Restores the stored login object; the uid sent on confirmation is read from it.
        loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        map=new TreeMap<>();
        presenter=new MainLoginPresenter(this);
        enable = SpeechRecognizer.isRecognitionAvailable(this);

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_agreement_content;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("诚信比赛承诺书");
        tv_agree = findViewById(R.id.tv_agree);
        sv_now_bottom = findViewById(R.id.sv_now_bottom);
        tv_downtime = findViewById(R.id.tv_downtime);
        tv_notice = findViewById(R.id.tv_notice);
        ll_agree_now = findViewById(R.id.ll_agree_now);
        ll_agree_now.setOnClickListener(this);
        iv_common_back = findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);
       // "agreeeventfirst" is true once the pledge was agreed, either after a successful
       // confirmation or when forwarding to the notice page.
       boolean isfirst=SharedPrefUtil.getBoolean("agreeeventfirst");

       //已同意过则直接可以返回，否则需等待15S方能同意
       if( isfirst ){
            ll_agree_now.setBackgroundResource(R.drawable.bg_22_gra_main);
            tv_agree.setText("返回");
            tv_downtime.setVisibility(View.GONE);
            tv_agree.setTextColor(Color.parseColor("#ffffff"));
       }else{
           // The button is both disabled and made unclickable so nothing reaches onWidgetClick
           // before the wait ends.
           ll_agree_now.setEnabled(false);
           ll_agree_now.setClickable(false);
           // The bottom condition is treated as met up front, so only the timer gates the button.
           isFinishBottom=true;

           // 15000 ms in total with a tick every 1000 ms; the timer is started immediately and
           // kept so it can be cancelled.
           downTimernew=    new CountDownTimer(15000, 1000) {
               @Override
               public void onTick(long millisUntilFinished) {
                   down--;
                   tv_downtime.setText((down+1)+"S ");
               }

               @Override
               public void onFinish() {
                   isFinishTime=true;
                   tv_downtime.setVisibility(View.GONE);
                   tv_downtime.setTextColor(Color.parseColor("#ffffff"));
                   // The time flag is set before canAgree, so the check now passes because
                   // isFinishBottom is already true.
                   canAgree();

               }
           }
                   .start();
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed; the timer is null for returning users.
        if (downTimernew != null) {
            downTimernew.cancel();
        }
    }

    private void canAgree() {
        // Enables the button only when both gates are met, restyling it and hiding the notice
        // text.
        if(isFinishTime  &&isFinishBottom ){
            ll_agree_now.setBackgroundResource(R.drawable.bg_22_gra_main);
            tv_agree.setTextColor(Color.parseColor("#ffffff"));
            tv_notice.setVisibility(View.GONE);

            ll_agree_now.setEnabled(true);
            ll_agree_now.setClickable(true);
        }

    }


    @Override
    public void onWidgetClick(View view) {
        if (view == null) {
            return;
        }
        // The back icon only closes the page; it has no effect on the agreement flags.
        if( view== iv_common_back ){
           finish();
        }

        if( view== ll_agree_now ){
            boolean isfirst=SharedPrefUtil.getBoolean("agreeeventfirst");
            boolean isstart =SharedPrefUtil.getBoolean("noticeallfirst");
            // When "noticeallfirst" is unset, the agreement is marked locally and the user goes to
            // the notice page with alltitle, without any server call.
            if(isstart){
                if(isfirst){
                    finish();
                }else{
                    // This path requires a stored "userinfo" whose info object is present.
                    String uid =loginBean.getInfo().getUID();
                    map.put("uid",uid);
                    // The outcome arrives in the confirmAgreement callback below.
                    presenter.confirmAgreement(map);
                }
            }else{
                SharedPrefUtil.putParam("agreeeventfirst",true);
                ARouter.getInstance().build(RouterPath.NOTICE_EVENT_PAGE_MODULE).withSerializable("alltitle",alltitle).navigation();
                finish();
            }
        }
    }

    @Override
    public void doBusiness() {

    }

    /**
     * This page reacts only to confirmAgreement; this and the other MainLoginView callbacks are
     * left empty.
     */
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
        SharedPrefUtil.putParam("agreeeventfirst",true);
        loginBean.getInfo().setClaused(true);
        SharedPrefUtil.putObject("userinfo",loginBean);
        finish();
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
