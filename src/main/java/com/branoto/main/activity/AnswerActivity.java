/*
 * Runs a timed exam over the question list stored under "testtopic". The setup steps depend on
 * order: initData loads the questions and answers, initView builds the pages and the answer sheet
 * from them, and doBusiness restores the page and starts the timer. Question pages and the answer
 * sheet report back only through the shared handler. The protected hooks let a subclass change
 * where questions come from, whether answers persist, the pages, the sheet, the timer and the
 * hand-in request. The presenter answers through the MainLoginView callbacks, and only the hand-in
 * results and failures do anything here.
 */
package com.branoto.main.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.telbezo.base.BaseActivity;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.ToastUtils;
import com.branoto.main.R;
import com.branoto.main.RouterPath;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.adapter.AlreadyAnswerAdapter;
import com.branoto.main.adapter.AnswerAdapter;
import com.branoto.main.bean.BaseNullBean;
import com.branoto.main.bean.ForceUpdateBean;
import com.branoto.main.bean.GetAllTestBean;
import com.branoto.main.bean.GetAllTestDemoBean;
import com.branoto.main.bean.GetSmsBean;
import com.branoto.main.bean.InputAlreadyDown;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.MainPageBean;
import com.branoto.main.fragment.AnswerFragment;
import com.branoto.main.presenter.MainLoginPresenter;
import com.branoto.main.view.AudioUtils;
import com.branoto.main.view.MainLoginView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The timed exam: the question set stored under "testtopic", one page per question, the answer
 * sheet, and a countdown of the "usedtime" left. Answers and the current page are saved as they
 * change ("result", "tabnumber"), so the waiting room can reopen the exam where it was left. When
 * the user hands in or the time is up, the answers go to HandIn and the page closes.
 */
@Route(path = RouterPath.ANSWER_PAGE_MODULE)
public class AnswerActivity extends BaseActivity implements MainLoginView {
    /**
     * These views exist only after initView, so the handler and the click code must not run before
     * the layout is built.
     */
    private TextView tv_answer_back, tv_answer_time, tv_answer_hand_in, tv_answer_sheet;
    private ViewPager vp_answer;
    private GridView gv_answer_already_choice;
    private BaseAdapter alreadyAnswerAdapter;
    private CountDownTimer downTimer;
    protected MainLoginPresenter presenter;
    /**
     * Page i of the pager shows listTopic.get(i), and initData renumbers it as i+1.
     */
    protected ArrayList<ChoiceTestTimeBean> listTopic;
    /**
     * This list parallels listTopic: the same index is the same question. The sheet adapter gets
     * this same list object, so changes show after notifyDataSetChanged.
     */
    protected ArrayList<InputAlreadyDown> listAnswer;
    /**
     * what=1 comes from the sheet: go to that question. what=2 comes from a question's options:
     * the chosen option's Ident is the answer to the question on screen.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The position from the sheet is used directly as the pager index, and the sheet
                // is then hidden.
                vp_answer.setCurrentItem(msg.getData().getInt("position"));
                gv_answer_already_choice.setVisibility(View.GONE);
            } else if (msg.what == 2) {
                // The message carries no question index. The answer goes to the pager's current
                // item, which matches listAnswer because both are indexed from 0 in the same
                // order.
                InputAlreadyDown answer = listAnswer.get(vp_answer.getCurrentItem());
                answer.setStudentResalut(msg.getData().getString("answer"));
                answer.isChoicedNow = true;
                // Each choice rewrites the whole list, so an exam reopened later keeps every
                // answer made so far.
                saveAnswers();
                alreadyAnswerAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter reports back through this activity's MainLoginView callbacks.
        presenter = new MainLoginPresenter(this);
        listTopic = loadTopics();
        listAnswer = loadAnswers();
        // The answer sheet has one entry per question, numbered like the questions.
        if (listAnswer == null || listAnswer.size() != listTopic.size()) {
            listAnswer = new ArrayList<>();
            for (int i = 0; i < listTopic.size(); i++) {
                InputAlreadyDown answer = new InputAlreadyDown();
                answer.setNumber(String.valueOf(i + 1));
                listAnswer.add(answer);
            }
        }
        // Questions are renumbered on every start, whatever numbers were stored, so page i always
        // shows i+1.
        for (int i = 0; i < listTopic.size(); i++) {
            listTopic.get(i).setNumber(String.valueOf(i + 1));
        }
    }

    /**
     * Returns whatever is stored under "testtopic". initData needs it to be non-null because it
     * reads its size.
     */
    protected ArrayList<ChoiceTestTimeBean> loadTopics() {
        return (ArrayList<ChoiceTestTimeBean>) SharedPrefUtil.getObject("testtopic");
    }

    /**
     * Null here means there are no saved answers, and initData builds a blank sheet.
     */
    protected ArrayList<InputAlreadyDown> loadAnswers() {
        return (ArrayList<InputAlreadyDown>) SharedPrefUtil.getObject("result");
    }

