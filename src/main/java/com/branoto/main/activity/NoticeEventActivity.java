/*
 * Shows a checklist of ten notices that must all be ticked before the confirm button is enabled,
 * counting ticks in nowCheck. Two stored flags decide what the button does. Without
 * "agreeeventfirst", it sets "noticeallfirst" and routes to the agreement page. With both flags
 * set, it simply closes. Otherwise it sends the user's uid to the presenter, and confirmAgreement
 * then stores "noticeallfirst", marks the cached user as claused and closes. On a visit where
 * "noticeallfirst" is already set, every box is shown ticked and locked.
 */
package com.branoto.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.TreeMap;

@Route(path = RouterPath.NOTICE_EVENT_PAGE_MODULE)
public class NoticeEventActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, MainLoginView{

    /**
     * Counts ticks since the listeners were attached, so it reaches 10 only if the layout starts
     * every box unticked.
     */
    private int nowCheck=0;
    private TextView tv_common_title;
    private TextView agree_go;
    /**
     * Read from storage under "userinfo"; the confirm path dereferences it, so a user object must
     * already be stored.
     */
    private LoginBean loginBean;
    private ImageView iv_common_back;
    String alltitle;

    MainLoginPresenter presenter;

    private TreeMap<String, String> map;

    private CheckBox ckb_agreement;
    private CheckBox ckb_agreement1;
    private CheckBox ckb_agreement2;
    private CheckBox ckb_agreement3;
    private CheckBox ckb_agreement4;
    private CheckBox ckb_agreement5;
    private CheckBox ckb_agreement6;
    private CheckBox ckb_agreement7;
    private CheckBox ckb_agreement8;
    private CheckBox ckb_agreement9;


    @Override
    public void initData(Bundle savedInstanceState) {

        // Fills alltitle from the intent extra through the matching injector class.
        ARouter.getInstance().inject(this);


        loginBean= (LoginBean) SharedPrefUtil.getObject("userinfo");

        map = new TreeMap<>();

        // Results of presenter calls come back through the MainLoginView methods below.
        presenter=new MainLoginPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_notice_event;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        agree_go=findViewById(R.id.agree_go);
        agree_go.setOnClickListener(this);
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("注意事项");


        ckb_agreement =findViewById(R.id.ckb_agreement);
        // Every box shares one listener, which adjusts nowCheck.
        ckb_agreement.setOnCheckedChangeListener(this);

        ckb_agreement1 =findViewById(R.id.ckb_agreement1);
        ckb_agreement1.setOnCheckedChangeListener(this);

        ckb_agreement2=findViewById(R.id.ckb_agreement2);
        ckb_agreement2.setOnCheckedChangeListener(this);

        ckb_agreement3=findViewById(R.id.ckb_agreement3);
        ckb_agreement3.setOnCheckedChangeListener(this);

        ckb_agreement4 =findViewById(R.id.ckb_agreement4);
        ckb_agreement4.setOnCheckedChangeListener(this);

        ckb_agreement5 =findViewById(R.id.ckb_agreement5);
        ckb_agreement5.setOnCheckedChangeListener(this);

        ckb_agreement6 =findViewById(R.id.ckb_agreement6);
        ckb_agreement6.setOnCheckedChangeListener(this);

        ckb_agreement7 =findViewById(R.id.ckb_agreement7);
        ckb_agreement7.setOnCheckedChangeListener(this);

        ckb_agreement8 =findViewById(R.id.ckb_agreement8);
        ckb_agreement8.setOnCheckedChangeListener(this);

        ckb_agreement9 =findViewById(R.id.ckb_agreement9);
        ckb_agreement9.setOnCheckedChangeListener(this);

        iv_common_back =findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);


