/*
 * Shows the waiting room before an exam: it fills in the candidate's details from cached login and
 * activity data and picks which start button to show. On each resume, initGotoWhere re-reads the
 * cached login, batch and activity objects from SharedPrefUtil. It compares the batch's start and
 * end times with the clock and may start a countdown until the start time. Tapping the new start
 * button asks for camera permission, then either fetches topics with presenter.choiceTestTimeNow
 * or calls beginTesrGo directly. The presenter's callbacks choiceTestTime and beginAnswer continue
 * that chain. It ends in initCanTestOrNot, which stores "usedtime" and opens the answer page only
 * while the current time lies inside the batch window.
 */
package com.branoto.main.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbezo.base.BaseActivity;
import com.telbezo.permission.PermissionsUtil;
import com.telbezo.utils.LoadingDialogUtilsNew;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.ToastUtils;
import com.branoto.main.R;
import com.branoto.main.RouterPath;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.bean.BaseNullBean;
import com.branoto.main.bean.ForceUpdateBean;
import com.branoto.main.bean.GetAllTestBean;
import com.branoto.main.bean.GetAllTestDemoBean;
import com.branoto.main.bean.GetSmsBean;
import com.branoto.main.bean.InputAlreadyDown;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.MainPageBean;
import com.branoto.main.presenter.MainLoginPresenter;
import com.branoto.main.util.Utils;
import com.branoto.main.view.MainLoginView;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 等候室。
 */
