/*
 * Lets the user book an exam date and session, then submits the booking through the presenter.
 * initData reads the exam settings and the user from cached preferences. Tapping the date text
 * opens a picker limited to the exam's dates, and the chosen day is stored in choiceDate. The
 * session text is usable only after a day is picked. It opens a dialog that splits that day's
 * booking period into sessions of the exam's duration. Picking a session writes startDate and
 * endDate into the shared map, and the confirm button adds uid and passes the map to
 * choiceTestTimeNow.
 */
package com.branoto.main.alltesttitle;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telbezo.base.BaseActivity;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.branoto.main.R;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.activity.downloadbean.ResourceChildBean;
import com.branoto.main.adapter.ChoiceTestWhenAdapter;
import com.branoto.main.bean.BaseNullBean;
import com.branoto.main.bean.ForceUpdateBean;
import com.branoto.main.bean.GetAllTestBean;
import com.branoto.main.bean.GetAllTestDemoBean;
import com.branoto.main.bean.GetSmsBean;
import com.branoto.main.bean.InputAlreadyDown;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.MainPageBean;
import com.branoto.main.bean.WantTestWhenBean;
import com.branoto.main.presenter.MainLoginPresenter;
import com.branoto.main.util.Utils;
import com.branoto.main.view.MainLoginView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

public class WantTestNewActivity extends BaseActivity  implements MainLoginView{