    protected void saveAnswers() {
        SharedPrefUtil.putObject("result", listAnswer);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_answer;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tv_answer_back = findViewById(R.id.tv_answer_back);
        tv_answer_back.setOnClickListener(this);
        tv_answer_time = findViewById(R.id.tv_answer_time);
        tv_answer_hand_in = findViewById(R.id.tv_answer_hand_in);
        tv_answer_hand_in.setOnClickListener(this);
        tv_answer_sheet = findViewById(R.id.tv_answer_sheet);
        tv_answer_sheet.setOnClickListener(this);
        vp_answer = findViewById(R.id.vp_answer);
        gv_answer_already_choice = findViewById(R.id.gv_answer_already_choice);
        // The question pages use the shared player, so it must exist before they do.
        AudioUtils.getInstance().getPlayView(this);
        List<Fragment> fragments = new ArrayList<>();
        for (ChoiceTestTimeBean topic : listTopic) {
            // Each page gets its question, the total question count as text, and the shared
            // handler for sending answers back.
            fragments.add(newPage(topic, String.valueOf(listTopic.size())));
        }
        vp_answer.setAdapter(new AnswerAdapter(getSupportFragmentManager(), fragments));
        // The sheet is given listAnswer itself, not a copy, so the handler's edits reach it.
        alreadyAnswerAdapter = newSheet();
        gv_answer_already_choice.setAdapter(alreadyAnswerAdapter);
    }

    protected Fragment newPage(ChoiceTestTimeBean topic, String size) {
        return new AnswerFragment(topic, size, handler);
    }

    protected BaseAdapter newSheet() {
        return new AlreadyAnswerAdapter(this, listAnswer, handler);
    }

    @Override
    public void doBusiness() {
        // The saved page is restored before the listener is attached, so restoring it does not
        // write "tabnumber" again.
        vp_answer.setCurrentItem(SharedPrefUtil.getInt("tabnumber"));
        vp_answer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SharedPrefUtil.putParam("tabnumber", position);
            }
        });
        // CountDownTimer counts in milliseconds, so "usedtime" is read as the milliseconds left.
        startCountDown(SharedPrefUtil.getLong("usedtime"));
    }

    /**
     * Shows the time left as mm:ss and hands in by itself when it runs out.
     */
    protected void startCountDown(long timeLeft) {
        // The timer ticks once every 1000 ms.
        downTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125,400 ms gives 125 s, shown as "02:05". Minutes are not capped at
                // 59, so 3,900 s shows "65:00".
                long second = millisUntilFinished / 1000;
                tv_answer_time.setText(String.format("%02d:%02d", second / 60, second % 60));
            }

            @Override
            public void onFinish() {
                // The last tick can come before zero, so the display is set to 00:00 before
                // handing in.
                tv_answer_time.setText("00:00");
                handIn();
            }
        }.start();
    }

    /**
     * Practice has no time limit and nothing to hand in.
     */
    protected void hideHandIn() {
        // The timer is never started in this case, so downTimer stays null.
        tv_answer_time.setVisibility(View.GONE);
        tv_answer_hand_in.setVisibility(View.GONE);
    }

    private void handIn() {
        // A stored "userinfo" with its info must be present here.
        LoginBean loginUser = (LoginBean) SharedPrefUtil.getObject("userinfo");
        TreeMap<String, String> map = new TreeMap<>();
        // A TreeMap keeps the keys sorted, so "answer" comes before "uid".
        map.put("uid", loginUser.getInfo().getUID());
        // Every entry is sent as one JSON array, unanswered questions included.
        map.put("answer", new Gson().toJson(listAnswer));
        sendAnswers(map);
    }

    protected void sendAnswers(TreeMap<String, String> map) {
        // The result comes back through answerResultEnd or onRequestFailed.
        presenter.endConfirmResult(map);
    }

    @Override
    public void onWidgetClick(View view) {
        if (view == tv_answer_back) {
            // Leaving this way hands nothing in; onDestroy then stops the timer.
            finish();
        }
        if (view == tv_answer_sheet) {
            gv_answer_already_choice.setVisibility(gv_answer_already_choice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if (view == tv_answer_hand_in) {
            // A manual hand-in does not stop the timer. If the request fails, the page stays open
            // and hands in again at zero.
            handIn();
        }
    }

    @Override
    protected void onDestroy() {
        if (downTimer != null) {
            // Cancelling stops onFinish from handing in after the page is gone.
            downTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void answerResultEnd(BaseNullBean data) {
        ToastUtils.show(this, "交卷成功");
        finish();
    }

    @Override
    public void answerResultEndDemo(BaseNullBean data) {
        // The server has the mock: the stored user is marked demoed, so Home opens the real waiting room.
        LoginBean loginUser = (LoginBean) SharedPrefUtil.getObject("userinfo");
        loginUser.getInfo().setDemoed(true);
        SharedPrefUtil.putObject("userinfo", loginUser);
        // After the demo flag is saved, this ends like a normal hand-in: a toast, then the page
        // closes.
        answerResultEnd(data);
    }

    @Override
    public void onRequestFailed(String msg) {
        // The page stays open and the timer keeps running.
        ToastUtils.show(this, msg);
    }

    /**
     * This page only sends hand-in requests, so these callbacks are left empty.
     */
    @Override
    public void onRequestAuthDetailSuccess(LoginBean data) {

    }

    @Override
    public void onGetMainInfoSuccess(MainPageBean data) {

    }

    @Override
    public void getSmsSuccess(GetSmsBean data) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean data) {

    }

    @Override
    public void getChoiceTestSuccess(GetAllTestBean data) {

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
    public void beginAnswer(BaseNullBean data) {

    }

    @Override
    public void beginAnswerDemo(BaseNullBean data) {

    }

    @Override
    public void confirmAgreement(BaseNullBean data) {

    }

    @Override
    public void choiceWhenDemo(BaseNullBean data) {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> data, String type) {

    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> data, String type, String msg) {

    }

    @Override
    public void needUploadSuccess(ForceUpdateBean data) {

    }

    @Override
    public void notNeedUploadFaild() {

    }
}
