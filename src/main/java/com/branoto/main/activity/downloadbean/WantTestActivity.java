/*
 * Lets the user pick an exam session from the session list stored with the login data, then books
 * it or moves an existing booking on the server, depending on the "change" extra. Picking a
 * session in a dialog fills a parameter map with its start and end. The confirm button asks for
 * storage permission and then sends that map through MainLoginPresenter, with a 10 s loading
 * timeout. For a new booking, the success callback saves the question list and the chosen session.
 * It then downloads every image, radio and video resource of the questions and their options one
 * at a time before closing. For a time change, success saves the new session dates and closes the
 * screen.
 */
package com.branoto.main.activity.downloadbean;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbezo.base.BaseActivity;
import com.telbezo.common_res.widget.CircleImageView;
import com.telbezo.permission.PermissionsUtil;
import com.telbezo.utils.LoadingDialogUtils;
import com.telbezo.utils.LoadingDialogUtilsConfirm;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.branoto.main.R;
import com.branoto.main.RouterPath;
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

@Route(path = RouterPath.WANGTTEST_PAGE_MODULE)
public class WantTestActivity extends BaseActivity implements MainLoginView {
    private CircleImageView cv_head_now;
    private ImageView iv_common_back;
    private TextView tv_want_test_confirm;
    private TextView tv_toast_time;
    private TextView tv_choice_test_when;


    private TextView tv_common_title;

    private TextView tv_name_now;
    private TextView tv_now_idcard;
    /**
     * Holds the question list from the last successful booking. It is saved under "testtopic" once
     * before the downloads and again after the last download finishes.
     */
    private ArrayList<ChoiceTestTimeBean> mAuthDetail = new ArrayList<>();
    String username = "";
    String idcard = "";

    /**
     * initUserData replaces this with the stored batch's list. initnow clears and refills it in
     * place. The dialog's adapter and item-click handler both read it.
     */
    List<LoginBean.BatchBean.ListDateBean> listDate = new ArrayList<>();



    ChoiceTestWhenAdapter alreadyAnswerAdapter;
    LoginBean loginDetail;
    MainPageBean authDetail;

    /**
     * Each oldinitList call adds more slots to this list; the shown code never clears it.
     */
    ArrayList<WantTestWhenBean> userBeanList = new ArrayList<>();

    /**
     * The dismiss handler and item-click handler always act on the dialog that initDialog built
     * most recently.
     */
    Dialog mDialog;



    private CountDownTimer downTimer;
    /**
     * Holds the request parameters: startDate and endDate are set by a session pick, and uid on
     * submit. It is built once in onCreate, so a later pick overwrites the earlier keys.
     */
    private TreeMap<String, String> map;