    /**
     * tv_toast_time shows the picked date and opens the picker. tv_choice_test_when shows the
     * picked session and opens the session dialog. Confirm reads both texts, and an empty text
     * blocks submission.
     */
    private TextView tv_common_title,tv_toast_time,tv_choice_test_when,tv_want_test_confirm;
    private ImageView iv_common_back;
    private RelativeLayout rv_now_click_dismiss;
    /**
     * Exam settings from the cached main page data: duration in minutes, the daily start and end
     * periods, and the exam start and end dates.
     */
    MainPageBean.ActivityBean activity;
    MainLoginPresenter presenter;
    MainPageBean authDetail;
    LoginBean loginDetail;
    private ListView gv_answer_already_choice;
    /**
     * Request parameters shared across the screen: a session pick adds startDate and endDate, and
     * confirm adds uid. The same instance is first passed empty to getAllTitle in onCreate.
     */
    private TreeMap<String, String> map;
    Dialog mDialog;
    /**
     * Written to preferences under "testtopic" once downloadResource finishes its last resource.
     */
    private ArrayList<ChoiceTestTimeBean> mAuthDetail = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back through the MainLoginView callbacks this activity implements.
        presenter = new MainLoginPresenter(this);
        map = new TreeMap<>();
        presenter.getAllTitle(map);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initDialog and initDataPicker depend on activity and loginDetail set here. If this
        // lookup yields null, the next line throws NullPointerException.
        authDetail = (MainPageBean) SharedPrefUtil.getObject("activitytestinfo");
        activity = authDetail.getActivity();
        loginDetail = (LoginBean) SharedPrefUtil.getObject("userinfo");



    }

    @Override
    public int bindLayout() {
        return R.layout.activity_want_test;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        iv_common_back = findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);
        tv_toast_time = findViewById(R.id.tv_toast_time);
        tv_toast_time.setOnClickListener(this);
        tv_want_test_confirm = findViewById(R.id.tv_want_test_confirm);
        tv_want_test_confirm.setOnClickListener(this);
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("时间预约中心");

        tv_choice_test_when = findViewById(R.id.tv_choice_test_when);
        tv_choice_test_when.setOnClickListener(this);
    }
    ChoiceTestWhenAdapter alreadyAnswerAdapter;
   private static ArrayList<InputAlreadyDown> listAnswer = new ArrayList<>();
    /**
     * Rebuilds the session list for the day in choiceDate, so choiceDate must already be set. The
     * list is cleared first, so reopening the dialog does not duplicate rows. Example: period
     * 09:00:00 to 17:00:00 with duration "90" gives pad 28,800,000 ms and total 5,400,000 ms, so
     * result is 5. That yields 09:00-10:30, 10:30-12:00 and so on up to 15:00-16:30, and the
     * leftover 30 minutes are dropped.
     */
    private void initDialog(){
        userBeanList.clear();
        String second = secondToDate(choiceDate);
        String duration = activity.getDuration();
        String startPeriod = activity.getStartPeriod();
        String endPeriod = activity.getEndPeriod();
        // 包装成一个新的时间戳
        String startNew = second+" "+startPeriod;
        String endNew = second+" "+endPeriod;
        Long startSecond = Utils.timeStrToSecondNew(startNew);
        Long endSecond = Utils.timeStrToSecondNew(endNew);
        Long pad = (endSecond-startSecond);
        // duration must parse as an integer number of minutes. Text fails with
        // NumberFormatException, and "0" makes the division below throw ArithmeticException.
        Long total = (long) (Integer.parseInt(duration) * 60 * 1000);
        // Integer division: only whole sessions fit, and a period shorter than one duration gives
        // no rows.
        Long result = pad/total;
        Long sessionEnd = startSecond;
        // 按考试时长把预约时段划分为若干场次
        for (int i = 0; i < result; i++) {
            sessionEnd +=total;
            WantTestWhenBean wantTestWhenBean = new WantTestWhenBean();
            wantTestWhenBean.setStartTimeNew(secondToDateNew(startSecond));
            wantTestWhenBean.setEndTimeNew(secondToDateNew(sessionEnd));
            startSecond = sessionEnd;
            userBeanList.add(wantTestWhenBean);
        }
        // The dialog's rows, in the order of userBeanList.
        List<LoginBean.BatchBean.ListDateBean> sessions = new ArrayList<>();
        loginDetail.getBatch();
        // Rows are built in the same order as userBeanList, so a clicked row position indexes
        // userBeanList directly.
        for (WantTestWhenBean userBean : userBeanList) {
            LoginBean.BatchBean.ListDateBean session = new LoginBean.BatchBean.ListDateBean();
            session.setSDate(userBean.getStartTimeNew());
            session.setEDate(userBean.getEndTimeNew());
            sessions.add(session);
        }
        mDialog = new Dialog( this, R.style.dialog) {
            @Override
            public void show() {
                super.show();
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
            }
        };
        View view = LayoutInflater.from(this).inflate(R.layout.pop_now_choice_test_when,null);
        gv_answer_already_choice = view.findViewById(R.id.gv_answer_already_choice);
        // 关闭
        rv_now_click_dismiss = view.findViewById(R.id.rv_now_click_dismiss);
        rv_now_click_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width, no margin and a minimum width of the screen width make the dialog
        // span the full screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        alreadyAnswerAdapter = new ChoiceTestWhenAdapter(this,sessions);
        gv_answer_already_choice.setAdapter(alreadyAnswerAdapter);
        gv_answer_already_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Full sessions and sessions whose start is already past are refused, and the
                // dialog stays open for another pick.
                WantTestWhenBean userBean = userBeanList.get(position);
                if (userBean.isFull()) {
                    ToastUtils.show(WantTestNewActivity.this,"该场次已预约满，请选择其他场次");
                } else {
                    String startTimeNew = userBean.getStartTimeNew();
                    // The start string comes from secondToDateNew in "yyyy-MM-dd HH:mm:ss", which
                    // initBeginAndEnd parses back.
                    Long time = initBeginAndEnd(startTimeNew).getTime();
                    if (System.currentTimeMillis() > time) {
                        ToastUtils.show(WantTestNewActivity.this,"该场次已过预约时间，请选择其他场次。");
                    } else {

                        // split[1] is the time part, e.g. "09:00:00-10:30:00  第1场" for position 0,
                        // since rows are numbered from 1.
                        String[] split = startTimeNew.split(" ");
                        String endTimeNew = userBean.getEndTimeNew();
                        String[] split1 = endTimeNew.split(" ");
                        // 显示当前选择场次
                        tv_choice_test_when.setText(split[1]+"-"+split1[1]+"  第"+(position+1)+"场");
                        // These two entries travel with uid in the booking request sent on
                        // confirm.
                        map.put("startDate",startTimeNew);
                        map.put("endDate",endTimeNew);
                        startDatelast = startTimeNew;
                        endDatelast = endTimeNew;
                        mDialog.dismiss();
                    }
                }
                Log.d("gettime()", "getStartTimeNew: "+userBean.getStartTimeNew()+"getEndTimeNew: "+userBean.getEndTimeNew());
            }
        });
        // A transparent window background lets the inflated layout draw its own edges.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(view);
        mDialog.show();
    }




    /**
     * 可选日期的起点取考试开始日期与今天中较晚的一天，终点为考试结束日期。
     */
    private void initDataPicker() {
        String examStartDate = activity.getExamStartDate();
        String examEndDate = activity.getExamEndDate();
        Date startDate = initBeginAndEnd(examStartDate);
        Date endDate = initBeginAndEnd(examEndDate);
        Calendar selectedStartDate = Calendar.getInstance();
        Calendar selectedEndDate = Calendar.getInstance();
        long timeStamp = 0L;
            // Midnight today at UTC+8 is computed only on API 26 and up. On older devices
            // timeStamp stays 0, so the exam start date always becomes the first selectable day.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDateTime startOfDay = LocalDateTime.of(LocalDate.now(), LocalTime.MIN);
                timeStamp = startOfDay.toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
            }
        if (startDate.getTime() < timeStamp) {
            // Calendar.set(y, m, d) keeps the time of day from getInstance(). Both Calendars carry
            // roughly the current time, so the range check below compares whole days.
            selectedStartDate.set(selectedStartDate.get(Calendar.YEAR), selectedStartDate.get(Calendar.MONTH), selectedStartDate.get(Calendar.DAY_OF_MONTH));
        } else {
            // Date.getYear() counts from 1900 and getMonth() is 0-based like Calendar.MONTH, so
            // adding 1900 alone gives a valid date.
            selectedStartDate.set(startDate.getYear()+1900, startDate.getMonth(), startDate.getDate());
        }
        selectedEndDate.set(endDate.getYear()+1900, endDate.getMonth(), endDate.getDate());
        // The same day at both ends still offers that one day; only a last day before the first
        // gets the out-of-range toast.
        if (selectedEndDate.getTime().getTime() >= selectedStartDate.getTime().getTime()) {
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = Utils.getTime(date);
                    tv_toast_time.setText(time);
                    // A session picked for another day no longer holds, so it must be picked again.
                    if (date.getTime() != choiceDate) {
                        tv_choice_test_when.setText("");
                    }
                    // A non-zero choiceDate is what unlocks the session dialog in onWidgetClick.
                    choiceDate = date.getTime();
                }

            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确认")//确认按钮文字
                    .setTitleSize(16)//标题文字大小
                    .setContentTextSize(16)
                    .setTitleText("选择日期")//标题文字
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                    .setCancelColor(Color.BLUE)//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                    .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                    .setRangDate(selectedStartDate, selectedEndDate)//起始终止年月日设定
                    .setLabel("年","月","日","","","")
                    .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
            pvTime.show();
        } else {
            ToastUtils.show(this, "不在预约时间内。");
        }
    }

    /**
     * The input must match "yyyy-MM-dd HH:mm:ss" exactly. A ParseException is rethrown unchecked,
     * so bad exam dates or session strings crash the caller.
     */
    private Date initBeginAndEnd(String examStartDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse = null;
        try {
            parse = format.parse(examStartDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return parse;
    }
    /**
     * Takes epoch milliseconds and returns a full "yyyy-MM-dd HH:mm:ss" timestamp in the device
     * time zone. It is used for session boundaries.
     */
    private String secondToDateNew(long second) {
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTimeInMillis(second);
        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(time);
        Log.d("gettime()", "secondToDate: " + format);
        return format;
    }
    /**
     * Returns only the date as "yyyy-MM-dd " with a trailing space, in the device time zone. It is
     * the day prefix for the period strings in initDialog.
     */
    private String secondToDate(long second) {
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTimeInMillis(second);
        Date time = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
        String sf = sdf.format(time);
        Log.d("gettime()", "secondToDate: "+sf);
        return sf;
    }
    /**
     * Epoch milliseconds of the picked day. 0 means no day has been picked yet.
     */
    private long choiceDate = 0L;


    @Override
    public void onWidgetClick(View view) {
        // The checks are separate ifs compared by reference, and at most one view matches a given
        // click.
        if (view == iv_common_back) {
            finish();
        }
        if (view == tv_toast_time) {
            initDataPicker();
        }
        if (view == tv_choice_test_when) {
            if (choiceDate == 0L) {
                ToastUtils.show(this,"请先选择日期");
            } else {
                initDialog();
            }
        }
        // Picking a different day clears the session text, so confirm stays blocked until a
        // session is picked again for the new day.
        if (view == tv_want_test_confirm) {
            String date = tv_toast_time.getText().toString();
            String session = tv_choice_test_when.getText().toString();
            if (TextUtils.isEmpty(date)) {
                ToastUtils.show(WantTestNewActivity.this,"请选择考试日期");
            } else if(TextUtils.isEmpty(session)){
                ToastUtils.show(WantTestNewActivity.this,"请选择考试场次");
            } else {
                // The user is read from preferences again here, not from loginDetail, and the UID
                // is added to the booking parameters.
                LoginBean loginUser = (LoginBean) SharedPrefUtil.getObject("userinfo");
                String uid = loginUser.getInfo().getUID();
                map.put("uid",uid);
                presenter.choiceTestTimeNow(map);
            }
        }
    }
    private String startDatelast = "";
    private String endDatelast = "";
    ArrayList<WantTestWhenBean> userBeanList = new ArrayList<>();






    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> choiceTestTimeBean) {
        Log.d("testlog", "choiceTestTime: "+choiceTestTimeBean.size());
    }

    // 依次下载资源文件，全部完成后保存试题并关闭页面
    private void downloadResource(List<ResourceChildBean> resourceChildBeanList, int childIndex) {
        String SDPath = getExternalFilesDir(null).getAbsolutePath() + "/musictest/";
        File file = new File(SDPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        ResourceChildBean resource = resourceChildBeanList.get(childIndex);
        String path = resource.getPath();
        // The extension is whatever follows the last dot, e.g. "mp3" for ".../clip.mp3". A path
        // with no dot gives lastIndexOf -1, so the whole path becomes the extension.
        int dot = path.lastIndexOf(".");
        String extension = path.substring(dot + 1);
        // The current time in milliseconds names the file, so each download gets its own file
        // name.
        String fileName = System.currentTimeMillis()+"."+extension;
        // Tagging with the resource lets OkGo identify or cancel this request by that object.
        GetRequest tag = OkGo.get(path).tag(resource);
        tag.execute(new FileCallback(SDPath, fileName) {

            @Override
            public void onSuccess(File resultFile, Call call, Response response) {
                // Stores where the file was saved on the resource itself, so the list saved at the
                // end carries local paths.
                resource.setLocalPath(SDPath + "/" +fileName);
                int nextChildIndex = childIndex + 1;
                if (resourceChildBeanList.size() > nextChildIndex) {
                    Log.e("testlog", "onSuccess: 下载下一个"+nextChildIndex );
                    downloadResource(resourceChildBeanList, nextChildIndex);
                } else {
                    Log.e("testlog", "onSuccess: 下载完成了");
                    for (int i = 0; i < mAuthDetail.size(); i++) {
                        Log.e("testlog", "onSuccess: 下载完成了,打印的数据:::" + i+"---"+mAuthDetail.get(i).toString());
                    }
                    SharedPrefUtil.putObject("testtopic",mAuthDetail);
                    ToastUtils.show(WantTestNewActivity.this,"报名成功");
                    WantTestNewActivity.this.finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failure ends the chain: later resources are not requested, nothing is saved,
                // and the screen stays open.
                super.onError(call, response, e);
                ToastUtils.show(WantTestNewActivity.this,"下载出错");
            }
        });
    }




    /**
     * The presenter callbacks from here on leave the screen unchanged.
     */
    @Override
    public void getChoiceTestSuccess(GetAllTestBean getAllTest) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean getAllTest) {

    }

    @Override
    public void beginAnswer(BaseNullBean baseNullBean) {

    }

    @Override
    public void answerResultEnd(BaseNullBean baseNullBean) {

    }

    @Override
    public void beginAnswerDemo(BaseNullBean baseNullBean) {

    }

    @Override
    public void answerResultEndDemo(BaseNullBean baseNullBean) {

    }

    @Override
    public void getSmsSuccess(GetSmsBean sms) {

    }

    @Override
    public void confirmAgreement(BaseNullBean baseNullBean) {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> baseBeenUrl, String time) {

    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> baseBeenUrl, String time,String msg) {

    }

    @Override
    public void needUploadSuccess(ForceUpdateBean forceUpdateBean) {

    }

    @Override
    public void notNeedUploadFaild() {

    }

    @Override
    public void onGetMainInfoSuccess(MainPageBean mainPageBean) {

    }

    @Override
    public void uploadPicTime(BaseNullBean baseNullBean) {

    }

    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> validBatch) {

    }

    @Override
    public void choiceWhenDemo(BaseNullBean answerDemo) {

    }

    @Override
    public void onRequestAuthDetailSuccess(LoginBean mainPageBean) {

    }

    @Override
    public void onRequestFailed(String msg) {

    }


    @Override
    public void doBusiness() {

    }
}
