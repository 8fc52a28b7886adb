/*
 * An Android screen for booking a test time. The user picks a date in a wheel picker and confirms,
 * which sends a booking request through the presenter. A separate chain downloads each question's
 * media to external storage one file at a time and writes the local paths back into the question
 * beans. Shared counters drive the chain: downloadWhichOne picks the question in authDetailNew,
 * downloadWhichOnekid picks the file in needDown, and insideOrOut/typelist pick phase 1 (question
 * images, audio, video) or phase 2 (option images). Each success callback either fetches the next
 * file or merges results and advances, so calls must stay strictly sequential.
 */
package com.branoto.main.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telbezo.base.BaseActivity;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.branoto.main.R;
import com.branoto.main.adapter.ChoiceTestWhenAdapter;
import com.branoto.main.bean.ChoiceTestTimeBean;
import com.branoto.main.bean.DownLoadFileBean;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.WantTestWhenBean;
import com.branoto.main.presenter.MainLoginPresenter;
import com.branoto.main.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

public class WantTestOldActivity extends BaseActivity {
    private TextView tv_common_title;
    private ImageView iv_common_back;

    private TextView tv_toast_time;
    private TextView tv_want_test_confirm;

    /**
     * Request parameters for the booking call; the same map is reused on every confirm, so each
     * confirm overwrites the three keys instead of adding new ones.
     */
    private TreeMap<String, String> map;



    MainLoginPresenter presenter;


    private ProgressDialog progressDialog;
    /**
     * Index of the question in authDetailNew being processed; once it equals the list size the
     * chain saves the list and stops.
     */
    private int downloadWhichOne = 0;

    /**
     * Index into needDown of the file currently downloading; reset to 0 whenever a phase finishes
     * so the next phase starts at its first file.
     */
    private int downloadWhichOnekid = 0;

