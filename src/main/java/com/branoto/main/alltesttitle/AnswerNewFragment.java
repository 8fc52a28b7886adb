/*
 * Shows one single-choice question page. The page has a title line that reads the question aloud
 * through text-to-speech when tapped, an optional strip of images, an optional audio player with a
 * seek bar, and the option list. onCreateView finds the views and onActivityCreated fills them
 * from the question bean, so the first must have run before the second. A play tap starts the
 * shared AudioUtils player and a CountDownTimer that polls each second for the duration. Once a
 * duration appears, the poll sets the total time and seek range and starts a one-second Timer that
 * moves the seek bar. resetAudio runs on completion and when the page is hidden; it releases the
 * player, cancels both timers and stops speech.
 */
package com.branoto.main.alltesttitle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.telbezo.utils.SizeUtils;
import com.branoto.main.R;
import com.branoto.main.activity.AnswerActivity;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.activity.downloadbean.ResourceBean;
import com.branoto.main.activity.downloadbean.ResourceChildBean;
import com.branoto.main.adapter.AnswerAllChoiceGrideAdapter;
import com.branoto.main.view.AudioUtils;
import com.branoto.main.view.CenteredImageSpan;
import com.branoto.main.view.RoundBackgroundColorSpan;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AnswerNewFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts as an empty bean and is replaced by the constructor, or by the arguments in onCreate
     * after recreation.
     */
    private ChoiceTestTimeBean question = new ChoiceTestTimeBean();

    private GridView gv_answer_choice;
    private ListView lv_answer_choice;
    /**
     * Total question count, shown after the slash in the title badge, as in "3/20".
     */
    private String size;
    private RecyclerView rc_answer_adp_title;
    private AnswerAllChoiceGrideAdapter grideAdapter;
    private LinearLayout ll_radio_now_use;
    TextView tv_spanble;
    /**
     * Trimmed title text set by initText; read() speaks exactly this string.
     */
    String content = "";
    private LinearLayout ll_answer_play;
    /**
     * Empty unless the question has audio; an empty value keeps the player row hidden.
     */
    String radioUrl = "";
    /**
     * Stays 0 until the icon span first reports its centre Y while drawing; the badge spans need
     * that value and are added only once.
     */
    int mTransY = 0;
    private ImageView iv_answer_play;
    private IndicatorSeekBar seekBar;
    /**
     * True between a play tap and the next tap or reset; it picks pause or start in onClick and
     * sets the play icon's selected state.
     */
    private boolean isPlayOrNot = false;
    private boolean isFirstPlay = true;
    private TextToSpeech mSpeech;
    private TextView tv_answer_now_time;
    private TextView tv_answer_total_time;
    /**
     * Passed on to the option adapter; after recreation it is taken from AnswerActivity instead.
     */
    Handler handler;
    /**
     * Progress updater; null when not running, and startTimerUpdatePro creates one only while it
     * is null.
     */
    private Timer timer;
    /**
     * One-second poll that waits for the player to report a duration; set to null whenever it is
     * cancelled.
     */
    private CountDownTimer newTimer;
    /**
     * Set once a duration has been handled, so that later ticks of the same poll do nothing.
     */
    private boolean gotoplay = false;
    private AnswerAllChoiceNewAdapter answerAllChoiceAdapter;

    public AnswerNewFragment() {
    }

    public AnswerNewFragment(ChoiceTestTimeBean question, String nums, Handler handler) {
        this.question = question;
        this.size = nums;
        this.handler = handler;
        // Kept in the arguments too: a page rebuilt through the empty constructor, after the
        // activity is recreated, takes them back in onCreate.
        Bundle args = new Bundle();
        args.putSerializable("topic", question);
        args.putString("size", nums);
        setArguments(args);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_main_list_new, container, false);
        lv_answer_choice = view.findViewById(R.id.lv_answer_choice);

        gv_answer_choice = view.findViewById(R.id.gv_answer_choice);
        ll_radio_now_use = view.findViewById(R.id.ll_radio_now_use);
        seekBar = view.findViewById(R.id.seekBar);
        tv_spanble = view.findViewById(R.id.tv_spanble);
        ll_answer_play = view.findViewById(R.id.ll_answer_play);
        ll_answer_play.setOnClickListener(this);
        iv_answer_play = view.findViewById(R.id.iv_answer_play);
        tv_answer_now_time = view.findViewById(R.id.tv_answer_now_time);
        tv_answer_total_time = view.findViewById(R.id.tv_answer_total_time);
        rc_answer_adp_title = view.findViewById(R.id.rc_answer_adp_title);
        seekBar.setProgress(0);
        mSpeech = new TextToSpeech(getActivity(), new TTSListener());
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress is in milliseconds, since the range comes from the player's duration
                // and the position updates use getCurrentPosition; 65000 shows as "01:05".
                long progress = seekParams.progress;
                String timeText = convert(progress);
                // Run on the UI thread, where startTimerUpdatePro also posts its setProgress.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(timeText)) {
                            tv_answer_now_time.setText(timeText);
                        } else {
                            tv_answer_now_time.setText("00:00");
                        }
                    }
                });

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });
        return view;
    }

    /**
     * QUEUE_FLUSH drops any speech still playing, so a second tap restarts the reading from the
     * beginning instead of queueing it.
     */
    private void read() {
        Log.d("wlmgqy", "srollToBottom:srollToBottom " + content);
        int result = mSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null, null);
        Log.d("wlmgqy", "initView: " + result);
    }

    private class TTSListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            Log.d("wlmgqy", "onInit: ");
            // The Chinese locale is set only after a successful engine load; on failure the engine
            // keeps its default language.
            if (status == TextToSpeech.SUCCESS) { // 如果装载TTS引擎成功
                Log.d("wlmgqy", "onInit: 1111111");
                mSpeech.setLanguage(Locale.CHINA); // 设置发音语言
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires a resource with a non-null image list and a non-empty option list, since both
        // are read without checks.
        ResourceBean resource = question.getResource();
        ArrayList<ResourceChildBean> videoList = new ArrayList<>();
        ArrayList<ResourceChildBean> imgList = resource.getImgList();
        ArrayList<ResourceChildBean> radioList = resource.getRadioList();
        // Only the first audio entry is used, and its local path wins over the remote path when
        // present.
        if(radioList!=null&&radioList.size()>0){
            ResourceChildBean resourceChildBean = radioList.get(0);
            String localPath = resourceChildBean.getLocalPath();
            if(TextUtils.isEmpty(localPath)){
                radioUrl =  resourceChildBean.getPath();
            }else{
                radioUrl =  localPath;
            }
        }
        // The image strip stays in its layout state unless there is at least one image.
        if (imgList.size() > 0) {
            rc_answer_adp_title.setVisibility(View.VISIBLE);
            rc_answer_adp_title.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            CircleTypeNewAdapter adapter = new CircleTypeNewAdapter(imgList);
            rc_answer_adp_title.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                }
            });
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        }
        if (!TextUtils.isEmpty(radioUrl)) {
            ll_radio_now_use.setVisibility(View.VISIBLE);
        }
        Log.d("wlmwlm", "onActivityCreated: "+radioUrl);
        List<ChoiceTestTimeBean.OptionBean> list = question.getOption();
        String type = "2";
        // Only the first option decides the layout: if it has images, every option goes to the
        // grid ("1"); otherwise every option goes to the list ("2").
        if(list.get(0).getResource().getImgList().size()>0){
            type="1";
        }else{
            type="2";
        }
        Log.d("gqygqy","getView: list"+type);
        answerAllChoiceAdapter = new AnswerAllChoiceNewAdapter(getActivity(), list, type, handler);
        if("1".equals(type)){
            Log.d("gqygqy","getView1111111: listsize"+list.size());
            gv_answer_choice.setAdapter(answerAllChoiceAdapter);
        }else{
            Log.d("gqygqy","getView3333333: list"+type+"size"+list.size());
            lv_answer_choice.setAdapter(answerAllChoiceAdapter);
        }
        initText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioUtils.getInstance().release(getActivity());
        // The progress Timer and the duration poll would otherwise outlive the fragment.
        if (timer != null) {
            timer.cancel();
        }
        if (newTimer != null) {
            newTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a speech engine with each view, so it is shut down with it.
        mSpeech.shutdown();
    }

    /**
     * Builds text such as "3/20" + label + " " + title, then lays a badge over the count, a badge
     * over the label, a speaker icon and a tap target on top of it.
     */
    private void initText() {
        content = question.getTitle().trim();
        String num = question.getNumber() + "/" + size;
        String s = num + "单选题 " + content;


        final SpannableString spannableString = new SpannableString(s);


        // 解码资源图片作为标题中的图标
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.music_bg_new_answer);

        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(getActivity(), imageScale(imageBitmap, SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        // The badge spans need the icon's vertical centre, which is known only while drawing. They
        // are added on the first draw that reports it and the text is set again; the mTransY check
        // stops this from repeating on later redraws.
        centeredImageSpan.setOnDrawListener(new CenteredImageSpan.onDrawListener() {
            @Override
            public void onDraw(int bitmapCenterY) {
                if (mTransY == 0) {
                    mTransY = bitmapCenterY;
                    spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#0e97fd"), Color.parseColor("#FFFFFF"), SizeUtils.dp2px(1), Color.parseColor("#0e97fd"), 5, mTransY), 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#0e97fd"), Color.parseColor("#FFFFFF"), SizeUtils.dp2px(1), Color.parseColor("#0e97fd"), 15, mTransY), num.length(), (num + "单选题").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_spanble.setText(spannableString);
                }
            }
        });

        // For num "3/20" with the three-character label, length is 4 + 3 + 1 = 8.
        int length = (num + "单选题 ").length();
        Log.d("wlmgqy", "initText:length " + length);
        // With num "3/20" the icon covers index 7, the space after the label, so the icon stands
        // in for that space.
        spannableString.setSpan(centeredImageSpan, num.length() + 3, num.length() + 3+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at length + 1, one character into the title, so the trimmed title must not be empty
        // or the end index would pass the end of the string.
        spannableString.setSpan(new MyClickableSpan(), 0, length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_spanble.setText(spannableString);
        // Without LinkMovementMethod, taps never reach MyClickableSpan.onClick and the title would
        // not be read aloud.
        tv_spanble.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Scales each axis on its own to exactly dst_w by dst_h, so the aspect ratio is not kept; for
     * example, 40x60 to 20x20 uses factors 0.5 and 0.333. The filter flag smooths the result.
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {

        int src_w = bitmap.getWidth();

        int src_h = bitmap.getHeight();

        float scale_w = ((float) dst_w) / src_w;

        float scale_h = ((float) dst_h) / src_h;

        Matrix matrix = new Matrix();

        matrix.postScale(scale_w, scale_h);

        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix,true);

        return dstbmp;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment reads the arguments; the host must then be AnswerActivity
        // because of the cast.
        if (savedInstanceState != null) {
            question = (ChoiceTestTimeBean) getArguments().getSerializable("topic");
            size = getArguments().getString("size");
            handler = ((AnswerActivity) getActivity()).handler;
        }
    }

    class MyClickableSpan extends ClickableSpan {
        public MyClickableSpan() {
            super();
        }

        /**
         * Left empty so the clickable part keeps the TextView's own colour with no link underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            Log.d("wlmgqy", "initText:length " + "111111111");
            read();

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_answer_play) {
            // Pausing cancels only the duration poll; the progress Timer keeps running but skips
            // its work while the player is not playing.
            if (isPlayOrNot) {
                newTimer.cancel();
                newTimer = null;
                AudioUtils.getInstance().mPlayer.pause();
            } else {
                // Every play tap sets the URL and starts again, and a fresh poll is started with
                // gotoplay cleared.
                AudioUtils.getInstance().mPlayer.setUrl(radioUrl);
                AudioUtils.getInstance().mPlayer.start();
                AudioUtils.getInstance().mPlayer.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoPaused() {

                    }

                    @Override
                    public void onComplete() {
                        // Finished playback resets the button, the seek bar and both timers
                        // through the same path as hiding the page.
                        resetAudio();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onInfo(int what, int extra) {

                    }

                    @Override
                    public void onPrepared() {

                    }
                });
                initData();
            }
            isPlayOrNot = !isPlayOrNot;
            iv_answer_play.setSelected(isPlayOrNot);

        }
    }

    private void initData() {
        gotoplay = false;
        // Polls at most 30 times, once a second. If no positive duration arrives within 30 s, the
        // total time and the progress updater never start for this tap. Ticks arrive on the main
        // thread, so the views can be updated directly.
        newTimer = new CountDownTimer(30 * 1000, (1000)) {
            @Override
            public void onTick(long millisUntilFinished) {
                long duration = AudioUtils.getInstance().mPlayer.getDuration();
                if (duration > 0 && !gotoplay) {
                    gotoplay = true;
                    Log.d("gqygqy", "onClick: " + duration);
                    String time = convert(duration);
                    tv_answer_total_time.setText(time);
                    float duration1 = Float.parseFloat(duration + "");
                    Log.d("gqygqy", "onClick: " + duration1);
                    seekBar.setMax(duration1);
                    startTimerUpdatePro();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        newTimer.start();
    }

    /**
     * Turns milliseconds into "mm:ss", or "h:mm:ss" once there is an hour: 65000 gives "01:05",
     * 754000 gives "12:34" and 3725000 gives "1:02:05".
     */
    public String convert(long time) {
        // 秒
        int allSecond = (int) (time / 1000L);
        // 小时
        int h = allSecond / 3600;
        // 分钟
        int m = (allSecond % 3600) / 60;
        // 剩余秒
        int s = allSecond % 60;
        // Every value falls into either this branch or the next one, because h is either above 0
        // or at most 0.
        if (h > 0) {
            return h + ":" + (m < 10 ? "0" + m : String.valueOf(m)) + ":" + (s < 10 ? "0" + s : String.valueOf(s));
        } else if (h <= 0) {
            if (m < 10) {
                if (s < 10) {
                    return "0" + m + ":0" + s;
                } else {
                    return "0" + m + ":" + s;
                }
            } else {
                return m + ":" + (s < 10 ? "0" + s : String.valueOf(s));
            }
        } else if (h <= 0 && m <= 0) {
            if (s < 10) {
                return "0" + m + ":0" + s;
            } else {
                return "0" + m + ":" + s;
            }
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }

    /**
     * Runs on the Timer's own thread every 1000 ms with no first delay; setProgress is posted back
     * to the seek bar's thread.
     */
    private void startTimerUpdatePro() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Any exception inside a tick is caught and logged here, because an exception
                    // escaping a TimerTask would end the Timer thread.
                    try {
                        // Ticks while paused or released leave the seek bar where it is.
                        if (AudioUtils.getInstance().mPlayer == null || !AudioUtils.getInstance().mPlayer.isPlaying()) {
                            return;
                        } else {
                            long position = AudioUtils.getInstance().mPlayer.getCurrentPosition();
                            long duration = AudioUtils.getInstance().mPlayer.getDuration();
                            // A zero duration means the player has nothing loaded yet, so no
                            // position is posted.
                            if (duration != 0) {
                                Log.d("gqygqy", "run: " + position);
                                seekBar.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        seekBar.setProgress(position);
                                    }
                                });
                            }

                        }
                    } catch (Exception ex) {
                        Log.e("gqygqy", "run: ", ex);
                    }
                }
            }, 0, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pages in a pager get this when they scroll out of view. It can arrive before the views
        // exist, which is why resetAudio checks iv_answer_play.
        if (!isVisibleToUser) {
            resetAudio();
        }
    }

    /**
     * The shared player is released first in every case. The view and timer reset runs only once
     * onCreateView has set the play icon.
     */
    private void resetAudio() {
        AudioUtils.getInstance().mPlayer.release();
        if (iv_answer_play != null) {
            isPlayOrNot = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (newTimer != null) {
                newTimer.cancel();
                newTimer = null;
            }

            iv_answer_play.setSelected(isPlayOrNot);
            seekBar.setProgress(0);
            mSpeech.stop();
        }

    }
}
