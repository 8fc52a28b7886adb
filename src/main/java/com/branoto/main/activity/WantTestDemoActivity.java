/*
 * Lets the user pick an exam session from a list passed in as JSON and then submits that choice.
 * initData parses the timeDemo extra into listDate and reads the cached activity and login records
 * from SharedPrefUtil. The date and session labels both open a dialog over listDate, and a tap
 * there fills the shared TreeMap map with startDate and endDate. Confirm adds uid to map and calls
 * presenter.choiceWhenDemo, whose success callback closes the page after two seconds. Another path
 * receives questions in choiceTestTime, downloads their media one file at a time, saves the local
 * paths and then finishes.
 */
package com.branoto.main.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbezo.base.BaseActivity;
import com.telbezo.common_res.widget.CircleImageView;
import com.telbezo.permission.PermissionsUtil;
import com.telbezo.utils.LoadingDialogUtils;
import com.telbezo.utils.LoadingDialogUtilsConfirm;
import com.telbezo.utils.LoadingDialogUtilsNew;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.branoto.main.R;
import com.branoto.main.RouterPath;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.activity.downloadbean.ResourceBean;
import com.branoto.main.activity.downloadbean.ResourceChildBean;
import com.branoto.main.adapter.ChoiceTestWhenNewAdapter;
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
import java.lang.reflect.Type;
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

/**
 * 预约考试场次并下载试题资源
 */
@Route(path = RouterPath.WANGTTEST_DEMO_PAGE_MODULE)
public class WantTestDemoActivity extends BaseActivity implements MainLoginView {


    /**
     * tv_toast_time shows the date part of the chosen session and tv_choice_test_when its time
     * range; gotoDownLoad treats empty text in either as nothing chosen.
     */
    private ImageView iv_common_back;
    private TextView tv_common_title;
    private TextView tv_toast_time;
    private TextView tv_choice_test_when;
    private TextView tv_want_test_confirm;
    private CircleImageView cv_head_now;
    private TextView tv_name_now;
    private TextView tv_now_idcard;

    /**
     * Created in onCreate; its results come back through the MainLoginView callbacks implemented
     * below.
     */
    MainLoginPresenter presenter;

    /**
     * Filled by ARouter injection; gotoDownLoad sends map to changeTestTime only when this equals
     * "changetime", and to choiceTestTimeNow otherwise.
     */
    @Autowired
    String change;

    /**
     * Read from the "activitytestinfo" preference in initData; its activity supplies the duration
     * and daily periods for initList and the exam date bounds for initDataPicker.
     */
    MainPageBean authDetail;

    MainPageBean.ActivityBean activity;

    //已经作答的数据
    private static ArrayList<InputAlreadyDown> listAnswer = new ArrayList<>();

    /**
     * Holds the questions returned to choiceTestTime; the downloads set local paths on resource
     * objects inside it, and it is then saved again under "testtopic".
     */
    private ArrayList<ChoiceTestTimeBean> mAuthDetail = new ArrayList<>();
    private ChoiceTestWhenNewAdapter alreadyAnswerAdapter;

    /**
     * Rebuilt on every initDialog call, so each opening gets a fresh window over the same
     * listDate.
     */
    Dialog mDialog;

    /**
     * Read from "userinfo" in initData; choiceTestTime writes the chosen start and end into its
     * batch and stores it back under the same key.
     */
    LoginBean loginDetail;
    LoginBean authDetailnew;

    /**
     * Filled from the "userrealname" preference and shown in tv_name_now in place of the name held
     * in the login info.
     */
    String username = "";
    String idcard = "";
    /**
     * JSON array of ListDateBean injected through ARouter; initData turns it into listDate.
     */
    @Autowired
    String timeDemo;
    /**
     * Request parameters shared by the session tap and the submit methods; a later tap overwrites
     * startDate and endDate, and uid is put again before each request.
     */
    private TreeMap<String, String> map;
    /**
     * Ten-second watchdog over the confirm dialog; confirmTime replaces it on each submit and
     * onDestroy cancels it.
     */
    private CountDownTimer downTimer;

