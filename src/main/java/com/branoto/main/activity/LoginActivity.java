/*
 * Login screen. On load it asks MainLoginPresenter for the main page data and stores the returned
 * activity id in shared preferences. The user requests an SMS code by phone number; the response
 * is kept and a five-minute countdown locks the request button. On login the form is checked
 * locally against that code and the stored activity id, then the presenter sends the name and id
 * number. On success a fresh session state is written to preferences and the main page opens.
 * Presenter results return through MainLoginView callbacks, many of which this screen leaves
 * empty.
 */
package com.branoto.main.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbezo.base.BaseActivity;
import com.telbezo.utils.LoadingDialogUtilsNew;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.ToastUtils;
import com.branoto.main.R;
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
import com.branoto.main.view.MainLoginView;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.TreeMap;

@Route(path = "/main/login_page")
public class LoginActivity extends BaseActivity implements MainLoginView {

    private ImageView iv_common_back;
    private TextView btn_get_verification_code;
    private TextView btn_login;
    private TextView tv_common_title;
    private TextView tv_secret;
    private XEditText et_ligin_name;
    private XEditText et_login_idnumber;
    private XEditText et_verification_code;
    private CheckBox ckb_agreement;
    private TextView tv_agreement;
    private XEditText et_login_phonenumber;

    /**
     * Created in initData and started in getSmsSuccess; the cancel in onDestroy depends on
     * initData having created it.
     */
    private CountDownTimer downTimer;

    MainLoginPresenter presenter;

    /**
     * Filled by ARouter.inject in initData from the "from" extra and only logged here.
     */
    @Autowired(name = "from")
    String from;

    /**
     * map holds the login request fields, mapnew is sent empty to fetch main page data, and
     * mapgetSms holds the phone number for the SMS request; initData creates all three.
     */
    private TreeMap<String, String> map;//请求参数
    private TreeMap<String, String> mapnew;//请求参数
    private TreeMap<String, String> mapgetSms;//请求参数
    /**
     * Starts as a new empty bean so initLoginInfo has an object to compare against; getSmsSuccess
     * replaces it with the server response.
     */
    GetSmsBean smsBean = new GetSmsBean();

    Dialog loadingDialogUtilsNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        downTimer.cancel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        et_ligin_name = findViewById(R.id.et_ligin_name);
        et_login_idnumber = findViewById(R.id.et_login_idnumber);
        et_verification_code = findViewById(R.id.et_verification_code);
        btn_get_verification_code = findViewById(R.id.btn_get_verification_code);
        ckb_agreement = findViewById(R.id.ckb_agreement);
        tv_agreement = findViewById(R.id.tv_agreement);
        et_login_phonenumber = findViewById(R.id.et_login_phonenumber);

        tv_agreement.setOnClickListener(this);

        tv_secret = findViewById(R.id.tv_secret);
        tv_secret.setOnClickListener(this);

        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        btn_get_verification_code.setOnClickListener(this);

