/*
 * Lists every question fetched from the presenter in blocks of 100 and opens the chosen block in
 * the answer page. initData creates the presenter and requests all titles with an empty map. The
 * result arrives in choiceTestTime, which keeps the full list in authDetailnew and builds one row
 * label per block. A row tap slices that block out of authDetailnew and serializes it with Gson.
 * It then navigates through ARouter to the answer page with from set to "new".
 */
package com.branoto.main.alltesttitle;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telbezo.base.BaseActivity;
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
import java.util.List;
import java.util.TreeMap;

/**
 * Opened through ARouter by the path RouterPath.ALLTESTTITLEMINE.
 */
@Route(path = RouterPath.ALLTESTTITLEMINE)
public class WantTestNewestActivity extends BaseActivity implements MainLoginView{
    private TextView tv_all_goto_answernew;
    MainLoginPresenter presenter;
    private TreeMap<String, String> map;
    /**
     * The full question list from the presenter, and the source that every block is cut from.
     */
    ArrayList<ChoiceTestTimeBean> authDetailnew = new ArrayList<>();
    /**
     * A reused buffer holding the block being opened. It is cleared before each fill.
     */
    List<ChoiceTestTimeBean> choiceTestTimeBeans = new ArrayList<>();

    private ListView lv_allbasic_title;
    ChoicetitlbetweenAdapter choicetitlbetweenAdapter;
    /**
     * Row labels. Row position p corresponds to questions p*100 up to p*100+99.
     */
    List<String> allItemtitle = new ArrayList<>();
    Gson gson;
    /**
     * Set when the last block holds fewer than 100 questions and needs its own row.
     */
    private boolean isEnd = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request goes out from initData, and its reply fills the list through choiceTestTime.
        presenter = new MainLoginPresenter(this);
        map = new TreeMap<>();
        presenter.getAllTitle(map);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_want_test_newest;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tv_all_goto_answernew = findViewById(R.id.tv_all_goto_answernew);
        tv_all_goto_answernew.setOnClickListener(this);
        lv_allbasic_title = findViewById(R.id.lv_allbasic_title);
        // 点击某一段，打开该段的试题
        lv_allbasic_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 每100题为一段，最后一段不足100题时取到末尾
                int end = (position+1)*100;
                int start = end -100;
                gson = new Gson();
                if (end > authDetailnew.size()) {
                    end = authDetailnew.size();
                    choiceTestTimeBeans.clear();
                    // subList is a view of authDetailnew. addAll copies the block into the buffer
                    // before serializing.
                    List<ChoiceTestTimeBean> choiceTestTimeBeans1 = authDetailnew.subList(start, end);

                    choiceTestTimeBeans.addAll(choiceTestTimeBeans1);
                    String choiceTestTimeBeanJson = gson.toJson(choiceTestTimeBeans);
                    // The block is passed as a JSON string under "alltitle".
                    ARouter.getInstance().build("/main/allanswertestpage").withString("from", "new").withSerializable("alltitle",choiceTestTimeBeanJson).navigation();

                } else {
                    // Full blocks need no clamping. Otherwise this matches the branch above.
                    choiceTestTimeBeans.clear();
                    List<ChoiceTestTimeBean> choiceTestTimeBeans1 = authDetailnew.subList(start, end);
                    choiceTestTimeBeans.addAll(choiceTestTimeBeans1);
                    String choiceTestTimeBeanJson = gson.toJson(choiceTestTimeBeans);
                    ARouter.getInstance().build("/main/allanswertestpage").withString("from", "new").withSerializable("alltitle",choiceTestTimeBeanJson).navigation();

                }


            }
        });
    }



    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> choiceTestTimeBean) {
        Log.d("testlog", "choiceTestTime: "+choiceTestTimeBean.size());
        // The previous content is replaced, so row slicing always works on the latest reply.
        authDetailnew.clear();
        authDetailnew.addAll(choiceTestTimeBean);

        // An empty reply adds no labels and sets no adapter, so the list shows nothing.
        if (authDetailnew != null && authDetailnew.size() > 0) {
            int size = authDetailnew.size();
            // Example: 250 questions give scale 2, and since 200 < 250 isEnd is set. The labels
            // are then "第1到100题", "第101到200题" and "第201到250题". With exactly 300 questions there is
            // no extra row.
            int scale = size / 100;

            // 最后一段不足100题
            if (100*scale < size) {
                isEnd = true;
            }
            int a = 0;
            int i = 1;
            while (a < scale) {
                a++;
                int blockEnd = a * 100;
                String sc = "第"+i+"到"+blockEnd+"题";
                allItemtitle.add(sc);
                // The next label starts one past the end of the previous block.
                i =blockEnd+1;
            }
            if (isEnd) {
                String sc = "第"+i+"到"+size+"题";
                allItemtitle.add(sc);
            }
            // The labels are shown in block order, which matches the positions the click listener
            // slices by.
            choicetitlbetweenAdapter = new ChoicetitlbetweenAdapter(WantTestNewestActivity.this,allItemtitle);
            lv_allbasic_title.setAdapter(choicetitlbetweenAdapter);


            Log.d("testlog", "choiceTestTime: "+scale);
        }

        Log.d("testlog", "choiceTestTime: "+authDetailnew.size());
        Log.d("testlog", "choiceTestTime: "+choiceTestTimeBeans.size());
    }

    @Override
    public void onWidgetClick(View view) {
    }

    /**
     * Of the presenter callbacks, only choiceTestTime acts on this screen. The others leave it
     * unchanged.
     */
    @Override
    public void choiceWhenDemo(BaseNullBean answerDemo) {

    }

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
    public void onRequestAuthDetailSuccess(LoginBean mainPageBean) {

    }

    @Override
    public void onRequestFailed(String msg) {

    }

    @Override
    public void doBusiness() {

    }
}