        // The listeners are already attached, so each setChecked(true) below fires
        // onCheckedChanged. nowCheck climbs 1 to 10 and the tenth call applies the enabled style
        // again. Disabling each box afterwards keeps the count at 10.
        if (SharedPrefUtil.getBoolean("noticeallfirst")){
            agree_go.setBackgroundResource(R.drawable.bg_22_granew_main);
            agree_go.setTextColor(Color.parseColor("#ffffff"));
            agree_go.setText("返回");

            agree_go.setEnabled(true);
            agree_go.setClickable(true);
            // 勾勾选上
            ckb_agreement.setChecked(true);
            // 勾勾不能点
            ckb_agreement.setEnabled(false);
            // 勾勾选上
            ckb_agreement1.setChecked(true);
            // 勾勾不能点
            ckb_agreement1.setEnabled(false);
            // 勾勾选上
            ckb_agreement2.setChecked(true);
            // 勾勾不能点
            ckb_agreement2.setEnabled(false);
            // 勾勾选上
            ckb_agreement3.setChecked(true);
            // 勾勾不能点
            ckb_agreement3.setEnabled(false);
            // 勾勾选上
            ckb_agreement4.setChecked(true);
            // 勾勾不能点
            ckb_agreement4.setEnabled(false);
            // 勾勾选上
            ckb_agreement5.setChecked(true);
            // 勾勾不能点
            ckb_agreement5.setEnabled(false);
            // 勾勾选上
            ckb_agreement6.setChecked(true);
            // 勾勾不能点
            ckb_agreement6.setEnabled(false);
            // 勾勾选上
            ckb_agreement7.setChecked(true);
            // 勾勾不能点
            ckb_agreement7.setEnabled(false);
            // 勾勾选上
            ckb_agreement8.setChecked(true);
            // 勾勾不能点
            ckb_agreement8.setEnabled(false);
            // 勾勾选上
            ckb_agreement9.setChecked(true);
            // 勾勾不能点
            ckb_agreement9.setEnabled(false);

        }else {
            // Stays disabled until the tenth box is ticked.
            agree_go.setEnabled(false);
            agree_go.setClickable(false);
        }



    }



    @Override
    public void doBusiness() {



    }

    @Override
    public void onWidgetClick(View view) {
        if (view == null) {
            return;
        }


        if (view == iv_common_back) {
            finish();
        }
        else if (view==agree_go){
            Log.d("gqygqygqu","onWidgetClick: ");

            // First branch: when the agreement has not been accepted, the notices are still
            // recorded as read before routing to the agreement page.
            if (!SharedPrefUtil.getBoolean("agreeeventfirst")) {
                SharedPrefUtil.putParam("noticeallfirst",true);
                ARouter.getInstance().build("/main/agreement_page").navigation();
                finish();
            }else {

                // A box set by confirmAgreement or by the branch above makes the button a plain
                // close.
                if (SharedPrefUtil.getBoolean("noticeallfirst")){


                    finish();

                }else {
                    // Throws if no user info was stored; repeated taps put the same "uid" key
                    // again, so the map never grows.
                    String uid = loginBean.getInfo().getUID();
                    map.put("uid",uid);
                    presenter.confirmAgreement(map);



                }



            }

        }
    }

    /**
     * A failed confirm changes nothing: the button stays enabled and the user can tap again.
     */
    @Override
    public void onRequestFailed(String message) {

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Example: with nine boxes ticked, ticking the tenth makes nowCheck 10 and enables the
        // button; unticking any box drops it to 9 and disables the button again.
        if (isChecked){
            nowCheck++;
            // Only the step from 9 to 10 enables the button; later ticks cannot push the count
            // past 10 with only ten boxes.
            if (nowCheck==10){
                agree_go.setBackgroundResource(R.drawable.bg_22_granew_main);
                agree_go.setTextColor(Color.parseColor("#ffffff"));
                agree_go.setEnabled(true);
                agree_go.setClickable(true);
            }
        }else {
            // Any untick disables the button and restores the grey style at once, whatever the
            // count was.
            agree_go.setEnabled(false);
            agree_go.setClickable(false);
            nowCheck--;
            agree_go.setBackgroundResource(R.drawable.bg_a3_granew_main);
            agree_go.setTextColor(Color.parseColor("#333333"));
        }

    }

    /**
     * Runs after the presenter confirms. The flag makes later visits open in the locked,
     * all-ticked state, and the updated user object is written back so later reads of "userinfo"
     * see claused as true.
     */
    @Override
    public void confirmAgreement(BaseNullBean bean) {

        SharedPrefUtil.putParam("noticeallfirst",true);

        loginBean.getInfo().setClaused(true);
        SharedPrefUtil.putObject("userinfo",loginBean);

        finish();

    }


    @Override
    public void beginAnswerDemo(BaseNullBean bean) {

    }

    @Override
    public void answerResultEndDemo(BaseNullBean bean) {

    }

    @Override
    public void choiceWhenDemo(BaseNullBean bean) {

    }

    @Override
    public void onRequestAuthDetailSuccess(LoginBean authDetail) {

    }


    @Override
    public void getChoiceTestSuccess(GetAllTestBean bean) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean bean) {

    }

    @Override
    public void getSmsSuccess(GetSmsBean bean) {

    }

    @Override
    public void needUploadSuccess(ForceUpdateBean bean) {

    }

    @Override
    public void notNeedUploadFaild() {

    }

    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> beans) {

    }

    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> beans) {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> beans, String time) {

    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> beans, String time, String msg) {

    }



    @Override
    public void answerResultEnd(BaseNullBean bean) {

    }

    @Override
    public void beginAnswer(BaseNullBean bean) {

    }

    @Override
    public void onGetMainInfoSuccess(MainPageBean bean) {

    }


    @Override
    public void uploadPicTime(BaseNullBean bean) {

    }
}
