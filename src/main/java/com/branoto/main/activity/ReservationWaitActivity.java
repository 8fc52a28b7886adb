/*
 * Shows the waiting room for a mock competition and routes the user into either the formal exam or
 * the mock answer flow. initData reads the user and activity objects cached in SharedPrefUtil,
 * initInfo shows them, and each onResume asks the presenter for the demo time window. The
 * presenter answers through the MainLoginView callbacks here: getChoiceTestDemoSuccess picks the
 * visible start button and any countdown and sets isChoice and endDateendd. The mock path runs
 * choiceWhenDemo, then beginTestDemo, getTestTitle and choiceTestTimeNew. The formal path runs
 * choiceTestTime, beginTest, beginAnswer and initCanTestOrNot.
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
import com.google.gson.Gson;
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
import java.util.List;
import java.util.TreeMap;

@Route(path = RouterPath.RESERVATION_WAIT_PAGE_MODULE)
public class ReservationWaitActivity extends BaseActivity implements MainLoginView {

    private ImageView iv_common_back, iv_all_photp;
    private TextView tv_common_title, tv_wait_start_test, tv_wait_test_change_time, tv_name, tv_convwe_date_minite, tv_begin_when,tv_wait_start_test_new;
    /**
     * Static, so one list is shared by every instance of this activity; choiceTestTime stores it
     * under the "result" key.
     */
    private static ArrayList<InputAlreadyDown> listAnswer = new ArrayList<>();
    //接收考试的一些信息
    private TextView tv_reser_name, tv_reserva_idcard, tv_reserva_student, tv_convera_kind, tv_convwe_date, tv_convers_time;
    LoginBean loginBean;
    Gson gson;
    String username = "";
    String idcard = "";
    String userImg = "";
    MainPageBean authDetail;
    private TreeMap<String, String> map;
    MainLoginPresenter presenter;
    /**
     * False until the first onResume, so the loading dialog is skipped on the first visit and
     * shown on every later resume.
     */
    private boolean isFirstComeIn = false;
    private ArrayList<ChoiceTestTimeBean> mAuthDetail = new ArrayList<>();
    private CountDownTimer downTimer;
    /**
     * Set by getChoiceTestDemoSuccess, and true only when the server lists no dates and the window
     * has already ended; it chooses creatDemoTest over gotoDemoTest.
     */
    private boolean isChoice = false;
    private TreeMap<String, String> mapGetDemo;
    Dialog loadingDialogUtilsNew;
    /**
     * End time string of the demo window from the latest response; choiceTestTimeNew derives the
     * remaining mock time from it and falls back to 30 minutes when it is empty.
     */
    String endDateendd = "";
    /**
     * Holds a copy of the server's date list, which is serialized to JSON when tv_wait_start_test
     * is tapped.
     */
    List<GetAllTestDemoBean.ListDateBean> listDate = new ArrayList<>();
    ArrayList<ChoiceTestTimeBean> authDetailnew = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_reservation_wait;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        iv_common_back = findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);
        tv_wait_start_test_new = findViewById(R.id.tv_wait_start_test_new);
        tv_wait_start_test_new.setOnClickListener(this);
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("等候室（模拟比赛）");
        tv_wait_start_test = findViewById(R.id.tv_wait_start_test);
        tv_wait_start_test.setOnClickListener(this);
        tv_wait_test_change_time = findViewById(R.id.tv_wait_test_change_time);
        tv_wait_test_change_time.setOnClickListener(this);
        iv_all_photp = findViewById(R.id.iv_all_photp);
        tv_name = findViewById(R.id.tv_name);
        tv_convwe_date_minite = findViewById(R.id.tv_convwe_date_minite);
        tv_begin_when = findViewById(R.id.tv_begin_when);
        tv_reser_name = findViewById(R.id.tv_reser_name);
        tv_reserva_idcard = findViewById(R.id.tv_reserva_idcard);
        tv_reserva_student = findViewById(R.id.tv_reserva_student);
        tv_convera_kind = findViewById(R.id.tv_convera_kind);
        tv_convwe_date = findViewById(R.id.tv_convwe_date);
        tv_convers_time = findViewById(R.id.tv_convers_time);
        // Caches the photo on disk and in memory and shows the placeholder until the image has
        // loaded.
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
     * Needs loginBean and authDetail to be loaded by initData; the exam duration is shown in
     * minutes, so 90 becomes "90分钟".
     */
    private void initInfo() {
        tv_reser_name.setText(username);
        tv_reserva_idcard.setText(idcard);
        String groupName = loginBean.getInfo().getGroupName();
        tv_convera_kind.setText(groupName);
        loginBean.getBatch();
        int duration = authDetail.getActivity().getExamDuration();
        tv_convers_time.setText(duration + "分钟");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new MainLoginPresenter(this);
        map = new TreeMap<>();
        gson = new Gson();
        mapGetDemo = new TreeMap<>();
        username = SharedPrefUtil.getString("userrealname");
        idcard = SharedPrefUtil.getString("useridcard");
        // Both objects are read back by key and cast; the keys must hold a LoginBean and a
        // MainPageBean.
        loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        authDetail = (MainPageBean) SharedPrefUtil.getObject("activitytestinfo");
        userImg = loginBean.getInfo().getUserImg();
    }

    @Override
    public void doBusiness() {
        initInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginBean.InfoBean info = loginBean.getInfo();
        String uid = info.getUID();
        String userName = info.getUserName();
        tv_name.setText(userName);
        // The same map is reused on each resume, so the uid key is overwritten rather than
        // duplicated.
        mapGetDemo.put("uid", uid);
        // The first resume only flips the flag; later resumes show the dialog, which
        // getChoiceTestDemoSuccess closes.
        if (isFirstComeIn == true) {
            loadingDialogUtilsNew = LoadingDialogUtilsNew.showLoading(this, "正在获取数据，请稍候片刻。");
            loadingDialogUtilsNew.show();
        } else {
            isFirstComeIn = true;
        }
        // Runs on every resume, so the button state and countdown are rebuilt when the user comes
        // back to this screen.
        presenter.getTestDemo(mapGetDemo);
    }

    @Override
    public void onWidgetClick(View v) {
        if (v == null) {
            return;
        }
        // Repeated taps on the same view id within the utility's interval are dropped.
        if (Utils.isFastClick(v.getId())) {
            return;
        }
        if (v == iv_common_back) {
            finish();
        }
        if (v == tv_wait_test_change_time) {
            LoginBean.BatchBean batch = loginBean.getBatch();
            String startDate = batch.getStartDate();//是考试开始时间
            String endDate = batch.getEndDate();//考试结束时间
            // Both values are compared directly with currentTimeMillis, so timeStrToSecondNew must
            // yield epoch milliseconds.
            Long startDaySecond = Utils.timeStrToSecondNew(startDate);
            Long endDateSecond = Utils.timeStrToSecondNew(endDate);
            long now = System.currentTimeMillis();
            // The window is inclusive, so now == end still counts as started. Changing the time is
            // only allowed before the start; that branch opens the time page with the "changetime"
            // flag and closes this one.
            if (now >= startDaySecond && now <= endDateSecond) {
                ToastUtils.show(this, "考试已经开始不允许修改！");
            } else if (now >= endDateSecond) {
                ToastUtils.show(this, "考试已结束不允许修改！");
            } else {
                ARouter.getInstance().build("/main/wanttest_page").withString("change", "changetime").navigation();
                finish();
            }
        }
        if (v == tv_wait_start_test) {
            // The list goes to the next page as a JSON string inside a Serializable extra.
            String s = gson.toJson(listDate);
            ARouter.getInstance().build("/main/wanttest_demo_page").withSerializable("timeDemo", s).navigation();
        }
        if (v == tv_wait_start_test_new) {
            // Both mock paths need camera permission; a rejection does nothing.
            PermissionsUtil.getInstance().getPermission(this, "camera", new PermissionsUtil.OnGetPermissionListener() {
                @Override
                public void OnGetPermissionSuccess() {
                    // When isChoice is true, choiceWhenDemo is requested first, and its callback
                    // then calls gotoDemoTest.
                    if (isChoice) {
                        creatDemoTest();
                    } else {
                        gotoDemoTest();
                    }
                }

                @Override
                public void OnGetPermissionReject() {

                }
            });
        }
    }

    /**
     * Reads the uid from the stored userinfo object instead of the loginBean field; the server
     * reply arrives in the choiceWhenDemo callback.
     */
    private void creatDemoTest() {
        TreeMap<String, String> mapDemo = new TreeMap<>();
        LoginBean loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        String uid = loginBean.getInfo().getUID();
        mapDemo.put("uid", uid);
        presenter.choiceWhenDemo(mapDemo);
    }

    private void gotoDemoTest() {
        TreeMap<String, String> mapDemo = new TreeMap<>();
        LoginBean loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        String uid = loginBean.getInfo().getUID();
        mapDemo.put("uid", uid);
        presenter.beginTestDemo(mapDemo);
    }

    /**
     * Puts the uid into the shared map field; the reply arrives in beginAnswer, which runs
     * initCanTestOrNot.
     */
    private void beginTesrGo() {
        LoginBean loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        String uid = loginBean.getInfo().getUID();
        map.put("uid", uid);
        presenter.beginTest(map);
    }

    /**
     * Decides whether the formal exam can be entered and stores in "usedtime" how many
     * milliseconds the answer page gets. Past the end or before the start, it only shows a toast.
     */
    private void initCanTestOrNot() {
        LoginBean.BatchBean batch = loginBean.getBatch();
        String startDate = batch.getStartDate();//是考试开始时间
        String endDate = batch.getEndDate();//考试结束时间
        Long startDaySecond = Utils.timeStrToSecondNew(startDate);
        Long endDateSecond = Utils.timeStrToSecondNew(endDate);
        long nowMillions = System.currentTimeMillis();
        Log.d("gettimenew", "nowMillions: " + nowMillions);
        long pastEnd = nowMillions - endDateSecond;
        long sinceStart = nowMillions - startDaySecond;
        long timeLeft = endDateSecond - nowMillions;
        int duration = authDetail.getActivity().getExamDuration();
        String testRealDuration = authDetail.getActivity().getDuration();//可测时间
        // The activity duration string is parsed as minutes and converted to ms; a non-numeric
        // value makes parseInt throw NumberFormatException.
        int testtime = Integer.parseInt(testRealDuration) * 60 * 1000;
        long examDurationNew = duration * 60L * 1000L;
        Log.d("wlmgqy", "OnGetPermissionSuccess: 1111111l" + pastEnd + "examDurationNew" + examDurationNew + "durationNowNew" + testtime);
        // A positive pastEnd means the window has closed.
        if (pastEnd > 0) {
            ToastUtils.show(this, "比赛时间已过。");
        } else if ((nowMillions >= startDaySecond && nowMillions <= endDateSecond)) {
            Log.d("wlmgqy", "OnGetPermissionSuccess: 1111111");
            // isstarttest is true right after choiceTestTime, meaning a fresh start; false means
            // an earlier attempt is being resumed from the stored "starttesttime".
            boolean isstarttest = SharedPrefUtil.getBoolean("isstarttest");
            if (isstarttest == false) {
                long starttesttime = SharedPrefUtil.getLong("starttesttime");
                long elapsed = nowMillions - starttesttime;
                // For example, a 60-minute exam gives 3,600,000 ms; if the attempt started
                // 1,000,000 ms ago, 2,600,000 ms remain.
                if (elapsed > examDurationNew) {
                    ToastUtils.show(this, "比赛已结束。");
                } else {
                    Log.d("wlmgqy", "OnGetPermissionSuccess: 2222222");
                    long remaining = examDurationNew - elapsed;
                    // If the window ends before the recorded start plus the exam duration, the
                    // time is cut to the window end. For example, an attempt started 30 minutes
                    // before the end of a 60-minute exam gets timeLeft.
                    if (endDateSecond - starttesttime < examDurationNew) {
                        SharedPrefUtil.putParam("usedtime", timeLeft);
                    } else {
                        SharedPrefUtil.putParam("usedtime", remaining);
                    }
                    ARouter.getInstance().build("/main/answer_page").withString("from", "splash").navigation();
                    finish();
                }
            } else {
                // Clearing the flag makes any later entry take the resume branch above.
                SharedPrefUtil.putParam("isstarttest", false);
                // The time is the smaller of the window time left and the exam duration: 45
                // minutes left in the window with a 60-minute exam gives 45 minutes.
                if (timeLeft > examDurationNew) {
                    SharedPrefUtil.putParam("usedtime", examDurationNew);
                } else {
                    SharedPrefUtil.putParam("usedtime", timeLeft);
                }
                Log.d("wlmgqy", "OnGetPermissionSuccess: 333333");
                // Records the start so the resume branch can compute elapsed time later.
                SharedPrefUtil.putParam("starttesttime", nowMillions);
                ARouter.getInstance().build("/main/answer_page").withString("from", "splash").navigation();
                finish();
            }
        } else {
            ToastUtils.show(this, "不在比赛时间段。");
        }
    }

    @Override
    public void onRequestFailed(String errorReason) {
        ToastUtils.show(this, errorReason);
    }

    @Override
    public void confirmAgreement(BaseNullBean baseNullBean) {

    }

    @Override
    public void notNeedUploadFaild() {

    }

    @Override
    public void needUploadSuccess(ForceUpdateBean forceUpdateBean) {

    }

    @Override
    public void onRequestAuthDetailSuccess(LoginBean baseLoginBean) {

    }

    @Override
    public void getSmsSuccess(GetSmsBean getSmsBean) {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> listPeriod, String srtDate) {

    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> listPeriod, String srtDate, String whetherHoliday) {

    }

    /**
     * Sets isstarttest to true before beginTesrGo, so initCanTestOrNot later takes its fresh-start
     * branch; the received list is saved under "testtopic".
     */
    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> listDate) {
        mAuthDetail.clear();
        SharedPrefUtil.putParam("isstarttest", true);
        SharedPrefUtil.putObject("result", listAnswer);
        mAuthDetail = listDate;
        SharedPrefUtil.putObject("testtopic", listDate);
        beginTesrGo();
    }

    @Override
    public void uploadPicTime(BaseNullBean baseNullBean) {

    }

    @Override
    public void onGetMainInfoSuccess(MainPageBean baseAuthDetailBean) {

    }

    @Override
    public void getChoiceTestSuccess(GetAllTestBean bean) {

    }

    @Override
    public void beginAnswer(BaseNullBean baseNullBean) {
        initCanTestOrNot();
    }

    @Override
    public void answerResultEnd(BaseNullBean baseNullBean) {

    }

    /**
     * After the demo has begun, asks the presenter for the question titles for the same uid.
     */
    @Override
    public void beginAnswerDemo(BaseNullBean baseNullBean) {
        TreeMap<String, String> mapDemo = new TreeMap<>();
        LoginBean loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
        String uid = loginBean.getInfo().getUID();
        mapDemo.put("uid", uid);
        presenter.getTestTitle(mapDemo);
    }

    @Override
    public void answerResultEndDemo(BaseNullBean baseNullBean) {

    }

    @Override
    public void choiceWhenDemo(BaseNullBean baseNullBean) {
        // Once the server confirms the choice, continues exactly like a direct demo start.
        gotoDemoTest();
    }

    /**
     * Rebuilds the button, date labels and countdown from the demo window, first by whether the
     * server listed any dates, then by where now falls in the window. Every branch ends by closing
     * the loading dialog.
     */
    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean baseNullBean) {
        // Clears the old list, then fills it with the server's list, which may be null.
        listDate.clear();
        List<GetAllTestDemoBean.ListDateBean> listDates = baseNullBean.getListDate();
        if (listDates != null) {
            listDate.addAll(listDates);
        }
        // With dates listed, isChoice is always false; without an end date, or after the window,
        // only tv_wait_start_test is shown.
        if (listDates != null && listDates.size() != 0) {
            isChoice = false;
            String startDate = baseNullBean.getStartDate();
            Long startDaySecond = Utils.timeStrToSecondNew(startDate);
            endDateendd = baseNullBean.getEndDate();
            if (!TextUtils.isEmpty(endDateendd)) {
                // Both strings must have a date part and a time part separated by a space;
                // split[1] and endtime[1] are the times shown as the range.
                String[] split = startDate.split(" ");
                String[] endtime = endDateendd.split(" ");
                tv_convwe_date.setText(split[0]);
                tv_convwe_date_minite.setText(split[1] + "-" + endtime[1]);
                Long endDateSecond = Utils.timeStrToSecondNew(endDateendd);
                long now = System.currentTimeMillis();//现在
                long untilEnd = endDateSecond - now;
                long untilStart = startDaySecond - now;
                // The window has not ended. Before the start it counts down untilStart ms, otherwise the
                // start button is enabled.
                if (untilEnd > 0) {
                    if (!TextUtils.isEmpty(endDateendd)) {
                        // Equals untilStart > 0: the countdown runs only while the start is still
                        // ahead.
                        if (Utils.timeStrToSecondNew(startDate) - now > 0) {//没有开始
                            downTimer(untilStart);
                        } else {
                            tv_wait_start_test_new.setEnabled(true);
                            tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_begin_test);
                            tv_wait_start_test_new.setVisibility(View.VISIBLE);
                            tv_wait_start_test.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The window has ended, so only the other start button remains visible.
                    tv_wait_start_test_new.setVisibility(View.GONE);
                    tv_wait_start_test.setVisibility(View.VISIBLE);
                }
            } else {
                tv_wait_start_test_new.setVisibility(View.GONE);
                tv_wait_start_test.setVisibility(View.VISIBLE);
            }
        } else {
            // With no listed dates, the window is still read from the start and end dates of the
            // response.
            tv_wait_start_test.setEnabled(true);
            String startDate = baseNullBean.getStartDate();//开始时间，判断当前时间
            Long startDaySecond = Utils.timeStrToSecondNew(startDate);
            endDateendd = baseNullBean.getEndDate();//结束时间，判断当前时间
            Long endDateSecond = Utils.timeStrToSecondNew(endDateendd);
            long now = System.currentTimeMillis();//现在
            long untilEnd = endDateSecond - now;
            long sinceStart = now - startDaySecond;
            long untilStart = startDaySecond - now;
            if (untilEnd > 0) {
                isChoice = false;
                // Bounds are exclusive. At or before the start, the countdown runs with untilStart >= 0.
                if (startDaySecond < now && now < endDateSecond) {
                    String[] split = startDate.split(" ");
                    String[] endtime = endDateendd.split(" ");
                    tv_convwe_date.setText(split[0]);
                    tv_convwe_date_minite.setText(split[1] + "-" + endtime[1]);
                    tv_wait_start_test_new.setVisibility(View.VISIBLE);
                    tv_begin_when.setVisibility(View.GONE);
                    tv_wait_start_test.setVisibility(View.GONE);
                    tv_wait_start_test_new.setEnabled(true);
                    tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_begin_test);
                } else {
                    // Here now is at or before the start, so untilStart is zero or more and the
                    // timer finishes at the start time.
                    downTimer(untilStart);
                }
            } else {
                // The window is over and no dates exist, so tapping start goes through
                // choiceWhenDemo; the date label shows that no reservation is needed.
                isChoice = true;
                tv_wait_start_test_new.setVisibility(View.VISIBLE);
                tv_wait_start_test.setVisibility(View.GONE);
                tv_convwe_date.setText("模拟答题无需预约");
            }
        }
        LoadingDialogUtilsNew.closeDialog(loadingDialogUtilsNew);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * Ticks every second, replacing the previous countdown. onFinish enables the start button.
     */
    private void downTimer(long timeMillis) {
        // The button appears in the not-started style; onTick keeps it disabled until onFinish
        // enables it.
        tv_wait_start_test_new.setVisibility(View.VISIBLE);
        tv_wait_start_test.setVisibility(View.GONE);
        tv_begin_when.setVisibility(View.VISIBLE);
        tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_unbegin_test);
        if (downTimer != null) {
            downTimer.cancel();
        }
        // Callbacks run on the thread that created the timer, which is the main thread here, so
        // they may update views directly.
        downTimer = new CountDownTimer(timeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_wait_start_test_new.setEnabled(false);
                String data = convert(millisUntilFinished);
                tv_begin_when.setText("距模拟答题开始:" + data);
            }

            @Override
            public void onFinish() {
                tv_begin_when.setVisibility(View.GONE);
                tv_wait_start_test_new.setEnabled(true);
                tv_wait_start_test_new.setBackgroundResource(R.drawable.shape_login_btn_bg_begin_test);
            }
        }.start();
    }

    /**
     * Formats a span of milliseconds for the countdown. Example:
     * 93,784,000 gives 1天2时3分4秒. Under one hour only minutes and seconds appear, e.g. 184,000
     * gives 3分4秒.
     */
    public String convert(long millis) {
        // Sub-second remainders are dropped, so 1,999 ms shows as 1 second.
        int totalSeconds = (int) (millis / 1000);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        int day = hours / 24;
        // When at least one day is present, the hours are shown modulo 24, for example 26 hours
        // becomes 1天2时.
        if (day > 0) {
            return day + "天" + hours % 24 + "时" + minutes + "分" + seconds + "秒";
        }
        if (hours > 0) {
            return hours + "时" + minutes + "分" + seconds + "秒";
        } else if (hours <= 0) {
            return minutes + "分" + seconds + "秒";
        } else if (hours <= 0 && minutes <= 0) {
            return seconds + "秒";
        }
        return String.format("%02d:%02d:%02d:%02d", day, hours, minutes, seconds);
    }

    /**
     * Receives the mock question list, stores the remaining mock time in ms under
     * "demedownsecond", then opens the answer page with the list as JSON in "alltitle" and closes
     * this one.
     */
    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> listAnswer) {
        authDetailnew.clear();
        authDetailnew.addAll(listAnswer);
        Log.d("qlmqlm", "choiceTestTimeNew: ");
        long demoTimeLeft;
        // endDateendd comes from the last getChoiceTestDemoSuccess; if the window has already
        // passed, the stored value is negative.
        if (!TextUtils.isEmpty(endDateendd)) {
            Long endDateSecond = Utils.timeStrToSecondNew(endDateendd);
            long now = System.currentTimeMillis();
            demoTimeLeft = endDateSecond - now;
            SharedPrefUtil.putParam("demedownsecond", demoTimeLeft);
        } else {
            // Without an end time, the mock run gets a fixed 1,800,000 ms, which is 30 minutes.
            demoTimeLeft = 1800000;
            SharedPrefUtil.putParam("demedownsecond", demoTimeLeft);
        }
        String s = gson.toJson(authDetailnew);
        ARouter.getInstance().build("/main/allanswertestpage").withSerializable("alltitle", s).navigation();
        finish();
    }
}