    /**
     * Sessions shown in the dialog; the adapter is built over this same list, so the choiced flags
     * set on tap are what it draws.
     */
    List<GetAllTestDemoBean.ListDateBean> listDate = new ArrayList<>();
    /**
     * Two-second delay between a successful choiceWhenDemo and closing the page.
     */
    private CountDownTimer downTimernew;
    /**
     * Loading dialog shown during resource downloads; downloadNext closes it once the last file
     * has been handled.
     */
    Dialog dialog;
    Gson gson;

    /**
     * presenter and map are created here, and map must exist before a session tap or a submit puts
     * entries into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MainLoginPresenter(this);//初始化
        map = new TreeMap<>();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection has to come before parsing, because timeDemo is only filled by it.
        ARouter.getInstance().inject(this);
        gson = new Gson();
        Type listType = new TypeToken<ArrayList<GetAllTestDemoBean.ListDateBean>>() {
        }.getType();
        // Gson returns null for a null timeDemo, and listDate.size() on the log line below would
        // then throw.
        listDate = gson.fromJson(timeDemo, listType);
        username = SharedPrefUtil.getString("userrealname");
        idcard = SharedPrefUtil.getString("useridcard");
        ARouter.getInstance().inject(this);
        Log.d("gqygqy", "initData: " + listDate.size());
        // The activity is taken once here, and later date and session logic reads only this cached
        // copy.
        authDetail = (MainPageBean) SharedPrefUtil.getObject("activitytestinfo");
        activity = authDetail.getActivity();
        loginDetail = (LoginBean) SharedPrefUtil.getObject("userinfo");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_want_test_demo;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Each clickable view registers this activity as its listener, and the clicks are sorted
        // out in onWidgetClick.
        iv_common_back = findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);
        tv_toast_time = findViewById(R.id.tv_toast_time);
        tv_toast_time.setOnClickListener(this);
        tv_want_test_confirm = findViewById(R.id.tv_want_test_confirm);
        tv_want_test_confirm.setOnClickListener(this);
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("时间预约中心");

        tv_choice_test_when = findViewById(R.id.tv_choice_test_when);
        cv_head_now = findViewById(R.id.cv_head_now);
        tv_name_now = findViewById(R.id.tv_name_now);
        tv_now_idcard = findViewById(R.id.tv_now_idcard);


        tv_choice_test_when.setOnClickListener(this);

        // Runs after the views are bound because it writes into tv_name_now, tv_now_idcard and
        // cv_head_now.
        initUserData();

    }

    /**
     * The guard tests authDetail from initData, while the shown fields come from authDetailnew
     * read just above; the group name goes into the id-card label.
     */
    private void initUserData() {
        authDetailnew = (LoginBean) SharedPrefUtil.getObject("userinfo");
        if (authDetail != null) {

            LoginBean.InfoBean info = authDetailnew.getInfo();
            String userName = info.getUserName();
            String userImg = info.getUserImg();
            Log.d("gqygqy", "onResume:333333333 " + userImg);
            tv_name_now.setText(username);
            String groupName = info.getGroupName();
            tv_now_idcard.setText(groupName);

            // Glide shows the placeholder until the avatar URL loads, and caching with
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
            Glide.with(this)
                    .load(userImg)
                    .fitCenter()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(R.mipmap.photo_zhanwei_photo)
                    .into(cv_head_now);
        }

    }