@Route(path = RouterPath.RESERVATION_PAGE_MODULE)
public class ReservationActivity extends BaseActivity implements MainLoginView {
    private TextView tv_common_title;
    private ImageView iv_common_back;
    private TextView tv_wait_start_test;
    /**
     * Topics from the most recent choiceTestTime callback; that callback replaces the list
     * reference rather than copying into it.
     */
    private ArrayList<ChoiceTestTimeBean> mAuthDetail = new ArrayList<>();
    String username = "";
    String idcard = "";
    String userImg = "";
    /**
     * Request parameters for choiceTestTimeNow, created once in initData and reused on every tap,
     * so each put overwrites the earlier uid, startDate and endDate values.
     */
    private TreeMap<String, String> map;
    MainLoginPresenter presenter;
    /**
     * Static list shared by every instance of this screen; choiceTestTime stores it under the
     * "result" key as the answer list for a new test.
     */
    private static ArrayList<InputAlreadyDown> listAnswer = new ArrayList<>();
    private TextView tv_reser_name;
    private TextView tv_reserva_idcard;
    private TextView tv_reserva_student;
    private TextView tv_convera_kind;
    private TextView tv_convwe_date;
    private TextView tv_convers_time;
    private TextView tv_begin_when;
    /**
     * Countdown created only by initInfo; each run of initInfo replaces the reference.
     */
    private CountDownTimer downTimer;
    /**
     * Countdown to the batch start time, created by downTimerNow and cancelled in onDestroy.
     */
    private CountDownTimer downTimerNowNew;
    private TextView tv_wait_test_change_time;
    /**
     * Cached objects read from SharedPrefUtil keys "activitytestinfo" and "userinfo"; batch is the
     * login's batch holding the start and end time strings.
     */
    MainPageBean authDetail;
    LoginBean loginBean;
    LoginBean.BatchBean batch;
    private TreeMap<String, String> mapNew;
    private TextView tv_convwe_date_minite;
    private TextView tv_wait_start_test_new;
    private TextView tv_name_new;
    private ImageView iv_all_photp;
    /**
     * Loading dialog shown in onResume and closed at the end of initGotoWhere.
     */
    Dialog loadingDialogUtilsNew;
    /**
     * The batch end time string, rewritten each time initGotoWhere or initInfo runs.
     */
    String endDateendd = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_reservation;
    }

    @Override
    public void initData(Bundle bundle) {
        // Reads the cached user data. getObject results are cast directly, so "userinfo" must hold
        // a LoginBean with non-null info, or getUserImg throws.
        ARouter.getInstance().inject(this);
        presenter = new MainLoginPresenter(this);
        map = new TreeMap<>();
        username = SharedPrefUtil.getString("userrealname");
        idcard = SharedPrefUtil.getString("useridcard");
        loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        authDetail = (MainPageBean) SharedPrefUtil.getObject("activitytestinfo");
        userImg = loginBean.getInfo().getUserImg();
        batch = loginBean.getBatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown before initGotoWhere runs on the main thread, and initGotoWhere
        // closes it itself once its checks are done.
        loadingDialogUtilsNew = LoadingDialogUtilsNew.showLoading(this, "正在获取数据，请稍候片刻。");
        loadingDialogUtilsNew.show();
        // Running this on every resume rather than once lets the buttons reflect the current time
        // and any cached data changed while another screen was open.
        initGotoWhere();
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        // Uses username and userImg, which are only assigned in initData and initGotoWhere, so
        // they must already be set when this runs.
        iv_common_back = findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_convwe_date_minite = findViewById(R.id.tv_convwe_date_minite);
        tv_common_title.setText("等候室");
        tv_wait_start_test = findViewById(R.id.tv_wait_start_test);
        tv_begin_when = findViewById(R.id.tv_begin_when);
        tv_wait_start_test.setOnClickListener(this);

        tv_wait_start_test_new = findViewById(R.id.tv_wait_start_test_new);
        tv_wait_start_test_new.setOnClickListener(this);
        tv_wait_test_change_time = findViewById(R.id.tv_wait_test_change_time);
        tv_wait_test_change_time.setOnClickListener(this);
        iv_all_photp = findViewById(R.id.iv_all_photp);
        tv_name_new = findViewById(R.id.tv_name_new);
        tv_name_new.setText(username);
        tv_reser_name = findViewById(R.id.tv_reser_name);
        tv_reserva_idcard = findViewById(R.id.tv_reserva_idcard);
        tv_reserva_student = findViewById(R.id.tv_reserva_student);
        tv_convera_kind = findViewById(R.id.tv_convera_kind);
        tv_convwe_date = findViewById(R.id.tv_convwe_date);
        tv_convers_time = findViewById(R.id.tv_convers_time);

        // Loads the photo URL from the login info, showing a placeholder until it arrives; the
        // result is cached in memory and on disk.
        Glide.with(this)
                .load(userImg)
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(R.mipmap.photo_zhanwei_photo)
                .into(iv_all_photp);
    }


    /**
     * Re-reads every cached value, because another screen may have changed "userinfo" or
     * "activitytestinfo" since initData ran.
     */
    private void initGotoWhere() {
        username = SharedPrefUtil.getString("userrealname");
        idcard = SharedPrefUtil.getString("useridcard");
        loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        authDetail = (MainPageBean) SharedPrefUtil.getObject("activitytestinfo");
        userImg = loginBean.getInfo().getUserImg();
        Log.d("gqywkm", "initData: " + userImg);


        batch = loginBean.getBatch();

        endDateendd = batch.getEndDate();
        String startDate = batch.getStartDate();

        tv_reser_name.setText(username);
        tv_reserva_idcard.setText(idcard);
        String groupName = loginBean.getInfo().getGroupName();
        tv_convera_kind.setText(groupName);

        // getExamDuration is shown as minutes, so an exam duration of 90 displays as "90分钟".
        int examDuration = authDetail.getActivity().getExamDuration();
        tv_convers_time.setText(examDuration + "分钟");

        // For a finished exam only a toast is shown, and both buttons keep whatever visibility
        // they already had.
        if (batch.isExamed()){
            ToastUtils.show(this, "您已完成考试！");
        }else {
            if (!TextUtils.isEmpty(startDate)) {
                if (!TextUtils.isEmpty(endDateendd)) {
                    // Both times must contain a space between a date part and a time part. Index 1
                    // would throw without it. The date part of the start time fills the date field
                    // and the two time parts are joined as "start-end".
                    String[] sssStart = startDate.split(" ");
                    String[] sssEnd = endDateendd.split(" ");
                    tv_convwe_date.setText(sssStart[0]);
                    tv_convwe_date_minite.setText(sssStart[1] + "-" + sssEnd[1]);
                    // timeStrToSecondNew's result is subtracted from System.currentTimeMillis(),
                    // so it is used here as epoch milliseconds.
                    Long endSecond = Utils.timeStrToSecondNew(endDateendd);
                    long nowMillions = System.currentTimeMillis();
                    long endResult = endSecond - nowMillions;
                    // A remaining time of zero or less means the batch has ended, and the fallback
                    // button is shown instead of the start button.
                    if (endResult > 0) {
                        if (!TextUtils.isEmpty(endDateendd)) {
                            Long startSecond = Utils.timeStrToSecondNew(startDate);
                            long startResult = startSecond - nowMillions;
                            // If start is 5,000 ms away, a five-second countdown runs. A value of
                            // zero or less means the exam has already started, so the start button
                            // is enabled at once.
                            if (startResult > 0) {
                                downTimerNow(startResult);
                            } else {
                                tv_wait_start_test_new.setEnabled(true);
                                tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_begin_test);
                                tv_wait_start_test_new.setText("开始比赛");
                                tv_wait_start_test_new.setVisibility(View.VISIBLE);
                                tv_wait_start_test.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Every path that cannot start the exam shows tv_wait_start_test, which
                        // leads back to the time-choice page.
                        tv_wait_start_test_new.setVisibility(View.GONE);
                        tv_wait_start_test.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_wait_start_test_new.setVisibility(View.GONE);
                    tv_wait_start_test.setVisibility(View.VISIBLE);
                }
            } else {
                tv_wait_start_test.setVisibility(View.VISIBLE);
                tv_wait_start_test_new.setVisibility(View.GONE);
            }
        }
        // The dialog is closed here on every normal path. If an exception is thrown above, for
        // example from a missing cached object, it stays open.
        LoadingDialogUtilsNew.closeDialog(loadingDialogUtilsNew);
    }

    /**
     * Shows the start button in its not-yet-started style with the countdown label, then enables
     * the button when the countdown ends.
     */
    private void downTimerNow(long startResult) {
        tv_wait_start_test_new.setVisibility(View.VISIBLE);
        tv_wait_start_test.setVisibility(View.GONE);
        tv_begin_when.setVisibility(View.VISIBLE);
        tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_unbegin_test);
        // Each call cancels the previous timer, then creates a new one and stores it in
        // downTimerNowNew.
        if (downTimerNowNew != null) {
            downTimerNowNew.cancel();
        }
        // Ticks every 1000 ms, counting down from startResult milliseconds; CountDownTimer
        // delivers onTick and onFinish on the thread that created it, here the main thread.
        downTimerNowNew = new CountDownTimer(startResult, 1000) {

            @Override

            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button disabled even if something enables it
                // during the countdown.
                tv_wait_start_test_new.setEnabled(false);
                String s = convert(millisUntilFinished);
                tv_begin_when.setText("距考试开始:" + s);
            }


            @Override

            public void onFinish() {
                // At the start time, the label is hidden and the button switches to its enabled
                // style; its text is not changed here.
                tv_begin_when.setVisibility(View.GONE);
                tv_wait_start_test_new.setEnabled(true);
                tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_begin_test);
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching this destroyed screen's
        // views.
        if (downTimerNowNew != null) {
            downTimerNowNew.cancel();
        }
    }

    /**
     * Fills in the same details as initGotoWhere, but shows the full "start 一 end" range in one
     * field. Its countdown starts only when the start is more than 30 minutes away.
     */
    private void initInfo() {
        tv_reser_name.setText(username);
        tv_reserva_idcard.setText(idcard);
        String groupName = loginBean.getInfo().getGroupName();
        tv_convera_kind.setText(groupName);

        LoginBean.BatchBean batch = loginBean.getBatch();
        String startDate = batch.getStartDate();
        batch.getEndDate();

        int examDuration = authDetail.getActivity().getExamDuration();
        tv_convers_time.setText(examDuration + "分钟");

        if (!TextUtils.isEmpty(startDate)) {
            if (!TextUtils.isEmpty(startDate)) {
                tv_wait_start_test_new.setVisibility(View.VISIBLE);
                tv_wait_start_test.setVisibility(View.GONE);
                endDateendd = batch.getEndDate();
                if (!TextUtils.isEmpty(endDateendd)) {
                    tv_convwe_date.setText(startDate + " 一 " + endDateendd);
                    Long endSecond = Utils.timeStrToSecondNew(endDateendd);
                    long nowMillions = System.currentTimeMillis();
                    long endResult = endSecond - nowMillions;
                    if (endResult > 0) {
                        if (!TextUtils.isEmpty(endDateendd)) {
                            Long startSecond = Utils.timeStrToSecondNew(startDate);
                            long startResult = startSecond - nowMillions;
                            // 1800 * 1000 is 1,800,000 ms, or 30 minutes. For example, with 40
                            // minutes to go a countdown runs, while with 10 minutes to go the
                            // start button is enabled at once.
                            if (startResult > 1800 * 1000) {
                                tv_wait_start_test_new.setVisibility(View.VISIBLE);
                                tv_wait_start_test.setVisibility(View.GONE);
                                tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_unbegin_test);
                                downTimer = new CountDownTimer(startResult, 1000) {

                                    @Override

                                    public void onTick(long millisUntilFinished) {
                                        tv_wait_start_test.setEnabled(false);
                                        String s = convert(millisUntilFinished);
                                        tv_begin_when.setText("距考试开始:" + s);
                                    }


                                    @Override

                                    public void onFinish() {
                                        tv_wait_start_test_new.setEnabled(true);
                                        tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_begin_test);
                                    }

                                }.start();
                            } else {
                                tv_wait_start_test_new.setEnabled(true);
                                tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_begin_test);
                                tv_wait_start_test_new.setText("开始比赛");
                                tv_wait_start_test_new.setVisibility(View.VISIBLE);
                                tv_wait_start_test.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        tv_wait_start_test_new.setVisibility(View.GONE);
                        tv_wait_start_test.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_wait_start_test_new.setVisibility(View.GONE);
                    tv_wait_start_test.setVisibility(View.VISIBLE);
                }
            } else {
                tv_wait_start_test_new.setVisibility(View.GONE);
                tv_wait_start_test.setVisibility(View.VISIBLE);
            }
        } else {
            tv_wait_start_test_new.setVisibility(View.GONE);
            tv_wait_start_test.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats a millisecond span with hours counted first, then split into days. For 90,061,000
     * ms, hour is 25, minute is 1 and second is 1, giving "1天1时1分1秒". For 125,000 ms it gives
     * "2分5秒".
     */
    public String convert(long ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;


        int hour = (int) (ms / hh);
        // The long casts keep hour * hh in long arithmetic, so spans of many hours don't overflow
        // int during the subtraction.
        int minute = (int) ((ms - (long) hour * hh) / mi);
        int second = (int) ((ms - (long) hour * hh - minute * mi) / ss);
        int days = hour / (24);

        if (days > 0) {
            return days + "天" + hour % 24 + "时" + minute + "分" + second + "秒";
        } else if (hour > 0) {
            return hour + "时" + minute + "分" + second + "秒";
        } else if (hour <= 0) {
            return minute + "分" + second + "秒";
        } else if (hour <= 0 && minute <= 0) {
            return second + "秒";
        } else {
            return String.format("%02d:%02d:%02d:%02d", days, hour, minute, second);
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View v) {
        // isFastClick is keyed on the view id, so a quick second tap on the same view is ignored.
        if (v == null) return;
        if (Utils.isFastClick(v.getId()))
            return;
        // finish() does not return from this method. The checks below still run, but v can match
        // only one of the views.
        if (v == iv_common_back) {
            finish();
        }

        if (v == tv_wait_test_change_time) {
            LoginBean.BatchBean batch = loginBean.getBatch();
            String startDate = batch.getStartDate();
            String endDate = batch.getEndDate();

            Long startSecond = Utils.timeStrToSecondNew(startDate);
            Long endSecond = Utils.timeStrToSecondNew(endDate);
            long nowMillions = System.currentTimeMillis();

            // The comparisons include both ends, so a tap exactly at the start or end time counts
            // as during the exam. The time can be changed only before the start.
            if (nowMillions >= startSecond && nowMillions <= endSecond) {
                ToastUtils.show(this, "考试已经开始不允许修改！");
            } else if (nowMillions >= endSecond) {
                ToastUtils.show(this, "考试已结束不允许修改！");
            } else {
                // Opens the time-choice page in change mode and closes this screen, so the next
                // entry rebuilds it with the new times.
                ARouter.getInstance().build("/main/wanttest_page").withString("change","changetime").navigation();
                finish();
            }
        }
        if (v == tv_wait_start_test) {
            ARouter.getInstance().build("/main/wanttest_page").withString("from","splash").navigation();
        }

        if (v == tv_wait_start_test_new) {
            // Nothing is done if camera permission is refused.
            PermissionsUtil.getInstance().getPermission(this, "camera", new PermissionsUtil.OnGetPermissionListener() {
                @Override
                public void OnGetPermissionSuccess() {
                    ArrayList<ChoiceTestTimeBean> testtopic = (ArrayList<ChoiceTestTimeBean>) SharedPrefUtil.getObject("testtopic");
                    // An empty or missing "testtopic" cache means topics have not been fetched
                    // yet. The presenter request's success callback, choiceTestTime, then
                    // continues with beginTesrGo. A non-empty cache skips the request.
                    if (testtopic == null || testtopic.size() == 0) {
                        LoginBean.BatchBean batch = loginBean.getBatch();
                        String startDate = batch.getStartDate();
                        String endDate = batch.getEndDate();
                        String uid = ((LoginBean) SharedPrefUtil.getObject("userinfo")).getInfo().getUID();
                        map.put("uid", uid);
                        map.put("startDate", startDate);
                        map.put("endDate", endDate);
                        presenter.choiceTestTimeNow(map);
                    } else {
                        beginTesrGo();
                    }
                }

                @Override
                public void OnGetPermissionReject() {

                }
            });
        }

    }

    /**
     * Starts the test on the server with only the uid. A fresh map is built each call so no keys
     * from the topic request are sent.
     */
    private void beginTesrGo() {
        mapNew = new TreeMap<>();
        String uid = ((LoginBean) SharedPrefUtil.getObject("userinfo")).getInfo().getUID();
        mapNew.put("uid", uid);
        presenter.beginTest(mapNew);
    }

    /**
     * Runs after the server confirms the test start. It enters the answer page only when now lies
     * between the batch start and end, inclusive.
     */
    private void initCanTestOrNot() {
        LoginBean.BatchBean batch = loginBean.getBatch();
        String startDate = batch.getStartDate();
        String endDate = batch.getEndDate();

        final Long startSecond = Utils.timeStrToSecondNew(startDate);
        final Long endSecond = Utils.timeStrToSecondNew(endDate);
        long nowMillions = System.currentTimeMillis();
        Log.d("gettimenew", "nowMillions: " + nowMillions);

        // A positive pastEnd means the end time has passed. That case gets its own message before
        // the window check.
        long pastEnd = nowMillions - endSecond;
        // examDurationNew is computed in long. durationNowNew is an int product, so it is correct
        // only up to 35,791 minutes, and getDuration must hold an integer string or parseInt
        // throws. Both values are only logged here.
        long examDurationNew = (long) authDetail.getActivity().getExamDuration() * 60 * 1000;

        int durationNowNew = Integer.parseInt(authDetail.getActivity().getDuration()) * 60 * 1000;

        Log.d("wlmgqy", "OnGetPermissionSuccess: 1111111l" + pastEnd + "examDurationNew" + examDurationNew + "durationNowNew" + durationNowNew);
        if (pastEnd > 0) {
            ToastUtils.show(ReservationActivity.this, "考试时间已过。");
            return;
        }

        if (nowMillions >= startSecond && nowMillions <= endSecond) {
            Log.d("wlmgqy", "OnGetPermissionSuccess: 1111111");
            // Stores the milliseconds left until the batch end: ending 1,200,000 ms from now
            // stores 1,200,000.
            long timeLeft = endSecond - nowMillions;
            SharedPrefUtil.putParam("usedtime", timeLeft);
            ARouter.getInstance().build("/main/answer_page").withString("from","splash").navigation();
            finish();
        } else {
            ToastUtils.show(ReservationActivity.this, "不在考试时间段。");
            return;
        }
    }

    /**
     * Sets "usedtime" from the stored test-start flag and time before opening the answer page.
     */
    private void nowGtoTest(Long startSecond, long endSecond, long durationNowNew, long examDurationNew) {
        boolean isstarttest = SharedPrefUtil.getBoolean("isstarttest");
        if (!isstarttest) {
            long starttesttime = SharedPrefUtil.getLong("starttesttime");
            // span is the time from the stored start time to endSecond. If it exceeds the exam
            // length, the exam counts as over.
            long span = endSecond - starttesttime;
            if (span > examDurationNew) {
                ToastUtils.show(ReservationActivity.this, "考试已结束。");
                return;
            } else {
                Log.d("wlmgqy", "OnGetPermissionSuccess: 2222222");
                // With a 3,600,000 ms exam and a span of 600,000, rest is 3,000,000. Which of the
                // two is stored depends on how far startSecond lies from the stored start time.
                long rest = examDurationNew - span;
                long startOffset = startSecond - starttesttime;
                if (startOffset < examDurationNew) {
                    SharedPrefUtil.putParam("usedtime", span);
                } else {
                    SharedPrefUtil.putParam("usedtime", rest);
                }

                ARouter.getInstance().build("/main/answer_page").withString("from","splash").navigation();
                finish();
                return;
            }
        } else {
            // On first entry the flag is cleared and "usedtime" becomes the smaller of the two
            // lengths. For 60 and 90 minutes, 3,600,000 is stored; endSecond is also saved as the
            // start time for later entries.
            SharedPrefUtil.putParam("isstarttest", false);
            if (durationNowNew > examDurationNew) {
                SharedPrefUtil.putParam("usedtime", examDurationNew);
            } else {
                SharedPrefUtil.putParam("usedtime", durationNowNew);
            }
            Log.d("wlmgqy", "OnGetPermissionSuccess: 333333");
            SharedPrefUtil.putParam("starttesttime", endSecond);
            ARouter.getInstance().build("/main/answer_page").withString("from","splash").navigation();
            finish();
        }
    }

    /**
     * The MainLoginView callbacks below that have empty bodies take no action on this screen.
     */
    @Override
    public void getSmsSuccess(GetSmsBean data) {

    }

    @Override
    public void onRequestAuthDetailSuccess(LoginBean data) {

    }

    @Override
    public void onGetMainInfoSuccess(MainPageBean data) {

    }

    @Override
    public void needUploadSuccess(ForceUpdateBean updateBean) {

    }

    @Override
    public void notNeedUploadFaild() {

    }

    @Override
    public void onRequestFailed(String error) {
        // An empty or null error message shows nothing.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(this, error);
        }
    }

    @Override
    public void getChoiceTestSuccess(GetAllTestBean data) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean data) {

    }

    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> topics) {
        // Clearing first empties the previous list object before the reference is replaced with
        // the new topics.
        this.mAuthDetail.clear();
        // Marks a fresh start, resets the answer list and tab to 0, and caches the topics. The
        // next tap then skips the fetch and goes straight to beginTesrGo.
        SharedPrefUtil.putParam("isstarttest", true);
        SharedPrefUtil.putObject("result", listAnswer);
        SharedPrefUtil.putParam("tabnumber", 0);
        this.mAuthDetail = topics;
        SharedPrefUtil.putObject("testtopic", topics);
        beginTesrGo();
    }

    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> data) {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> list, String str) {

    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> list, String message, String code) {

    }

    @Override
    public void uploadPicTime(BaseNullBean data) {

    }

    @Override
    public void answerResultEnd(BaseNullBean data) {
    }

    @Override
    public void answerResultEndDemo(BaseNullBean data) {

    }

    @Override
    public void beginAnswer(BaseNullBean data) {
        // Called when presenter.beginTest succeeds; the time-window check happens only after the
        // server accepts the start.
        initCanTestOrNot();
    }

    @Override
    public void beginAnswerDemo(BaseNullBean data) {

    }

    @Override
    public void choiceWhenDemo(BaseNullBean data) {

    }

    @Override
    public void confirmAgreement(BaseNullBean data) {

    }
}