        iv_common_back = findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);

        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("登录中心");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        // Returns early when Utils.isFastClick reports a rapid repeat for this view's id.
        if (Utils.isFastClick(view.getId())){
            return;
        }
        if (view == null) {
            return;
        }
        if (view == tv_agreement) {
            ARouter.getInstance().build("/main/login_page_h5")
                    .withString("title", "用户协议")
                    .withString("url", "http://www.portal.example/protocol.html")
                    .navigation();
        }


        if (view == tv_secret) {
            ARouter.getInstance().build("/main/login_page_h5")
                    .withString("title", "隐私政策")
                    .withString("url", "http://www.portal.example/privacy.html ")
                    .navigation();
        }


        // The loading dialog opens only after the form passes initLoginInfo; onRequestFailed or
        // onRequestAuthDetailSuccess closes it.
        if (view == btn_login) {
            if (initLoginInfo()) {
                presenter.getAuthDetail(map);
                loadingDialogUtilsNew = LoadingDialogUtilsNew.showLoading(this,"正在登录，请稍候片刻。");
                loadingDialogUtilsNew.show();

            }
        } else if (view == btn_get_verification_code) {
            //获取验证码
            String phone = et_login_phonenumber.getText().toString().trim();
            // An empty phone number only shows a prompt. Otherwise the number overwrites the
            // "phone" entry in the reused mapgetSms.
            if (!TextUtils.isEmpty(phone)){
                mapgetSms.put("phone",phone);
                presenter.getSms(mapgetSms);
            }else {
                ToastUtils.show(this,"请输入手机号");
            }
        }


        if (view == iv_common_back) {
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first so that from is filled before it is logged and the presenter exists before
        // any request.
        ARouter.getInstance().inject(this);
        presenter = new MainLoginPresenter(this);
        map = new TreeMap<>();
        Log.d("gqygqy", "initData: " + from);
        mapnew = new TreeMap<>();
        mapgetSms = new TreeMap<>();
        // Fetches main page data at startup so that onGetMainInfoSuccess can store the activity id
        // that initLoginInfo later requires.
        presenter.getMainInfoDetail(mapnew);

        // The total is 5 * 1000 * 60 = 300000 ms with one tick per 1000 ms, so the label counts
        // down from about 300 s; onFinish restores the label and re-enables the button.
        downTimer = new CountDownTimer(5 * 1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_get_verification_code.setEnabled(false);
                btn_get_verification_code.setText("重新发送" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                btn_get_verification_code.setText("获取验证码");
                btn_get_verification_code.setEnabled(true);
            }
        };
    }

    /**
     * 登录
     */
    private boolean initLoginInfo() {
        // The checks run in this order: name, id number, agreement box, code present, code match,
        // activity id. The first failure shows its own toast and returns false; for example, an
        // unchecked box stops the check before the code is looked at.
        String name = et_ligin_name.getText().toString().trim();
        String idcard = et_login_idnumber.getText().toString().trim();
        String code = et_verification_code.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "请输入选手姓名");
            return false;
        }

        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.show(this, "请输入选手证件号");
            return false;
        }

        if (!ckb_agreement.isChecked()) {
            ToastUtils.show(this, "请阅读并勾选页面协议");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "请输入验证码");
            return false;
        }

        // The entered code must equal the verify value kept from the most recent successful SMS
        // request.
        if (!code.equals(smsBean.getVerify())) {
            ToastUtils.show(this, "验证码错误");
            return false;
        }

        // The name and id number are saved to preferences before the activity id check, so they
        // persist even if this attempt then fails.
        String activityid = SharedPrefUtil.getString("activityid");
        SharedPrefUtil.putParam("userrealname",name);
        SharedPrefUtil.putParam("useridcard",idcard);


        // A missing activity id triggers a new main page request, so a later tap can succeed once
        // onGetMainInfoSuccess has stored the id.
        if (TextUtils.isEmpty(activityid)) {
            ToastUtils.show(this, "获取活动ID失败请再次点击登录。");
            presenter.getMainInfoDetail(mapnew);
            return false;
        }

        // The id number value is stored under the "phone" key; the phone field's own text is not
        // part of this request.
        map.put("aid", activityid);
        map.put("name", name);
        map.put("phone", idcard);
        return true;
    }

    @Override
    public void confirmAgreement(BaseNullBean data) {}

    @Override
    public void onGetMainInfoSuccess(MainPageBean data) {
        // Stores the activity id read by initLoginInfo, and saves the whole page bean under
        // "activitytestinfo".
        MainPageBean.ActivityBean activity = data.getActivity();
        Log.d("wlmwlm", "onGetMainInfoSuccess: " + activity.getName());
        SharedPrefUtil.putParam("activityid",activity.getID());
        //存储活动详细信息
        SharedPrefUtil.putObject("activitytestinfo", data);
    }

    @Override
    public void onRequestFailed(String msg) {
        // Every presenter failure lands here, so the toast shows the server message and the
        // loading dialog from a login attempt is closed.
        ToastUtils.show(this,msg);
        LoadingDialogUtilsNew.closeDialog(loadingDialogUtilsNew);
    }

    @Override
    public void onRequestAuthDetailSuccess(LoginBean data) {
        // Replaces the returned batch with one holding an empty list and saves an empty topic
        // list, so the new session starts with no test data.
        LoginBean.BatchBean  batch = new LoginBean.BatchBean();
        batch.setListDate(new ArrayList<>());
        data.setBatch(batch);
        ArrayList<Object> testListBeanArrayList = new ArrayList<>();
        SharedPrefUtil.putObject("userinfo",data);
        SharedPrefUtil.putParam("islogin",true);
        // This value is overwritten by the isClaused branch below, so that branch decides the
        // final value of "agreeeventfirst".
        SharedPrefUtil.putParam("agreeeventfirst",true);
        SharedPrefUtil.putObject("testtopic",testListBeanArrayList);
        // Resets the "loginsms" value that getSmsSuccess stored, along with both tab indexes.
        SharedPrefUtil.putParam("loginsms","0");
        SharedPrefUtil.putParam("tabnumberdemo",0);
        SharedPrefUtil.putParam("tabnumber",0);

        ToastUtils.show(this,"登录成功");
        if (data.getInfo().isClaused()){
            SharedPrefUtil.putParam("agreeeventfirst",true);
            SharedPrefUtil.putParam("noticeallfirst",true);
        }else {
            SharedPrefUtil.putParam("agreeeventfirst",false);
            SharedPrefUtil.putParam("noticeallfirst",false);
        }
        LoadingDialogUtilsNew.closeDialog(loadingDialogUtilsNew);
        // Opens the main page with from set to "splash", then finishes so that back does not
        // return to this screen.
        ARouter.getInstance().build("/main/main_page").withString("from","splash").navigation();
        finish();
    }

    /**
     * The remaining MainLoginView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void needUploadSuccess(ForceUpdateBean data) {

    }

    @Override
    public void notNeedUploadFaild() {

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
    public void getChoiceTestSuccess(GetAllTestBean data) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean data) {

    }

    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> data) {

    }

    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> data) {

    }

    @Override
    public void choiceWhenDemo(BaseNullBean data) {

    }

    @Override
    public void uploadPicTime(BaseNullBean data) {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> data, String type) {

    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> data, String type, String msg) {

    }

    @Override
    public void getSmsSuccess(GetSmsBean data) {
        // Greys out the button, starts the 300 s countdown, and keeps the response for the code
        // check in initLoginInfo. The code is also saved under "loginsms", which a later
        // successful login resets to "0".
        btn_get_verification_code.setEnabled(false);
        btn_get_verification_code.setBackgroundColor(Color.parseColor("#c3c3c3"));
        btn_get_verification_code.setTextColor(Color.parseColor("#333333"));
        downTimer.start();
        smsBean = data;
        SharedPrefUtil.putParam("loginsms",data.getVerify());
    }
}