    /**
     * Filled from the intent by the ARouter injector. The value "changetime" makes gotoDownLoad
     * send a change-time request instead of a new booking.
     */
    String change;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MainLoginPresenter(this);
        map = new TreeMap<>();

    }

    /**
     * Holds the last accepted session's start and end strings, which the success handlers copy
     * into the stored login batch.
     */
    private String startDatelast = "";
    private String endDatelast = "";
    /**
     * Holds the milliseconds of the day picked in the date picker; oldinitList turns it into the
     * day for its slots.
     */
    private long choiceDate = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        username = SharedPrefUtil.getString("userrealname");
        idcard = SharedPrefUtil.getString("useridcard");
        // Must run before gotoDownLoad reads change; without it, change stays null and every
        // submit is treated as a new booking.
        ARouter.getInstance().inject(this);
        Log.d("gqygqy", "initData: " + change);
        authDetail = (MainPageBean) SharedPrefUtil.getObject("activitytestinfo");
        // Requires a MainPageBean saved under "activitytestinfo"; its activity supplies the exam
        // window and slot settings used by initDataPicker and oldinitList.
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
        cv_head_now = findViewById(R.id.cv_head_now);
        tv_name_now = findViewById(R.id.tv_name_now);
        tv_now_idcard = findViewById(R.id.tv_now_idcard);
        tv_choice_test_when.setOnClickListener(this);
        initUserData();


    }

    LoginBean authDetailnew;

    /**
     * When no LoginBean is stored, listDate stays as it was and the header views keep their layout
     * defaults.
     */
    private void initUserData() {
        authDetailnew = (LoginBean) SharedPrefUtil.getObject("userinfo");
        if (authDetailnew != null) {
            listDate = authDetailnew.getBatch().getListDate();
            LoginBean.InfoBean info = authDetailnew.getInfo();
            String userName = info.getUserName();
            String userImg = info.getUserImg();
            Log.d("gqygqy", "onResume:333333333 " + userImg);
            String groupName = info.getGroupName();
            // The name line shows the real name saved under "userrealname", and the second line
            // shows the group name from the login info.
            tv_name_now.setText(username);
            tv_now_idcard.setText(groupName);
            // Loads the avatar URL with a placeholder image, caching it on disk and in memory.
            Glide.with(this).load(userImg).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).placeholder(R.mipmap.photo_zhanwei_photo).into(cv_head_now);
        }
    }


    /**
     * Builds a new session dialog on every call and reassigns mDialog, then fills its list from
     * listDate and shows it.
     */
    private void initDialog() {
        //新建选择场次的Dialog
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
        //在原有的mDialog上加载视图
        View view = LayoutInflater.from(this).inflate(R.layout.pop_now_choice_test_when_new, null);
        ListView mListView = view.findViewById(R.id.gv_answer_already_choice);
        RelativeLayout rv_now_click_dismiss = view.findViewById(R.id.rv_now_click_dismiss);


        rv_now_click_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });


        // Stretches the dialog window to the full screen width, with no side margin.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();


        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

        // Each opening builds a new adapter over listDate, so it shows the choiced flags set by
        // earlier picks.
        alreadyAnswerAdapter = new ChoiceTestWhenAdapter(this, listDate);
        mListView.setAdapter(alreadyAnswerAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoginBean.BatchBean.ListDateBean dateBean = listDate.get(position);

                String getsDate = dateBean.getSDate();
                // Parses the session start as "yyyy-MM-dd HH:mm:ss"; an unparsable value makes
                // initBeginAndEnd throw.
                long startMillis = initBeginAndEnd(getsDate).getTime();
                // A session whose start time has already passed is rejected with a toast, and the
                // dialog stays open for another pick.
                if (System.currentTimeMillis() > startMillis) {
                    ToastUtils.show(WantTestActivity.this, "该场次已过预约时间，请选择其他场次。");
                } else {
                    // Clears every flag before setting the picked one, so at most one session is
                    // marked as chosen.
                    for (int i = 0; i < listDate.size(); i++) {
                        listDate.get(i).setChoiced(false);
                    }
                    dateBean.setChoiced(true);
                    // Splitting on the space gives the day at index 0 and the clock time at index
                    // 1. For example, a start ending in "09:00:00" and an end ending in "10:30:00"
                    // show as "09:00:00-10:30:00". A value with no space throws when index 1 is
                    // read.
                    String[] cutStrings = getsDate.split(" ");

                    String getEDate = dateBean.getEDate();
                    String[] cutEStrings = getEDate.split(" ");


                    tv_toast_time.setText("" + cutStrings[0]);
                    tv_choice_test_when.setText(cutStrings[1] + "-" + cutEStrings[1]);

                    map.put("startDate", getsDate);
                    map.put("endDate", getEDate);
                    Log.d("wlmlmlm", "onItemClick: " + getsDate + getEDate);
                    startDatelast = getsDate;
                    endDatelast = getEDate;

                    mDialog.dismiss();
                }
                Log.d("gettime()", "getStartTimeNew: " + dateBean.getSDate() + "getEndTimeNew: " + dateBean.getEDate());
            }
        });
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * Replaces listDate in place with ten entries whose start and end are both the moment 10 s
     * after their creation, in the same format the dialog parses.
     */
    private void initnow() {
        listDate.clear();

        for (int i = 0; i < 10; i++) {
            LoginBean.BatchBean.ListDateBean dateBean = new LoginBean.BatchBean.ListDateBean();

            long startMillis = System.currentTimeMillis() + 10000;
            Date date = new Date(startMillis);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = sdf.format(date);

            dateBean.setSDate(format);
            dateBean.setEDate(format);
            listDate.add(dateBean);

        }

    }

    MainPageBean.ActivityBean activity;


    /**
     * Splits the picked day's window, from startPeriod to endPeriod, into slots of duration
     * minutes. The parsed times are used as milliseconds: a 2-hour window with duration "30" gives
     * 7 200 000 / 1 800 000 = 4 slots. Integer division drops any leftover shorter than one slot,
     * and a duration of "0" throws ArithmeticException.
     */
    private void oldinitList() {
        String isoTimeString = secondToDate(choiceDate);

        String duration = activity.getDuration();
        String startPeriod = activity.getStartPeriod();
        String endPeriod = activity.getEndPeriod();
        String startTime = isoTimeString + " " + startPeriod;
        String endTime = isoTimeString + " " + endPeriod;
        Long startPeriod1 = Utils.timeStrToSecondNew(startTime);
        Long endPeriod1 = Utils.timeStrToSecondNew(endTime);
        Long gapTime = endPeriod1 - startPeriod1;
        Long allgap = (long) (Integer.parseInt(duration) * 60 * 1000);
        Long gapSize = gapTime / allgap;

        Long startTimeLong = startPeriod1;
        for (int i = 0; i < gapSize; i++) {
            WantTestWhenBean wantTestWhenBean = new WantTestWhenBean();
            wantTestWhenBean.setStartTimeNew(secondToDateNew(startTimeLong));
            startTimeLong += allgap;
            wantTestWhenBean.setEndTimeNew(secondToDateNew(startTimeLong));
            userBeanList.add(wantTestWhenBean);
        }
        loginDetail.getBatch();
        for (WantTestWhenBean bean : userBeanList) {
            bean.getStartTimeNew();
        }

    }

    /**
     * Opens a day-only picker whose range runs from the exam start date, or today if that start is
     * already past, to the exam end date. If that range is empty, a toast is shown instead.
     */
    private void initDataPicker() {

        String examStartDate = activity.getExamStartDate();
        String examEndDate = activity.getExamEndDate();
        Date date = initBeginAndEnd(examStartDate);
        Date date1 = initBeginAndEnd(examEndDate);


        // The month part is returned zero-based, as Calendar.set expects; on a parse error each
        // part is -1.
        startYear = getDatePart(examStartDate, 1);
        startMonth = getDatePart(examStartDate, 2);
        startDay = getDatePart(examStartDate, 3);

        endYear = getDatePart(examEndDate, 1);
        endMonth = getDatePart(examEndDate, 2);
        endDay = getDatePart(examEndDate, 3);

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        long todayStart = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate now = LocalDate.now();
            LocalTime min = LocalTime.MIN;
            // From API 26 on, midnight is taken at a fixed UTC+8 offset; on older versions it is
            // taken in the device's default time zone.
            todayStart = LocalDateTime.of(now, min).toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
            Log.d("gqygqy", "initDataPicker111: " + todayStart);
        } else {
            Calendar locaTime = Calendar.getInstance();
            locaTime.set(Calendar.HOUR_OF_DAY, 0);
            locaTime.set(Calendar.MINUTE, 0);
            locaTime.set(Calendar.SECOND, 0);
            locaTime.set(Calendar.MILLISECOND, 0);
            todayStart = locaTime.getTimeInMillis();
        }

        if (date.getTime() < todayStart) {
            // Setting the calendar to its own year, month and day leaves it at the current moment,
            // so the picker starts today.
            startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        } else {
            startDate.set(startYear, startMonth, startDay);
        }
        endDate.set(endYear, endMonth, endDay);

        //时间选择器
        if (endDate.getTime().getTime() > startDate.getTime().getTime()) {
            TimePickerView pvTime = new TimePickerBuilder(WantTestActivity.this, (date2, v) -> {
                //天数选择回调
                String time = Utils.getTime(date2);
                // Shows the picked day and keeps its milliseconds for oldinitList.
                tv_toast_time.setText(time);
                choiceDate = date2.getTime();
            })

                    .setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确认")
                    .setTitleSize(16)
                    .setContentTextSize(16)
                    .setTitleText("选择日期")
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLUE)
                    .setCancelColor(Color.BLUE)
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setRangDate(startDate, endDate)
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


    private int startYear = -1;
    private int startMonth = -1;
    private int startDay = -1;

    private int endYear = -1;
    private int endMonth = -1;
    private int endDay = -1;

    /**
     * Reads the "yyyy-MM-dd" part before the first space: choice 1 gives the year, 2 gives the
     * month minus one, and 3 gives the day. For example, month "03" returns 2. Any other choice
     * returns 0, and a parse failure shows a toast and returns -1.
     */
    private int getDatePart(String date, int choice) {
        try {
            String s = date.split(" ")[0];
            String[] split = s.split("-");
            if (choice == 1) {
                return Integer.parseInt(split[0]);
            } else if (choice == 2) {
                return Integer.parseInt(split[1]) - 1;
            } else if (choice == 3) {
                return Integer.parseInt(split[2]);
            }
        } catch (Exception e) {
            ToastUtils.show(this, "日期格式错误，请联系客服处理！");
            return -1;
        }
        return 0;
    }

    private Date initBeginAndEnd(String data) {
        Log.d("gqywlm", "initBeginAndEnd: " + data);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = sdf.parse(data);
            long time = date.getTime();
            // Formats the parsed time only for the log lines below.
            String aa = secondToDate(time);
            Log.d("gqywlm", "initBeginAndEnd1111111: " + time);
            Log.d("gqywlm", "22222222: " + aa);

        } catch (ParseException e) {
            // A ParseException is rethrown unchecked, so callers get no null Date to handle.
            throw new RuntimeException(e);
        }

        return date;
    }


    /**
     * Formats epoch milliseconds as a full "yyyy-MM-dd HH:mm:ss" string in the device time zone.
     */
    private String secondToDateNew(long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        Date mDate = mCalendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(mDate);
        Log.d("gettime()", "secondToDate: " + date);
        return date;

    }

    private String secondToDate(long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        Date mDate = mCalendar.getTime();
        // The pattern ends with a space, so the returned day string carries a trailing space.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
        String date = sdf.format(mDate);
        Log.d("gettime()", "secondToDate: " + date);
        return date;

    }


    @Override
    public void onWidgetClick(View v) {
        // Repeated taps on the same view inside Utils.isFastClick's window are ignored.
        if (Utils.isFastClick(v.getId())) return;
        //返回上一页面
        if (v == iv_common_back) {
            finish();
        }
        // The day view and the time view both open the same session dialog, because one pick fills
        // both.
        if (v == tv_toast_time) {
            initDialog();
        }
        if (v == tv_choice_test_when) {
            initDialog();
        }
        // Submitting goes through the storage permission first, since a successful booking
        // downloads files.
        if (v == tv_want_test_confirm) {
            //权限申请

            initPerssion();


        }


    }

    Dialog dialogNew;

    /**
     * Sends the booking only after both the day and time texts are filled, which happens when a
     * session pick is accepted. The uid is read again from the stored login data before the
     * loading dialog and the timeout start.
     */
    private void gotoDownLoad() {
        String time = tv_toast_time.getText().toString();
        String when = tv_choice_test_when.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ToastUtils.show(this, "请选择考试场次");
            return;
        }
        if (TextUtils.isEmpty(when)) {
            ToastUtils.show(this, "请选择考试场次");
            return;
        }


        LoginBean loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        LoginBean.InfoBean info = loginBean.getInfo();
        String uid = info.getUID();
        map.put("uid", uid);
        dialogNew = LoadingDialogUtilsConfirm.showLoading(this);
        dialogNew.show();
        // Closes the loading dialog after 10 s if no response has closed it first. The timer of
        // an earlier submit is cancelled so it cannot close this one's dialog.
        if (downTimer != null) {
            // Cancels an earlier submit's timer so it cannot close this submit's dialog.
            downTimer.cancel();
        }
        // Runs 10 s with 1 s ticks; the ticks do nothing, and only the finish matters.
        downTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (dialogNew != null && dialogNew.isShowing()) {
                    LoadingDialogUtilsConfirm.closeDialog(dialogNew);
                    ToastUtils.show(WantTestActivity.this, "当前排队人数较多，您可以尝试重新提交。");

                }
            }

        };
        downTimer.start();

        //发起当前已选择的时间预约
        if ("changetime".equals(change)) {
            presenter.changeTestTime(map);
        } else {
            presenter.choiceTestTimeNow(map);
        }


    }


    MainLoginPresenter presenter;
    Dialog dialog;


    @Override
    protected void onDestroy() {
        // Cancels the timer so its onFinish cannot touch dialogs after the screen is destroyed.
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    private void initPerssion() {
        PermissionsUtil.getInstance().getPermission(this, "store", new PermissionsUtil.OnGetPermissionListener() {
            @Override
            public void OnGetPermissionSuccess() {
                gotoDownLoad();

            }

            @Override
            public void OnGetPermissionReject() {
                ToastUtils.show(WantTestActivity.this, "请您开启存储权限！");
            }
        });

    }


    @Override
    public void doBusiness() {

    }

    @Override
    public void onRequestFailed(String error) {
        // Closes the loading dialog only if it is still showing, since the timeout may already
        // have closed it.
        if (dialogNew != null && dialogNew.isShowing()) {
            LoadingDialogUtilsConfirm.closeDialog(dialogNew);
        }
        ToastUtils.show(this, error);

    }

    @Override
    public void onRequestAuthDetailSuccess(LoginBean detail) {


    }

    @Override
    public void onGetMainInfoSuccess(MainPageBean mainInfo) {

    }

    @Override
    public void getChoiceTestSuccess(GetAllTestBean testDetail) {

    }

    /**
     * Handles a successful new booking. It closes the loading dialog, saves the start flag, the
     * static answer list and tab 0, and copies the picked session into the stored login batch. It
     * then gathers all media to download.
     */
    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> list) {

        if (dialogNew != null && dialogNew.isShowing()) {
            LoadingDialogUtilsConfirm.closeDialog(dialogNew);
        }
        SharedPrefUtil.putParam("isstarttest", true);
        SharedPrefUtil.putObject("result", listAnswer);
        SharedPrefUtil.putParam("tabnumber", 0);

        // Empties the previous list object, then points the field at the server's list.
        mAuthDetail.clear();

        mAuthDetail = list;
        LoginBean.BatchBean batch = loginDetail.getBatch();
        batch.setStartDate(startDatelast);
        batch.setEndDate(endDatelast);
        SharedPrefUtil.putObject("userinfo", loginDetail);
        // Reads the saved login data back only to log its start date.
        LoginBean object = (LoginBean) SharedPrefUtil.getObject("userinfo");
        LoginBean.BatchBean batch1 = object.getBatch();
        String startDate = batch1.getStartDate();
        Log.d("gettime()", "choiceTestTime: " + startDate);

        Log.d("gettime()", "choiceTestTime: " + loginDetail.toString());


        SharedPrefUtil.putObject("testtopic", mAuthDetail);

        List<ResourceChildBean> resourceAllData = new ArrayList<>();

        // Collects image, radio and video entries from each question's resource and from each
        // option's resource, skipping null or empty lists.
        for (int i = 0; i < mAuthDetail.size(); i++) {
            ChoiceTestTimeBean bean = mAuthDetail.get(i);
            ResourceBean resource = bean.getResource();
            ArrayList<ResourceChildBean> imgList = resource.getImgList();
            if (imgList != null && imgList.size() > 0) {
                resourceAllData.addAll(imgList);
            }
            List radioList = resource.getRadioList();
            if (radioList != null && radioList.size() > 0) {
                resourceAllData.addAll(radioList);
            }
            List videoList = resource.getVideoList();
            if (videoList != null && videoList.size() > 0) {
                resourceAllData.addAll(videoList);
            }

            for (ChoiceTestTimeBean.OptionBean optionBean : bean.getOption()) {
                ResourceBean resource1 = optionBean.getResource();
                ArrayList<ResourceChildBean> imgList1 = resource1.getImgList();
                if (imgList1 != null && imgList1.size() > 0) {
                    resourceAllData.addAll(imgList1);
                }
                List radioList1 = resource1.getRadioList();
                if (radioList1 != null && radioList1.size() > 0) {
                    resourceAllData.addAll(radioList1);
                }
                List videoList1 = resource1.getVideoList();
                if (videoList1 != null && videoList1.size() > 0) {
                    resourceAllData.addAll(videoList1);
                }

            }
        }
        // This second loading dialog stays up for the whole download chain and is closed in
        // downloadNext.
        dialog = LoadingDialogUtils.showLoading(WantTestActivity.this);
        dialog.show();
        Log.e("gqygqy", "一共需要下载的资源" + resourceAllData.size());
        downloadResource(resourceAllData, 0);

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> list, String message) {
        ToastUtils.show(this, message);
        loginDetail.getBatch().setStartDate(startDatelast);
        loginDetail.getBatch().setEndDate(endDatelast);
        flushBtch(list);
        finish();
    }

    /**
     * Saves loginDetail, with whatever batch dates the caller set, under "userinfo".
     */
    private void flushBtch(ArrayList<String> list) {
        loginDetail.getBatch();

        SharedPrefUtil.putObject("userinfo", loginDetail);
    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> list, String message, String code) {
        //已改过时间
        String alreadyChange = "18";
        // Saves loginDetail even on failure; this path does not change its batch dates.
        flushBtch(list);
        if (dialogNew != null && dialogNew.isShowing()) {
            LoadingDialogUtilsConfirm.closeDialog(dialogNew);
        }
        // Server code "18" means the session was already changed once: the screen shows a fixed
        // toast and closes. Any other code shows the server's message and keeps the screen open.
        if (alreadyChange.equals(code)) {
            ToastUtils.show(this, "已修改过场次");
            finish();
        } else {
            ToastUtils.show(this, message);
        }

    }

    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> list) {

    }

    @Override
    public void beginAnswer(BaseNullBean bean) {

    }

    @Override
    public void answerResultEnd(BaseNullBean bean) {

    }

    @Override
    public void beginAnswerDemo(BaseNullBean bean) {

    }

    @Override
    public void answerResultEndDemo(BaseNullBean bean) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean testDetail) {

    }

    @Override
    public void choiceWhenDemo(BaseNullBean bean) {

    }

    @Override
    public void getSmsSuccess(GetSmsBean result) {

    }

    @Override
    public void needUploadSuccess(ForceUpdateBean authDetail) {

    }

    @Override
    public void notNeedUploadFaild() {

    }

    @Override
    public void uploadPicTime(BaseNullBean bean) {
    }

    @Override
    public void confirmAgreement(BaseNullBean agreementStatus) {

    }

    private static ArrayList<InputAlreadyDown> listAnswer = new ArrayList<>();


    /**
     * 依次下载题目资源
     *
     * @param resouces
     */
    private void downloadResource(final List<ResourceChildBean> resouces, final int index) {
        // 没有可下载的资源时直接完成
        if (index >= resouces.size()) {
            downloadNext(index, resouces);
            return;
        }
        // Files go into the ".musictest" folder under the app's external files directory, which is
        // created if it is missing.
        String SDPath = getExternalFilesDir(null).getAbsolutePath() + "/.musictest/";
        File destDir = new File(SDPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        ResourceChildBean resource = resouces.get(index);
        String url = resource.getPath();
        // Takes the extension after the URL's last dot. A URL with no dot gives index -1, so the
        // whole URL becomes the extension.
        int i = url.lastIndexOf(".");
        String substring = url.substring(i + 1);
        // The file is named after the current time in milliseconds, plus the extension from the
        // URL.
        String fileName = System.currentTimeMillis() + "." + substring;


        Log.e("gqygqy", "url" + url);
        OkGo.<File>get(url)
                .tag(resource)
                .execute(new FileCallback(SDPath, fileName) {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // Records where the file was saved on the resource bean taken from the
                        // question lists, before the chain moves on.
                        resource.setLocalPath(SDPath + "/" + fileName);
                        downloadNext(index, resouces);
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed download does not stop the chain; that resource gets no local
                        // path and the next one starts.
                        downloadNext(index, resouces);

                    }


                });
    }

    /**
     * Downloads the next resource, or finishes once index + 1 reaches the list size. For example,
     * with 3 resources, index 2 gives next = 3, which is not below 3. The questions are then saved
     * again, a success toast is shown, the loading dialog closes and the screen finishes. An empty
     * list reaches this point from index 0, because 0 is not below 0.
     */
    private void downloadNext(int index, List<ResourceChildBean> resouces) {
        int next = index + 1;
        if (resouces.size() > next) {
            Log.e("gqygqy", "onSuccess: 下载下一个" + next);
            downloadResource(resouces, next);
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


}
