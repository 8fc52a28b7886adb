/*
 * Drives the home page of an exam app: it fetches the current activity on creation and routes each
 * tile tap to an exam, agreement, notice, booking or login page through ARouter. Routing depends
 * on the stored user object under "userinfo", the "islogin" flag and the "agreeeventfirst" and
 * "noticeallfirst" flags in SharedPrefUtil. The stored user is read again at most decision points
 * rather than kept from initData. Presenter results come back through the MainLoginView callbacks:
 * getChoiceTestSuccess runs the booking checks, and choiceTestTime and choiceTestTimeNew serialize
 * a question list to JSON for the answer page.
 */
package com.branoto.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telbezo.base.BaseFragment;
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
import com.branoto.main.view.MeasuredGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, MainLoginView {
    /**
     * Stored user, reloaded from "userinfo" in initData, initUserData, onWidgetClick,
     * gotoRevastion and gototest; gotuconver and gotoRevastionNew use whatever copy is loaded at
     * the time.
     */
    LoginBean authDetail;
    private TextView tv_common_title;
    private ImageView iv_common_back;
    private MeasuredGridView gv_home_fra;
    private LinearLayout ll_goto_waittest;
    private LinearLayout ll_goto_testself;
    private LinearLayout ll_goto_appion;
    private RelativeLayout ll_home_item;
    private ImageView iv_test_go_newst;
    private ImageView iv_imitate_newst;
    private ImageView iv_test_appion_newst;
    private ImageView iv_test_notice_newst;
    private LinearLayout ll_home_ask;
    private LinearLayout ll_home_consult_expert,ll_home_go_lab;
    private LinearLayout ll_home_education;
    private LinearLayout ll_home_far;
    private LinearLayout ll_news;
    private LinearLayout ll_pig_immune;
    MainLoginPresenter presenter;
    /**
     * Stays empty in this class and is passed as-is to getMainInfoDetail and getTestTitle.
     */
    private TreeMap<String, String> map;
    /**
     * Gets only the "uid" key before getTest; the same instance is reused, so each tap overwrites
     * the previous uid instead of adding a key.
     */
    private TreeMap<String, String> mapNew;

    private SmartRefreshLayout smart_replace;

    /**
     * Holds the last question list from choiceTestTime or choiceTestTimeNew; both clear it first,
     * so earlier results never pile up.
     */
    ArrayList<ChoiceTestTimeBean> authDetailnew = new ArrayList<>();
    Gson gson;
    /**
     * Exactly 40 entries after choiceTestTime, drawn from authDetailnew (none for an empty list).
     */
    ArrayList<ChoiceTestTimeBean> gotonest = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView calls presenter.getMainInfoDetail, so the presenter has to exist before the
        // view is set up.
        presenter = new MainLoginPresenter(this);
        authDetail = (LoginBean) SharedPrefUtil.getObject("userinfo");

    }

    /**
     * Runs alongside onResume, so the stored-user check also happens when the page is switched to
     * without being resumed. Before the views exist it waits for onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            initUserData();
        }
    }

    private void initUserData() {
        // Any exception here, such as a failed cast or a missing user or info object, logs the
        // user out: the stored user is cleared, "islogin" is set false, the login page opens with
        // from=splash and the host activity is finished.
        try {
            authDetail = (LoginBean) SharedPrefUtil.getObject("userinfo");
            // The log line reads getInfo(), so a missing stored user or info object fails here and
            // goes to the catch block.
            Log.d("wlmmmm","initUserData: " +authDetail.getInfo().isClaused());
            boolean noticeallfirst = SharedPrefUtil.getBoolean("noticeallfirst");
            boolean agreeeventfirst = SharedPrefUtil.getBoolean("agreeeventfirst");
            // The two flags only switch the icons to their done images; nothing in this method
            // switches them back when a flag is false.
            if (noticeallfirst) {

                iv_test_notice_newst.setBackgroundResource(R.mipmap.notice_all_page_none_done);
            }
            if (agreeeventfirst) {

                iv_test_appion_newst.setBackgroundResource(R.mipmap.choice_page_none_done);
            }
        } catch (Exception e) {
            SharedPrefUtil.clear("userinfo");
            SharedPrefUtil.putParam("islogin",false);
            ARouter.getInstance().build("/main/login_page").withString("from", "splash").navigation();
            getActivity().finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        initUserData();
    }

    @Override
    public int bindLayout() {
        return R.layout.main_home_answer_home_fra;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        tv_common_title = v.findViewById(R.id.tv_common_title);
        gv_home_fra = v.findViewById(R.id.gv_home_fra);
        iv_common_back = v.findViewById(R.id.iv_common_back);
        tv_common_title.setText("首页");
        iv_common_back.setVisibility(View.GONE);
        smart_replace = v.findViewById(R.id.smart_replace);
        ll_home_item = v.findViewById(R.id.ll_home_item);
        // Each view registered here is matched by reference against these fields in onWidgetClick.
        ll_home_item.setOnClickListener(this);
        iv_test_go_newst = v.findViewById(R.id.iv_test_go_newst);
        iv_test_go_newst.setOnClickListener(this);
        ll_home_ask = v.findViewById(R.id.ll_home_ask);
        ll_home_ask.setOnClickListener(this);

        iv_imitate_newst = v.findViewById(R.id.iv_imitate_newst);
        iv_imitate_newst.setOnClickListener(this);
        iv_test_appion_newst = v.findViewById(R.id.iv_test_appion_newst);
        iv_test_appion_newst.setOnClickListener(this);
        ll_home_consult_expert = v.findViewById(R.id.ll_home_consult_expert);
        ll_home_consult_expert.setOnClickListener(this);
        ll_home_education = v.findViewById(R.id.ll_home_education);
        ll_home_education.setOnClickListener(this);
        ll_home_far = v.findViewById(R.id.ll_home_far);
        ll_home_far.setOnClickListener(this);
        ll_news =  v.findViewById(R.id.ll_news);
        ll_news.setOnClickListener(this);

        ll_pig_immune =  v.findViewById(R.id.ll_pig_immune);
        ll_pig_immune.setOnClickListener(this);
        ll_home_go_lab =  v.findViewById(R.id.ll_home_go_lab);
        ll_home_go_lab.setOnClickListener(this);
        iv_test_notice_newst = v.findViewById(R.id.iv_test_notice_newst);
        iv_test_notice_newst.setOnClickListener(this);

        ll_goto_appion = v.findViewById(R.id.ll_goto_appion);
        ll_goto_appion.setOnClickListener(this);
        ll_goto_testself = v.findViewById(R.id.ll_goto_testself);
        ll_goto_testself.setOnClickListener(this);
        ll_goto_waittest = v.findViewById(R.id.ll_goto_waittest);
        ll_goto_waittest.setOnClickListener(this);

        map = new TreeMap<>();
        mapNew = new TreeMap<>();

        // Sends the empty map; on success onGetMainInfoSuccess stores the activity id and the
        // whole page bean in preferences.
        presenter.getMainInfoDetail(map);
        initSmart();
    }

    private void initSmart() {
        // requireNonNull throws if the fragment has no activity when this runs.
        smart_replace.setRefreshHeader(new ClassicsHeader(Objects.requireNonNull(this.getActivity())));
        smart_replace.setOnRefreshListener(this);
        smart_replace.setOnLoadMoreListener(this);
        // Load-more is turned off, so only pull-to-refresh can fire; onRefresh just ends the
        // animation without reloading anything.
        smart_replace.setEnableLoadMoreWhenContentNotFull(false);
        smart_replace.setEnableLoadMore(false);
    }

    @Override
    public void onWidgetClick(View view) {
        if (view == null) return;
        // The tap is dropped if Utils.isFastClick reports a recent click with the same view id.
        if (Utils.isFastClick(view.getId())) {
            return;
        }
        // Reloaded before the branches so the login, batch and demo checks below use the stored
        // values, not the copy from initData.
        authDetail = (LoginBean) SharedPrefUtil.getObject("userinfo");
         if (view==iv_test_appion_newst) {
         boolean agreeeventfirst = SharedPrefUtil.getBoolean("agreeeventfirst");

        ARouter.getInstance().build("/main/agreement_page").navigation();
        }
        if (view==iv_test_notice_newst){
          boolean  noticeallfirst =SharedPrefUtil.getBoolean("noticeallfirst");
            ARouter.getInstance().build("/main/notice_event_page").navigation();
        }
        if (view==iv_imitate_newst){
            gotoTest();
        }
        if (view==ll_goto_appion){
            gotuconver();
        }
        // The real exam is requested only after a mock exam; the response goes to
        // getChoiceTestSuccess and then to gotoRevastion.
        if (view == iv_test_go_newst) {
            if (authDetail.getInfo().isDemoed() == true) {
                String uID = authDetail.getInfo().getUID();
                mapNew.put("uid", uID);
                presenter.getTest(mapNew);
            } else {
                ToastUtils.show(getActivity(), "请先进行模拟答题！");
            }
        }
        if (view == ll_goto_testself) {
            presenter.getTestTitle(map);
        }
        if (view == ll_goto_waittest) {
            gototest();


        }


    }

    /**
     * Merges the server batch into the stored user: start and end dates are overwritten only when
     * non-empty, the exam flag is always overwritten, and the date list is replaced only when the
     * server sends a non-empty one. Then the gates run in order: logged in, not yet examined, mock
     * exam done, and then an end-date check or a date-list check.
     */
    private void gotoRevastion(GetAllTestBean data) {
        authDetail = (LoginBean) SharedPrefUtil.getObject("userinfo");
        boolean isLogin = SharedPrefUtil.getBoolean("islogin");
        String endDate = data.getEndDate();
        String startDate = data.getStartDate();
        if (!TextUtils.isEmpty(startDate))  authDetail.getBatch().setStartDate(startDate);
        if (!TextUtils.isEmpty(endDate))  authDetail.getBatch().setEndDate(endDate);
        boolean examed = data.isExamed();
        authDetail.getBatch().setExamed(examed);
        List<LoginBean.BatchBean.ListDateBean> listDate = data.getListDate();
        if (listDate!= null && listDate.size()>0){
            List<LoginBean.BatchBean.ListDateBean> listDate1 = authDetail.getBatch().getListDate();
            // Clears and refills the list object returned by getBatch() instead of replacing it,
            // so the stored batch keeps the same list instance.
            listDate1.clear();
            listDate1.addAll(listDate);
        }
        // Saved and read back, so the checks below use the stored copy, including dates kept from
        // before when the server sent empty ones.
        SharedPrefUtil.putObject("userinfo", authDetail);
        authDetail = (LoginBean) SharedPrefUtil.getObject("userinfo");
        List<LoginBean.BatchBean.ListDateBean> listDate1 = authDetail.getBatch().getListDate();
        if (isLogin){

            LoginBean.BatchBean currentBatch = authDetail.getBatch();
            boolean examed1 = currentBatch.isExamed();
            if (!examed1){
                boolean ifDemo = authDetail.getInfo().isDemoed();
                if (ifDemo){
                    String startDate2 = currentBatch.getStartDate();
                    String endDate2 = currentBatch.getEndDate();
                    if (!TextUtils.isEmpty(endDate2)) {

                        Long endMillis = Utils.timeStrToSecondNew(endDate2);
                        long currentTimeMillis = System.currentTimeMillis();
                        // For example, if the parsed end time is 5000 ahead of the current time,
                        // remaining is 5000 and the booking page opens; at 0 or below the
                        // exam-time-passed toast shows.
                        long remaining = endMillis - currentTimeMillis;
                        if (remaining>0){
                            ARouter.getInstance().build("/main/reservation_page").withSerializable("batchNow", data).navigation();
                        }else {
                            ToastUtils.show(getActivity(),"已过考试时间！");
                        }
                    } else {
                        // With no end date, booking opens only if the stored batch has at least
                        // one date entry; otherwise a toast says booking is not open.
                        if (listDate1 != null && listDate1.size() > 0) {
                            ARouter.getInstance().build("/main/reservation_page").withSerializable("batchNow", data).navigation();
                        } else {
                            ToastUtils.show(getActivity(), "未开启赛区初赛场次预约。");
                        }
                    }
                }else{
                    ToastUtils.show(getActivity(),"请先完成至少一次模拟考试！");
                }
            }else{
                ToastUtils.show(getActivity(),"初赛已结束！");
            }


        }else{

            //判断登陆
            ToastUtils.show(getActivity(),"请先登陆！");
            ARouter.getInstance().build("/main/login_page").withString("from", "splash").navigation();
        }


    }
    /**
     * Same gates as gotoRevastion, but it reads dates and the exam flag straight from the response
     * without saving them, and with an empty end date it opens booking without checking a date
     * list.
     */
    private void gotoRevastionNew(GetAllTestBean data) {

        boolean isLogin = SharedPrefUtil.getBoolean("islogin");
        if (isLogin) {
            boolean examed1 = data.isExamed();
            if (!examed1) {
                boolean ifDemo = authDetail.getInfo().isDemoed();
                if (ifDemo) {
                    String startDate2 = data.getStartDate();
                    String endDate2 = data.getEndDate();
                    if (!TextUtils.isEmpty(endDate2)) {
                        Long endMillis = Utils.timeStrToSecondNew(endDate2);
                        long currentTimeMillis = System.currentTimeMillis();
                        long remaining = endMillis - currentTimeMillis;
                        if (remaining > 0) {
                            ARouter.getInstance().build("/main/reservation_page").withSerializable("batchNow", data).navigation();
                        } else {
                            ToastUtils.show(getActivity(), "已过考试时间！");
                        }
                    } else {
                        ARouter.getInstance().build("/main/reservation_page").withSerializable("batchNow", data).navigation();
                    }
                } else {
                    ToastUtils.show(getActivity(), "请先完成至少一次模拟考试！");
                }


            } else {
                ToastUtils.show(getActivity(), "考试已经结束！");
            }
        } else {
            ToastUtils.show(getActivity(), "请先登陆！");
            ARouter.getInstance().build("/main/login_page").withString("from", "splash").navigation();
        }

    }

    /**
     * Steps through the agreement first, then the notice, and opens the wait page only once both
     * flags are set.
     */
    private void gotoTest() {
        boolean agreeeventfirst = SharedPrefUtil.getBoolean("agreeeventfirst");
        if (!agreeeventfirst) {
            ARouter.getInstance().build("/main/agreement_page").navigation();
        } else {
            boolean noticeallfirst = SharedPrefUtil.getBoolean("noticeallfirst");
            if (!noticeallfirst) {
                ARouter.getInstance().build("/main/notice_event_page").navigation();
            } else if (noticeallfirst && agreeeventfirst) {
                ARouter.getInstance().build("/main/reservation_wait_page").navigation();
            }


        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        smart_replace.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRequestFailed(String message) {
        // Any presenter failure is shown as a toast with the server message and nothing else.
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onRequestAuthDetailSuccess(LoginBean authDetail) {

    }

    @Override
    public void onGetMainInfoSuccess(MainPageBean mainActivity) {
        // getActivity() here belongs to MainPageBean and returns the promoted activity, not the
        // fragment's host.
        MainPageBean.ActivityBean activityBean = mainActivity.getActivity();
        String name = activityBean.getName();
        Log.d("wlmwlm", "onGetMainInfoSuccess: " + name);
        String id = activityBean.getID();
        // Stores the id under "activityid" and the whole bean under "activitytestinfo".
        SharedPrefUtil.putParam("activityid", id);
        SharedPrefUtil.putObject("activitytestinfo", mainActivity);
    }

    /**
     * Builds a 40-question set by drawing indices with replacement, so duplicates are possible and
     * some items may never be picked. For example, with 10 items each of the 40 slots is one of
     * indices 0 to 9. An empty input draws nothing and opens no page.
     */
    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> authDetail) {
        authDetailnew.clear();
        authDetailnew.addAll(authDetail);
        gson = new Gson();
        // The zero length for an empty list matters: random.nextInt(0) would throw, and with no
        // slots the loop below never calls it.
        int[] ar = new int[authDetailnew.isEmpty() ? 0 : 40];
        Random random = new Random();
        for (int i = 0; i < ar.length; i++) {

            // nextInt(size) gives 0 to size-1, so every index is valid for get below.
            ar[i] = random.nextInt(authDetailnew.size());  //生成随机数

        }
        gotonest.clear();
        for (int i = 0; i < ar.length; i++) {
            int number = ar[i];
            ChoiceTestTimeBean choiceTestTimeBean = authDetailnew.get(number);
            gotonest.add(choiceTestTimeBean);
        }
        // With an empty input the list stays empty and no page opens.
        if (gotonest.size() > 0) {
            String gsonStr = gson.toJson(gotonest);
            gotoWhere(gsonStr);
        }


    }

    /**
     * The JSON string goes to the answer page as "alltitle"; a String is Serializable, so
     * withSerializable accepts it.
     */
    private static void gotoWhere(String gsonStr) {
        boolean agreeeventfirst = SharedPrefUtil.getBoolean("agreeeventfirst");
            ARouter.getInstance().build("/main/allanswertestpage").withSerializable("alltitle",  gsonStr).navigation();
    }

    /**
     * This and the other empty callbacks below mean these presenter results cause nothing on this
     * page.
     */
    @Override
    public void choiceWhenDemo(BaseNullBean baseNullBean) {

    }

    @Override
    public void notNeedUploadFaild() {

    }

    @Override
    public void needUploadSuccess(ForceUpdateBean baseNullBean) {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> times, String hight) {

    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> times, String hightRate, String fases) {

    }

    @Override
    public void getChoiceTestSuccess(GetAllTestBean data) {
        gotoRevastion(data);
    }

    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> authDetail) {
        // Unlike choiceTestTime, the whole list is passed in order with no 40-item draw and no
        // empty check, so an empty list still opens the page with the JSON "[]".
        authDetailnew.clear();
        authDetailnew.addAll(authDetail);
        gson = new Gson();

        String gsonStr = gson.toJson(authDetailnew);
        gotoWhere(gsonStr);


    }

    @Override
    public void getSmsSuccess(GetSmsBean data) {

    }

    @Override
    public void beginAnswer(BaseNullBean data) {
    }

    @Override
    public void answerResultEnd(BaseNullBean data) {

    }

    @Override
    public void confirmAgreement(BaseNullBean data) {

    }

    @Override
    public void uploadPicTime(BaseNullBean data) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean authDetail) {

    }

    @Override
    public void answerResultEndDemo(BaseNullBean data) {

    }

    @Override
    public void beginAnswerDemo(BaseNullBean data) {

    }

    @Override
    public void doBusiness() {

    }

    /**
     * The "wait for exam" tile needs a booked session: both batch dates non-empty and the exam not
     * yet taken, and only then does the booking page open with from=splash.
     */
    private void gototest(){
        authDetail = (LoginBean) SharedPrefUtil.getObject("userinfo");
        boolean isLogin = SharedPrefUtil.getBoolean("islogin");
        if (isLogin){
            LoginBean.BatchBean currentBatch = authDetail.getBatch();
            String startDate = currentBatch.getStartDate();
            String endDate = currentBatch.getEndDate();
            boolean examed = currentBatch.isExamed();

            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
                if (!examed){
                    ARouter.getInstance().build("/main/reservation_page").withString("from", "splash").navigation();
                }else{

                    ToastUtils.show(getActivity(),"考试已结束！");
                }

            }else{

                ToastUtils.show(getActivity(),"请先预约考试时间，场次！");
            }
        }else{
            //判断登陆
            ToastUtils.show(getActivity(),"请先登陆！");
            ARouter.getInstance().build("/main/login_page").withString("from", "splash").navigation();
        }
    }
    /**
     * The reverse of gototest: both batch dates must be empty (no session booked) to open the page
     * for choosing an exam.
     */
    private void gotuconver(){
        boolean isLogin = SharedPrefUtil.getBoolean("islogin");
        if (isLogin){
            LoginBean.BatchBean batch = authDetail.getBatch();
            String startDate = batch.getStartDate();
            String endDate = batch.getEndDate();
            Log.d("wlwmwlm","onWidgetClick: "+startDate+endDate);
            boolean examed = batch.isExamed();
            // For example, an empty start date with a set end date does not pass this check and
            // shows the already-booked toast.
            if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)){
                //未预约考试场次
                if (!examed){
                    ARouter.getInstance().build("/main/wanttest_page").withString("from", "splash").navigation();
                }else{
                    ToastUtils.show(getActivity(),"考试已结束！");
                }

            }else{
                ToastUtils.show(getActivity(),"您已预约过考试场次！");
            }

        }else{
            //判断登陆
            ToastUtils.show(getActivity(),"请先登陆！");
            ARouter.getInstance().build("/main/login_page").withString("from", "splash").navigation();
        }


    }
}