    /**
     * Phase passed to the next downloadWhichOneResource call: 1 for the question's own resources,
     * 2 for option images.
     */
    private int typelist = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        map = new TreeMap<>();

    }



    @Override
    public int bindLayout() {
        return R.layout.activity_want_test;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        iv_common_back = findViewById(R.id.iv_common_back);
        // All three clickable views register the activity as listener; onWidgetClick tells them
        // apart by comparing the view reference.
        iv_common_back.setOnClickListener(this);

        tv_toast_time = findViewById(R.id.tv_toast_time);
        tv_toast_time.setOnClickListener(this);


        tv_want_test_confirm = findViewById(R.id.tv_want_test_confirm);
        tv_want_test_confirm.setOnClickListener(this);

        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("时间预约中心");

    }


    /**
     * Holds the dialog most recently built by initDialog, so the dismiss handler inside it can
     * reach it; each call replaces it.
     */
    static Dialog mDialog;

    /**
     * Builds a dialog from pop_now_choice_test_when that spans the full screen width, and shows it
     * at once; tapping rv_now_click_dismiss closes it.
     */
    private void initDialog(ArrayList<WantTestWhenBean> list) {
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
        LayoutInflater inflater = LayoutInflater.from(this);
        View poplayout = inflater.inflate(R.layout.pop_now_choice_test_when, null);

        gv_answer_already_choice = poplayout.findViewById(R.id.gv_answer_already_choice);
        rv_now_click_dismiss = poplayout.findViewById(R.id.rv_now_click_dismiss);
        rv_now_click_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // MATCH_PARENT width plus a minimum decor width equal to the screen's pixel width makes
        // the dialog stretch edge to edge even if the style adds insets.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        // The adapter is created with null data, so the list opens with whatever the adapter shows
        // for no items.
        alreadyAnswerAdapter = new ChoiceTestWhenAdapter(this, null);
        gv_answer_already_choice.setAdapter(alreadyAnswerAdapter);

        // A transparent window background lets the inflated layout's own background show without
        // the default dialog frame.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(poplayout);
        mDialog.show();

    }

    ChoiceTestWhenAdapter alreadyAnswerAdapter;

    private ListView gv_answer_already_choice;
    private RelativeLayout rv_now_click_dismiss;

    /**
     * Independent if checks rather than else-if; only one can match because each branch compares
     * against a different view.
     */
    @Override
    public void onWidgetClick(View view) {
        if (view == iv_common_back) {
            finish();
        }
        if (view == tv_toast_time) {
            initDataPicker();
        }
        if (view == tv_want_test_confirm) {
            // Precondition: a LoginBean must already be stored under "userinfo" with non-null
            // info, or reading the UID throws.
            LoginBean loginBean = (LoginBean) SharedPrefUtil.getObject("userinfo");
            String uid = loginBean.getInfo().getUID();
            // The request carries the fixed start and end strings below, 30 minutes apart, plus
            // the user's UID.
            map.put("startDate", "2023-12-20 09:00:00");
            map.put("endDate", "2023-12-20 09:30:00");
            map.put("uid", uid);
            presenter.choiceTestTimeNow(map);
        }
    }

    /**
     * Shows a year/month/day picker ranging from today to 30 December 2030; on confirm the chosen
     * date, formatted by Utils.getTime, is written into tv_toast_time.
     */
    private void initDataPicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();

        // set(year, month, day) changes only the date fields, so startDate keeps the current time
        // of day; at 14:05 the lower bound is today at 14:05.
        startDate.set(selectedDate.get(selectedDate.YEAR), selectedDate.get(selectedDate.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // endDate likewise keeps the current time of day, only its date is moved.
        endDate.set(2030, Calendar.DECEMBER, 30);

        // This callback runs only when the user presses the submit button, not when the wheels
        // scroll.
        TimePickerView pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            String timeToday = Utils.getTime(date);
            tv_toast_time.setText(timeToday);
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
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
        // Because isDialog is false and the decor view is the content root, the picker is drawn
        // inside this activity's content area, and outside taps do not cancel it.
        pvCustomTime.show();
    }


    @Override
    public void doBusiness() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    // type 1 downloads the question's own resources, type 2 the option images
    private void downloadWhichOneResource(int num, int type) {
        // Starts as an empty bean and is replaced by the question at num when the list has items;
        // callers always pass downloadWhichOne as num.
        ChoiceTestTimeBean itemBean = new ChoiceTestTimeBean();
        Log.d("gggggg", ":::: " + downloadWhichOne + "：：：：" + type + "");
        // The completion check runs before the bounds check, so the call made after the last
        // question finishes is the one that saves the list under "testtopic" and shows the success
        // toast.
        if (downloadWhichOne == authDetailNew.size()) {
            SharedPrefUtil.putObject("testtopic", authDetailNew);
            ToastUtils.show(WantTestOldActivity.this, "报名成功");
        }
        if (downloadWhichOne < authDetailNew.size()) {
            Log.d("gqygqy", "choiceTestTime: " + authDetailNew.size());
            if (authDetailNew.size() > 0) {
                itemBean = authDetailNew.get(num);
            }
            if (type == 1) {
                // needDown is shared between phases and cleared here; insideOrOut is later passed
                // to downFile to choose which success branch handles each file.
                needDown.clear();
                insideOrOut = 1;
                ChoiceTestTimeBean.ResourceBean resourceBean = itemBean.getResource();
                List<ChoiceTestTimeBean.ResourceBean.ImgListBean> imgList = resourceBean.getImgList();
                List<ChoiceTestTimeBean.ResourceBean.RadioListBean> radioList = resourceBean.getRadioList();
                List<ChoiceTestTimeBean.ResourceBean.VideoListBean> videoList = resourceBean.getVideoList();
                // Every non-empty category is queued, in the order images, audio, video, since
                // flushDataOut rebuilds all three lists from the queue.
                if (imgList != null && imgList.size() > 0) {

                    for (ChoiceTestTimeBean.ResourceBean.ImgListBean imgListBean : imgList) {
                        DownLoadFileBean downLoadFileBean = new DownLoadFileBean();
                        downLoadFileBean.setType("1");
                        downLoadFileBean.setUrl(imgListBean.getPath());
                        needDown.add(downLoadFileBean);
                    }

                }
                if (radioList != null && radioList.size() > 0) {
                    for (ChoiceTestTimeBean.ResourceBean.RadioListBean radioListBean : radioList) {
                        DownLoadFileBean downLoadFileBean = new DownLoadFileBean();
                        downLoadFileBean.setType("2");
                        downLoadFileBean.setUrl(radioListBean.getPath());
                        needDown.add(downLoadFileBean);
                    }

                }
                if (videoList != null && videoList.size() > 0) {
                    for (ChoiceTestTimeBean.ResourceBean.VideoListBean videoListBean : videoList) {
                        DownLoadFileBean downLoadFileBean = new DownLoadFileBean();
                        downLoadFileBean.setType("3");
                        downLoadFileBean.setUrl(videoListBean.getPath());
                        needDown.add(downLoadFileBean);
                    }
                }
                // A question with no media skips straight to phase 2 of the same question without
                // advancing downloadWhichOne; questions without any media recurse directly, so the
                // stack grows with each such question in a row.
                if (needDown.size() > 0) {
                    downloadOut();
                } else {
                    downloadWhichOnekid = 0;
                    typelist = 2;
                    downloadWhichOneResource(downloadWhichOne, typelist);
                }

            } else if (type == 2) {
                // Phase 2 reuses the same queue; insideOrOut becomes 2 so completed downloads are
                // merged into options rather than question resources.
                needDown.clear();
                insideOrOut = 2;
                List<ChoiceTestTimeBean.OptionBean> optionBeans = itemBean.getOption();
                // Each option contributes at most its first image, tagged with its ident; with
                // options A (two images), B (none) and C (one), the queue holds A's first image
                // then C's.
                for (ChoiceTestTimeBean.OptionBean optionBean : optionBeans) {

                    List<ChoiceTestTimeBean.OptionBean.ResourceBeanX.ImgListBean> imgList = optionBean.getResource().getImgList();
                    if (imgList != null && imgList.size() > 0) {
                        DownLoadFileBean downLoadFileBean = new DownLoadFileBean();
                        downLoadFileBean.setAnswer(optionBean.getIdent());
                        downLoadFileBean.setUrl(imgList.get(0).getPath());
                        needDown.add(downLoadFileBean);
                    }

                }
                if (needDown.size() > 0) {
                    downloadOut();
                } else {
                    // No option has an image, so the question is done and the chain moves on to
                    // phase 1 of the next question.
                    downloadWhichOne++;
                    typelist = 1;
                    downloadWhichOneResource(downloadWhichOne, typelist);
                }
            }
        }
    }

    /**
     * Question list processed by the chain and saved when it completes; its beans are modified in
     * place as downloads finish.
     */
    ArrayList<ChoiceTestTimeBean> authDetailNew = new ArrayList<>();
    ArrayList<ChoiceTestTimeBean> authDetailNewest = new ArrayList<>();
    /**
     * Queue of files for the current phase of the current question, consumed in order by
     * downloadWhichOnekid.
     */
    ArrayList<DownLoadFileBean> needDown = new ArrayList<>();

    private void downloadOut() {

        // Files go to the hidden ".musictest" folder at the root of external storage, created on
        // first use.
        String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.musictest/";
        File testFile = new File(destFileDir);
        if (!testFile.exists()) {
            testFile.mkdirs();
        }

        // Only one file is requested here; the next one is started from the success callback,
        // which keeps downloads sequential.
        DownLoadFileBean needDownBean = needDown.get(downloadWhichOnekid);
        String url = needDownBean.getUrl();

        // The saved name is the current time in milliseconds plus the URL text after its last dot,
        // so ".../song.mp3" becomes "<millis>.mp3"; a URL with no dot yields the whole URL as the
        // suffix.
        String fileUrl = url.substring(url.lastIndexOf(".") + 1);
        String str = System.currentTimeMillis() + "" + "." + fileUrl;

        downFile(url, destFileDir, str, insideOrOut);
    }

    /**
     * Phase flag handed to downFile: 1 merges into question resources, 2 into options.
     */
    private int insideOrOut = 1;


    /**
     * typeNew is captured per request, so the callback acts on the phase that was current when the
     * download started, even if insideOrOut changes later.
     */
    private void downFile(String url, final String destFileDir, final String destFileName, final int typeNew) {
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        Log.d("gqygqy", "onSuccess: " + response.body());
                        Log.d("gqygqy", "destFileDir: " + destFileDir);
                        Log.d("gqygqy", "destFileName: " + destFileName);
                        Log.d("wlmgqy", "type" + typeNew + "???downloadWhichOnekid: " + downloadWhichOnekid + "downloadWhichOnekid: " + downloadWhichOnekid);

                        if (typeNew == 1) {
                            // The local path is recorded before the index moves on, so
                            // flushDataOut later finds a path on every queued entry.
                            needDown.get(downloadWhichOnekid).setLocalurl(destFileDir + "/" + destFileName);
                            downloadWhichOnekid++;
                            if (downloadWhichOnekid < needDown.size()) {
                                downloadOut();
                            } else {
                                // flushDataOut runs before the index reset because it reads every
                                // needDown entry and the current downloadWhichOne; phase 2 of the
                                // same question follows.
                                flushDataOut();
                                downloadWhichOnekid = 0;
                                typelist = 2;
                                downloadWhichOneResource(downloadWhichOne, typelist);
                            }
                        } else if (typeNew == 2) {
                            // Phase 2 rebuilds options once all files are in, writes them into the
                            // question, then moves on to the next question.
                            needDown.get(downloadWhichOnekid).setLocalurl(destFileDir + "/" + destFileName);
                            downloadWhichOnekid++;
                            if (downloadWhichOnekid < needDown.size()) {
                                downloadOut();
                            } else {
                                // Order matters: flushDataInside fills optionNew, flushDataEnd
                                // writes it into the question, and only then does downloadWhichOne
                                // advance; advancing first would write the options into the next
                                // question.
                                flushDataInside();
                                flushDataEnd();
                                downloadWhichOnekid = 0;
                                downloadWhichOne++;
                                typelist = 1;
                                downloadWhichOneResource(downloadWhichOne, typelist);
                            }
                        } else {
                            // Any other phase value only reports the finished file and does not
                            // continue the chain.
                            ToastUtils.show(WantTestOldActivity.this, destFileName + "下载完成");
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(WantTestOldActivity.this, "下载出错");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                });
    }

    /**
     * Replaces the current question's options with a copy of optionNew, then clears the buffer so
     * the next question starts empty; if nothing matched, the original options stay.
     */
    private void flushDataEnd() {
        ChoiceTestTimeBean question = authDetailNew.get(downloadWhichOne);

        if (optionNew.size() > 0) {
            question.setOption(new ArrayList<>(optionNew));
            authDetailNew.set(downloadWhichOne, question);
            optionNew.clear();
        }

    }

    /**
     * Buffer of rebuilt options, filled by flushDataInside and consumed by flushDataEnd for a
     * single question.
     */
    List<ChoiceTestTimeBean.OptionBean> optionNew = new ArrayList<>();

    /**
     * For each downloaded file, finds options whose ident equals the file's tag and builds a fresh
     * option holding that ident, its non-empty content and a single image with both remote and
     * local paths. Options without images are not rebuilt, so with images on A and C only, the
     * option list becomes [A, C].
     */
    private void flushDataInside() {
        if (downloadWhichOne < authDetailNew.size()) {
            ChoiceTestTimeBean question = authDetailNew.get(downloadWhichOne);
            List<ChoiceTestTimeBean.OptionBean> options = question.getOption();
            if (needDown.size() > 0) {
                for (int i = 0; i < needDown.size(); i++) {
                    DownLoadFileBean downLoadFileBean = needDown.get(i);
                    String answer = downLoadFileBean.getAnswer();
                    for (ChoiceTestTimeBean.OptionBean optionBean : options) {
                        // Each option's ident must be non-null or this comparison throws; if two
                        // options share an ident, each of them is rebuilt for that file.
                        if (optionBean.getIdent().equals(answer)) {
                            ArrayList<ChoiceTestTimeBean.OptionBean.ResourceBeanX.ImgListBean> imgListBeans = new ArrayList<>();
                            ChoiceTestTimeBean.OptionBean.ResourceBeanX.ImgListBean imgListBean = new ChoiceTestTimeBean.OptionBean.ResourceBeanX.ImgListBean();
                            imgListBean.setPath(downLoadFileBean.getUrl());
                            imgListBean.setLocalPath(downLoadFileBean.getLocalurl());
                            imgListBeans.add(imgListBean);
                            ChoiceTestTimeBean.OptionBean optionBeanNew = new ChoiceTestTimeBean.OptionBean();

                            if(!TextUtils.isEmpty(optionBean.getIdent())){
                                optionBeanNew.setIdent(optionBean.getIdent());
                            }
                            if(!TextUtils.isEmpty(optionBean.getContent())){
                                optionBeanNew.setContent(optionBean.getContent());
                            }
                            ChoiceTestTimeBean.OptionBean.ResourceBeanX resourceBeanX = new ChoiceTestTimeBean.OptionBean.ResourceBeanX();
                            resourceBeanX.setImgList(imgListBeans);
                            optionBeanNew.setResource(resourceBeanX);

                            optionNew.add(optionBeanNew);
                        }
                    }
                }
            }
        }

    }


    /**
     * Rebuilds the image, audio and video lists from needDown in queue order, so every entry now
     * carries its local path, and sets them on the current question's resource.
     */
    private void flushDataOut() {
        List<ChoiceTestTimeBean.ResourceBean.ImgListBean> imgListBeans = new ArrayList<>();
        List<ChoiceTestTimeBean.ResourceBean.RadioListBean> radioListBeans = new ArrayList<>();
        List<ChoiceTestTimeBean.ResourceBean.VideoListBean> videoListBeans = new ArrayList<>();

        if (needDown.size() > 0) {
            Log.d("gggggg", "flushDataOut: ");
            for (int i = 0; i < needDown.size(); i++) {
                DownLoadFileBean downLoadFileBean = needDown.get(i);
                String fileType = downLoadFileBean.getType();
                if ("1".equals(fileType)) {
                    ChoiceTestTimeBean.ResourceBean.ImgListBean imgListBean = new ChoiceTestTimeBean.ResourceBean.ImgListBean();
                    imgListBean.setPath(downLoadFileBean.getUrl());
                    imgListBean.setLocalPath(downLoadFileBean.getLocalurl());
                    imgListBeans.add(imgListBean);
                } else if ("2".equals(fileType)) {
                    ChoiceTestTimeBean.ResourceBean.RadioListBean radioListBean = new ChoiceTestTimeBean.ResourceBean.RadioListBean();
                    radioListBean.setPath(downLoadFileBean.getUrl());
                    radioListBean.setLocalPath(downLoadFileBean.getLocalurl());
                    radioListBeans.add(radioListBean);
                    Log.d("wlmwgm", "flushDataOut: " + downLoadFileBean.getLocalurl());
                } else if ("3".equals(fileType)) {
                    ChoiceTestTimeBean.ResourceBean.VideoListBean videoListBean = new ChoiceTestTimeBean.ResourceBean.VideoListBean();
                    videoListBean.setPath(downLoadFileBean.getUrl());
                    videoListBean.setLocalPath(downLoadFileBean.getLocalurl());
                    videoListBeans.add(videoListBean);
                }
            }
        }

        // The existing resource bean is modified in place, so the change is visible through
        // authDetailNew without calling set.
        ChoiceTestTimeBean question = authDetailNew.get(downloadWhichOne);
        ChoiceTestTimeBean.ResourceBean resourceBeanNew = question.getResource();
        resourceBeanNew.setImgList(imgListBeans);
        resourceBeanNew.setRadioList(radioListBeans);
        resourceBeanNew.setVideoList(videoListBeans);

        // Reads back the first audio entry only to log its local path.
        List<ChoiceTestTimeBean.ResourceBean.RadioListBean> radio = authDetailNew.get(downloadWhichOne).getResource().getRadioList();
        if (radio != null && radio.size() > 0) {
            ChoiceTestTimeBean.ResourceBean.RadioListBean radioListBean = radio.get(0);
            Log.d("qqqqqq", "flushDataOut: " + radioListBean.getLocalPath());
        }

    }

}
