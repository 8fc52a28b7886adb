package com.branoto.main.alltesttitle;

import android.os.Bundle;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbezo.utils.SharedPrefUtil;
import com.branoto.main.RouterPath;
import com.branoto.main.activity.AnswerActivity;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.bean.InputAlreadyDown;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Practice and the mock exam on the questions handed over as JSON under "alltitle". The mock
 * waiting room leaves the mock's time left under "demedownsecond": then it counts down and hands
 * in through HandInDemo. Simple mode, Home and the question bank ("from" = "new") practise: no
 * time, nothing handed in, it ends when the user leaves.
 */
@Route(path = RouterPath.ALLANSWERTESTPAGE)
public class AllAnswerTestActivity extends AnswerActivity {
    private boolean demo;
    private long demoTimeLeft;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read once: a practice opened later must not take an old mock's time. A mock whose window
        // has passed is left a time of 0 or less: it hands in at once, as the exam does at zero.
        demo = !"new".equals(getIntent().getStringExtra("from")) && SharedPrefUtil.contains("demedownsecond");
        demoTimeLeft = SharedPrefUtil.getLong("demedownsecond");
        SharedPrefUtil.remove("demedownsecond");
        super.initData(savedInstanceState);
    }

    @Override
    protected ArrayList<ChoiceTestTimeBean> loadTopics() {
        return new Gson().fromJson(getIntent().getStringExtra("alltitle"), new TypeToken<ArrayList<ChoiceTestTimeBean>>() {
        }.getType());
    }

    @Override
    protected ArrayList<InputAlreadyDown> loadAnswers() {
        return null;
    }

    @Override
    protected void saveAnswers() {
    }

    @Override
    protected Fragment newPage(ChoiceTestTimeBean topic, String size) {
        return new AnswerNewFragment(topic, size, handler);
    }

    @Override
    protected BaseAdapter newSheet() {
        return new AlreadyAnswerNewAdapter(this, listAnswer, handler);
    }

    @Override
    public void doBusiness() {
        if (demo) {
            startCountDown(demoTimeLeft);
        } else {
            hideHandIn();
        }
    }

    @Override
    protected void sendAnswers(TreeMap<String, String> map) {
        presenter.endConfirmResultDemo(map);
    }
}