    /**
     * Builds the session picker dialog; it clears userBeanList before the list is rebuilt, then
     * binds a fresh adapter to listDate and shows the dialog.
     */
    private void initDialog() {

        userBeanList.clear();

        initListNew();

        // The overridden show and onWindowFocusChanged only call through to Dialog.
        mDialog = new Dialog(this, R.style.dialog) {
            @Override
            public void show() {
                super.show();
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
            }
        };
        View answerView = LayoutInflater.from(this).inflate(R.layout.pop_now_choice_test_when, null);
        //场次列表
        ListView gv_answer_already_choice = answerView.findViewById(R.id.gv_answer_already_choice);
        //点击空白位置退出弹框
        RelativeLayout rv_now_click_dismiss = answerView.findViewById(R.id.rv_now_click_dismiss);
        // Tapping the layout around the list closes the dialog without changing the selection.
        rv_now_click_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Width MATCH_PARENT, zero horizontal margin and a minimum decor width of the screen's
        // pixel width together stretch the dialog edge to edge.
        Window selectAnswerWindow = mDialog.getWindow();
        WindowManager.LayoutParams selectAnswerAttributes = selectAnswerWindow.getAttributes();
        selectAnswerAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        selectAnswerAttributes.horizontalMargin = 0.0f;
        selectAnswerWindow.setAttributes(selectAnswerAttributes);
        selectAnswerWindow.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

        alreadyAnswerAdapter = new ChoiceTestWhenNewAdapter(WantTestDemoActivity.this,listDate);
        gv_answer_already_choice.setAdapter(alreadyAnswerAdapter);
        gv_answer_already_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listDate directly, because the adapter is backed by that
                // same list.
                GetAllTestDemoBean.ListDateBean listDateBean = listDate.get(position);
                String sDate = listDateBean.getSDate();
                // initBeginAndEnd expects "yyyy-MM-dd HH:mm:ss" and throws a RuntimeException on
                // any other form, so a malformed sDate fails here.
                long time = initBeginAndEnd(sDate).getTime();
                // A session can be booked only while the current time is still before its start.
                // For a session that has already begun, the tap keeps the previous labels, map
                // entries, startDatelast/endDatelast and choiced flags.
                if (System.currentTimeMillis() > time) {
                    ToastUtils.show(WantTestDemoActivity.this, "该场次已过预约时间，请选择其他场次。");
                    return;
                }
                // Clearing every flag before setting one keeps at most one session marked as
                // chosen.
                for (int i = 0; i < listDate.size(); i++) {

                    listDate.get(i).setChoiced(false);
                }
                listDateBean.setChoiced(true);

                // The date and time halves are split at the space; a start "D 09:00:00" and end "D
                // 10:30:00" give the date label D and the range "09:00:00-10:30:00".
                String beginTime = sDate.split(" ")[1];
                String eDate = listDateBean.getEDate();
                String endTime = eDate.split(" ")[1];
                tv_toast_time.setText(""+sDate.split(" ")[0]);
                tv_choice_test_when.setText("" + beginTime + "-" + endTime);
                // These keys are what confirmTime and gotoDownLoad later send, together with uid.
                map.put("startDate", sDate);
                map.put("endDate", eDate);

                Log.d("wlmlmlm", "onItemClick: " + sDate + eDate);
                // Kept apart from map so that choiceTestTime can write the chosen slot into the
                // login batch.
                startDatelast = sDate;
                endDatelast = eDate;
                mDialog.dismiss();
            }
        });
        // A transparent window background lets the inflated layout draw its own backdrop.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mDialog.setContentView(answerView);
        mDialog.show();
    }

    /**
     * Filled by initList with generated slots and emptied at the start of each initDialog.
     */
    ArrayList<WantTestWhenBean> userBeanList = new ArrayList<>();


    /**
     * 按每场时长把所选日期的预约时段拆分成场次
     */
    private void initList() {
        // choiceDate is the picker's selection in milliseconds and is still 0 until a date is
        // chosen; the string formatted here ends with a space.
        String date = secondToDate(choiceDate);

        String duration = activity.getDuration();

        String startPeriod = activity.getStartPeriod();

        String endPeriod = activity.getEndPeriod();

        String startTimeStr = date + " " + startPeriod;
        String endTimeStr = date + " " + endPeriod;

        // The two Utils conversions give millisecond bounds for the day's bookable period.
        long startTimeStrToSecond = Utils.timeStrToSecondNew(startTimeStr);
        long endTimeStrToSecond = Utils.timeStrToSecondNew(endTimeStr);

        long timeChaju = endTimeStrToSecond - startTimeStrToSecond;
        //每场的时间是多长
        long timeCha = Integer.parseInt(duration) * 60 * 1000;
        long count = timeChaju / timeCha;
        for (int i = 0; i < count; i++) {
            WantTestWhenBean timeNew = new WantTestWhenBean();
            timeNew.setStartTimeNew(secondToDateNew(startTimeStrToSecond));

            // Each slot's end is the next slot's start, so the generated slots are contiguous.
            startTimeStrToSecond += timeCha;
            timeNew.setEndTimeNew(secondToDateNew(startTimeStrToSecond));
            userBeanList.add(timeNew);

        }

        loginDetail.getBatch();

        for (WantTestWhenBean bean : userBeanList) {
            bean.getStartTimeNew();
        }

    }

    /**
     * Empty until a session is tapped; if choiceTestTime arrives first, the batch receives empty
     * strings.
     */
    private String startDatelast = "";
    private String endDatelast = "";

    /**
     * Opens a year-month-day picker limited to the exam window, starting no earlier than today,
     * and stores the picked day in choiceDate and tv_toast_time.
     */
    private void initDataPicker() {
        String examStartDateStr = activity.getExamStartDate();
        String examEndDateStr = activity.getExamEndDate();
        Date examStartDateNow = initBeginAndEnd(examStartDateStr);
        // The result is discarded, but parsing still throws if the exam end date is malformed.
        initBeginAndEnd(examEndDateStr);
        //有效时间的开始时间
        startYear = getDatePart(examStartDateStr, 1);
        startMonth = getDatePart(examStartDateStr, 2);
        startDay = getDatePart(examStartDateStr, 3);


        //有效时间的结束时间
        endYear = getDatePart(examEndDateStr, 1);
        endMonth = getDatePart(examEndDateStr, 2);
        endDay = getDatePart(examEndDateStr, 3);

        //可选范围的开始日期
        Calendar startDate = Calendar.getInstance();
        //这是一个有效时间的结束日期
        Calendar endDate = Calendar.getInstance();


        //当天零点的毫秒值
        long todayStart;
        // On API 26 and up, midnight is computed with a fixed UTC+8 offset; older devices use the
        // device zone through Calendar, so the two paths differ when the device is not on UTC+8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime localDateTime = LocalDateTime.of(LocalDate.now(), LocalTime.MIN);
            todayStart = localDateTime.toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
            Log.d("gqygqy", "initDataPicker111: " + todayStart);

        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            todayStart = calendar.getTimeInMillis();
        }


        // An exam window that began before today starts the range today; otherwise it starts at
        // the exam start date. In both cases the Calendar keeps the current time of day.
        if (examStartDateNow.getTime() < todayStart) {

            startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));


        } else {
            startDate.set(startYear, startMonth, startDay);
        }

        //结束时间
        endDate.set(endYear, endMonth, endDay);

        //时间选择器
        if (endDate.getTime().getTime() > startDate.getTime().getTime()) {
            TimePickerView pvTime = new TimePickerBuilder(WantTestDemoActivity.this, new OnTimeSelectListener() {

                //选中事件回调
                @Override
                public void onTimeSelect(Date date, View v) {

                    // choiceDate keeps the raw milliseconds for initList, while the label gets the
                    // text formatted by Utils.
                    String timeNow = Utils.getTime(date);
                    tv_toast_time.setText(timeNow);
                    choiceDate = date.getTime();
                }
            }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确认")//确认按钮文字
                    .setTitleSize(16)//标题文字大小
                    .setContentTextSize(16)//滚轮文字大小
                    .setTitleText("选择日期")//标题文字
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                    .setCancelColor(Color.BLUE)//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "", "", "")
                    .isCenterLabel(true)
                    .isDialog(false)
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();

            pvTime.show();
        } else {
            ToastUtils.show(this, "不在预约时间内。");
        }
    }

    /**
     * Reads one field of the date before the first space: 1 gives the year, 2 the month minus one
     * for Calendar's zero-based months (so "05" gives 4), and 3 the day. Any other i returns 0,
     * and a parse failure shows a toast and returns -1.
     */
    private int getDatePart(String date, int i) {
        try {
            String startDate = date.split(" ")[0];
            String[] split = startDate.split("-");
            if (i == 1) {
                return Integer.parseInt(split[0]);
            }
            if (i == 2) {
                return Integer.parseInt(split[1]) - 1;
            }
            if (i == 3) {
                return Integer.parseInt(split[2]);
            }
        } catch (Exception e) {
            ToastUtils.show(this, "日期格式错误，请联系客服处理！");
            return -1;
        }
        return 0;

    }

    //有效时间
    private int startYear = -1;

    private int startMonth = -1;

    private int startDay = -1;


    //有效时间的结束时间
    private int endYear = -1;
    private int endMonth = -1;

    private int endDay = -1;


    /**
     * 解析时间字符串
     */
    private Date initBeginAndEnd(String beginTime) {

        Log.d("gqywlm", "initBeginAndEnd: " + beginTime);

        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(beginTime);
            long time = date.getTime();
            String stringNew = secondToDate(time);
            Log.d("gqywlm", "initBeginAndEnd1111111: " + time);
            Log.d("gqywlm", "22222222: " + stringNew);


        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return date;

    }


    /**
     * Milliseconds of the day picked in initDataPicker; initList formats it as the day for the
     * generated slots.
     */
    private long choiceDate = 0;

    /**
     * 毫秒转换成时间
     */
    private String secondToDateNew(long option) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(option);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(date);
        Log.d("gettime()", "secondToDate: " + format);
        return format;

    }

    /**
     * 毫秒转换成日期
     */
    private String secondToDate(long option) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(option);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd ");
        String format = sdf.format(date);
        Log.d("gettime()", "secondToDate: " + format);
        return format;

    }


    @Override
    public void onWidgetClick(View view) {
        if (view == iv_common_back) {
            finish();
        }
        if (view == tv_toast_time) {
            initDialog();
        }
        if (view == tv_choice_test_when) {
            //选择考试场次
            initDialog();
        }
        if (view == tv_want_test_confirm) {
            //确认时间

            confirmTime();

        }
    }

    Dialog dialogNew;
    Dialog loadingDialogUtilsNew;

    /**
     * Sends whatever map holds at the moment; if no session was tapped, the request carries only
     * uid. The uid is read fresh from "userinfo" on each submit.
     */
    private void confirmTime() {
        dialogNew = LoadingDialogUtilsConfirm.showLoading(this);
        dialogNew.show();
        // If no reply arrives within 10 seconds, the waiting dialog is closed and the user is
        // invited to resubmit. The request itself keeps running, so a late reply still reaches
        // choiceWhenDemo. The timer of an earlier submit is cancelled so it cannot close this
        // one's dialog.
        if (downTimer != null) {
            downTimer.cancel();
        }
        // Runs for 10,000 ms with 1,000 ms ticks; only onFinish does any work.
        downTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (dialogNew != null && dialogNew.isShowing()) {
                    LoadingDialogUtilsConfirm.closeDialog(dialogNew);
                    ToastUtils.show(WantTestDemoActivity.this, "当前排队人数较多，您可以尝试重新提交。");

                }
            }
        }.start();
        LoginBean localBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        String uid = localBean.getInfo().getUID();
        map.put("uid", uid);
        presenter.choiceWhenDemo(map);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * Checks the two labels before sending; either empty shows a toast and sends nothing.
     */
    private void gotoDownLoad() {
        String toastTime = tv_toast_time.getText().toString();
        String textTime = tv_choice_test_when.getText().toString();
        if (TextUtils.isEmpty(toastTime)) {
            ToastUtils.show(this, "请选择考试日期");
            return;
        }
        if (TextUtils.isEmpty(textTime)) {
            ToastUtils.show(this, "请选择考试场次");
            return;
        }
        LoginBean localBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        String uid = localBean.getInfo().getUID();
        map.put("uid", uid);

        if ("changetime".equals(change)) {
            presenter.changeTestTime(map);
        } else {
            presenter.choiceTestTimeNow(map);
        }

    }

    /**
     * Asks for the "store" permission group and only proceeds to gotoDownLoad once it is granted.
     */
    private void initPerssion() {
        PermissionsUtil.getInstance().getPermission(this, "store", new PermissionsUtil.OnGetPermissionListener() {
            @Override
            public void OnGetPermissionSuccess() {

                gotoDownLoad();
            }

            @Override
            public void OnGetPermissionReject() {
                ToastUtils.show(WantTestDemoActivity.this, "请您开启存储权限！");

            }
        });
    }


    @Override
    public void onRequestFailed(String e) {
        if (dialogNew != null && dialogNew.isShowing()) {
            LoadingDialogUtilsConfirm.closeDialog(dialogNew);
        }
        ToastUtils.show(this, e);

    }

    /**
     * MainLoginView requires every callback, and this page leaves the ones it does not use empty.
     */
    @Override
    public void onGetMainInfoSuccess(MainPageBean authDetail) {

    }

    @Override
    public void onRequestAuthDetailSuccess(LoginBean authDetail) {

    }


    @Override
    public void getChoiceTestSuccess(GetAllTestBean authDetail) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean authDetail) {

    }

    @Override
    public void getSmsSuccess(GetSmsBean authDetail) {

    }

    @Override
    public void needUploadSuccess(ForceUpdateBean authDetail) {

    }

    @Override
    public void notNeedUploadFaild() {

    }

    @Override
    public void confirmAgreement(BaseNullBean authDetail) {

    }

    /**
     * Stores the received questions and updates the login batch before any download starts. It
     * then gathers every media resource of each question and its options and downloads them in
     * sequence, closing the page at the end.
     */
    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> authDetails) {



        // listAnswer is static, so the list saved under "result" is shared by every instance of
        // this activity.
        SharedPrefUtil.putParam("isstarttest", true);

        SharedPrefUtil.putObject("result", listAnswer);


        //存入本地
        mAuthDetail.clear();
        // clear() empties the previous list, and the reference then switches to the list passed
        // in.
        mAuthDetail = authDetails;

        //同时去修改用户信息中的batch的信息
        LoginBean.BatchBean batch = loginDetail.getBatch();
        // The batch gets the slot recorded by the last accepted session tap.
        batch.setStartDate(startDatelast);
        batch.setEndDate(endDatelast);
        SharedPrefUtil.putObject("userinfo", loginDetail);
        String startDate = ((LoginBean) SharedPrefUtil.getObject("userinfo")).getBatch().getStartDate();
        Log.d("gettime()", "choiceTestTime: " + startDate);
        Log.d("gettime()", "choiceTestTime: " + loginDetail.toString());

        // Saved first without local paths, then saved again in downloadNext once downloads have
        // set them.
        SharedPrefUtil.putObject("testtopic", mAuthDetail);

        //收集题目和选项中所有需要下载的资源
        ArrayList<ResourceChildBean> list = new ArrayList<>();

        // Collection order is image, radio, then video for each question, followed by the same
        // three for each option. Each question must have a resource and a non-null option list;
        // only the inner lists may be null or empty.
        for (int i = 0; i < mAuthDetail.size(); i++) {
            ChoiceTestTimeBean topicBean = mAuthDetail.get(i);
            ResourceBean resource = topicBean.getResource();
            ArrayList<ResourceChildBean> imgList = resource.getImgList();
            if (imgList != null && imgList.size() > 0) {
                list.addAll(imgList);
            }
            List<ResourceChildBean> radioList = resource.getRadioList();
            if (radioList != null && radioList.size() > 0) {
                list.addAll(radioList);
            }
            List<ResourceChildBean> videoList = resource.getVideoList();
            if (videoList != null && videoList.size() > 0) {
                list.addAll(videoList);
            }
            List<ChoiceTestTimeBean.OptionBean> option = topicBean.getOption();
            for (ChoiceTestTimeBean.OptionBean optionBean : option) {
                ResourceBean resource1 = optionBean.getResource();
                ArrayList<ResourceChildBean> imgList1 = resource1.getImgList();
                if (imgList1 != null && imgList1.size() > 0) {
                    list.addAll(imgList1);
                }
                List<ResourceChildBean> radioList1 = resource1.getRadioList();
                if (radioList1 != null && radioList1.size() > 0) {
                    list.addAll(radioList1);
                }
                List<ResourceChildBean> videoList1 = resource1.getVideoList();
                if (videoList1 != null && videoList1.size() > 0) {
                    list.addAll(videoList1);
                }
            }
        }


        dialog = LoadingDialogUtils.showLoading(this);
        dialog.show();
        Log.e("gqygqy", "一共需要下载的资源" + list.size());
        // Starts the chain at index 0; an empty list goes straight to downloadNext, which finishes
        // at once.
        downloadResource(list, 0);

    }

    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> authDetails) {

    }

    /**
     * Closes the confirm dialog, shows a second loading dialog, and finishes the page two seconds
     * later. The still-running downTimer then finds its dialog closed and does nothing.
     */
    @Override
    public void choiceWhenDemo(BaseNullBean authDetails) {

        if (dialogNew != null && dialogNew.isShowing()) {
            LoadingDialogUtilsConfirm.closeDialog(dialogNew);
        }

        loadingDialogUtilsNew = LoadingDialogUtilsNew.showLoading(this, "正在提交数据，请稍候片刻。");
        loadingDialogUtilsNew.show();

        downTimernew = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                LoadingDialogUtilsNew.closeDialog(loadingDialogUtilsNew);
                finish();
            }
        }.start();



    }

    @Override
    public void answerResultEnd(BaseNullBean authDetails) {

    }

    @Override
    public void answerResultEndDemo(BaseNullBean authDetails) {

    }

    @Override
    public void beginAnswer(BaseNullBean authDetails) {

    }

    @Override
    public void beginAnswerDemo(BaseNullBean authDetails) {

    }

    @Override
    public void uploadPicTime(BaseNullBean authDetails) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> authDetails, String msg) {
        ToastUtils.show(this, msg);
        flushBtch(authDetails);
        finish();
    }

    /**
     * Writes loginDetail back under "userinfo" as it is currently held in memory.
     */
    private void flushBtch(ArrayList<String> authDetails) {
        LoginBean.BatchBean batch = loginDetail.getBatch();
        SharedPrefUtil.putObject("userinfo", loginDetail);
    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> authDetails, String msg, String code) {
        flushBtch(authDetails);
        if ("18".equals(code)) {
            ToastUtils.show(this, "已修改过场次");
            finish();

        }

    }

    /**
     * Downloads one resource and then lets downloadNext start the following one, so only one
     * request runs at a time. Files go to the app's external files directory under .musictest,
     * with the current milliseconds plus the text after the URL's last dot as the name.
     */
    private void downloadResource(List<ResourceChildBean> list, int index) {
        //没有需要下载的资源时直接结束
        if (index >= list.size()) {
            downloadNext(index, list);
            return;
        }
        String SDPath = getExternalFilesDir(null).getAbsolutePath() + "/.musictest/";//文件目录
        File file = new File(SDPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        final ResourceChildBean resourceChildBean = list.get(index);
        String url = resourceChildBean.getPath();
        // A URL "…/clip.mp3" gives "mp3", so the file is named "<millis>.mp3"; a URL with no dot
        // makes the whole URL the extension.
        String substring = url.substring(url.lastIndexOf(".") + 1);
        String fileName = System.currentTimeMillis() + "." + substring;


        Log.e("gqygqy", "url" + url);
        OkGo.get(url)
                .tag(resourceChildBean)
                .execute(new FileCallback(SDPath, fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // SDPath already ends in "/", so the stored path contains a double slash.
                        // The bean is one of the objects inside mAuthDetail, so this also updates
                        // the saved questions.
                        resourceChildBean.setLocalPath(SDPath + "/" + fileName);
                        downloadNext(index, list);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed file still advances the chain, so that item keeps no local path
                        // and the remaining files are still fetched.
                        super.onError(call, response, e);
                        downloadNext(index, list);
                    }

                });
    }

    /**
     * With 3 resources the chain runs index 0, then 1, then 2; at index 2, "3 > 3" is false, so
     * mAuthDetail is saved with its local paths, the loading dialog is closed and the page
     * finishes.
     */
    private void downloadNext(int index, List<ResourceChildBean> list) {
        if (list.size() > index + 1) {
            Log.e("gqygqy", "onSuccess: 下载下一个" + (index + 1));
            downloadResource(list, index + 1);

        } else {
            Log.e("gqygqy", "onSuccess: 下载完成了");
            for (int i = 0; i < mAuthDetail.size(); i++) {
                Log.e("gqygqy", "onSuccess: 下载完成了,打印的数据:::" + i + "---" + mAuthDetail.get(i).toString());

            }

            SharedPrefUtil.putObject("testtopic", mAuthDetail);

            ToastUtils.show(this, "报名成功");
            LoadingDialogUtils.closeDialog(dialog);
            finish();
        }
    }

    private void initListNew() {
    }
}
