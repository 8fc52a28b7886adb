/*
 * Shows one single-choice question as a page: a styled title that can be read aloud, the answer
 * options, an optional strip of images and an optional audio clip with a seek bar. Data comes from
 * the constructor, or from the arguments in onCreate after recreation, and onActivityCreated turns
 * it into views and calls initText. Pressing play starts the shared AudioUtils player, and
 * initData then polls once a second for a duration. Once one is known, startTimerUpdatePro moves
 * the seek bar every second. resetAudio releases the player and stops both timers; it runs on
 * completion, on error, before the remote fallback and when the page is reported not visible.
 */
package com.branoto.main.fragment;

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
import com.branoto.main.adapter.AnswerAllChoiceAdapter;
import com.branoto.main.adapter.AnswerAllChoiceGrideAdapter;
import com.branoto.main.adapter.CircleTypeAdapter;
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

public class AnswerFragment extends Fragment implements View.OnClickListener {
    private ListView lv_answer_choice;
    private GridView gv_answer_choice;
    private AnswerAllChoiceAdapter answerAllChoiceAdapter;
    private AnswerAllChoiceGrideAdapter grideAdapter;
    /**
     * Replaced by the constructor argument, or by the "topic" argument in onCreate when the
     * fragment is restored.
     */
    private ChoiceTestTimeBean question = new ChoiceTestTimeBean();
    /**
     * The path handed to the player: the local file when one exists, otherwise the remote path.
     * playRemote overwrites it with radioUrlnew.
     */
    String radioUrl = "";
    /**
     * Remote path of the first audio entry. When it equals radioUrl, the player is already on the
     * remote path, so onError stops instead of retrying.
     */
    String radioUrlnew = "";
    String content = "";
    private TextToSpeech mSpeech;
    /**
     * Stays 0 until the icon span reports a non-zero vertical offset, so the two badges are added
     * only once.
     */
    int mTransY = 0;
    private LinearLayout ll_radio_now_use;
    private IndicatorSeekBar seekBar;
    TextView tv_spanble;
    private LinearLayout ll_answer_play;
    private ImageView iv_answer_play;
    private TextView tv_answer_now_time;
    private TextView tv_answer_total_time;
    private RecyclerView rc_answer_adp_title;
    /**
     * Mirrors the play button's selected state: true while audio is meant to be playing.
     */
    private boolean isPlayOrNot = false;
    private boolean isFirstPlay = true;
    /**
     * Set once a duration has been read in the current poll, so the total time, the bar's max and
     * the progress timer are set up only once per play.
     */
    private boolean gotoplay = false;
    /**
     * Null when no progress updates are scheduled; resetAudio nulls it so the next play can
     * schedule a new one.
     */
    private Timer timer;
    Handler handler;
    /**
     * Total question count, shown after the slash in the number badge.
     */
    private String size;
    public AnswerFragment() {
    }

    public AnswerFragment(ChoiceTestTimeBean dataBean,String size,Handler handler) {
        this.question = dataBean;
        this.size = size;
        this.handler = handler;
        // Kept in the arguments too: a page rebuilt through the empty constructor, after the
        // activity is recreated, takes them back in onCreate.
        Bundle args = new Bundle();
        args.putSerializable("topic", dataBean);
        args.putString("size", size);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_answer_main_list, container, false);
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
        // Releases the shared player before this page's controls are wired, so it starts from a
        // released state.
        AudioUtils.getInstance().mPlayer.release();
        seekBar.setProgress(  0);
        // The engine initialises asynchronously; TTSListener sets the language once it is ready,
        // and read may be called before that.
        mSpeech = new TextToSpeech(getActivity(), new TTSListener());
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The bar's max is the duration in milliseconds (set in initData), so the progress
                // value converts directly to a time label.
                long pro = seekParams.progress;//当前进度条的值
                final String timeText = convert(pro);
                // The label update is posted to the UI thread, where startTimerUpdatePro also
                // posts its setProgress.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(timeText)){
                            tv_answer_now_time.setText(timeText);
                        }else{
                            tv_answer_now_time.setText("00:00");
                        }
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        return view;
    }

    /**
     * QUEUE_FLUSH drops any speech still queued or playing, so each click restarts reading the
     * title from the start.
     */
    private void read() {
        Log.d("wlmgqy", "srollToBottom:srollToBottom "+content);
        int result = mSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null, null);
        Log.d("wlmgqy", "initView: "+result);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ResourceBean resourceBean = question.getResource();
        List<ChoiceTestTimeBean.OptionBean> option = question.getOption();
        ArrayList<ResourceChildBean> imgList = resourceBean.getImgList();
        ArrayList<ResourceChildBean> radioList = resourceBean.getRadioList();
        // Only the first audio entry is used. A local file is preferred, and the remote path is
        // kept in radioUrlnew for playRemote to fall back on.
        if(radioList!=null&&radioList.size()>0) {
            ResourceChildBean resourceChildBean = radioList.get(0);
            String localPath = resourceChildBean.getLocalPath();
            radioUrlnew = resourceChildBean.getPath();
            if (TextUtils.isEmpty(localPath)) {
                radioUrl = resourceChildBean.getPath();
            } else {
                radioUrl = localPath;
            }
        }
        // Images show as a horizontal strip; both click listeners are empty, so tapping an image
        // does nothing here.
        if(imgList!=null&&imgList.size()>0){
            rc_answer_adp_title.setVisibility(View.VISIBLE);
            rc_answer_adp_title.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            CircleTypeAdapter circleTypeAdapter = new CircleTypeAdapter(imgList);
            rc_answer_adp_title.setAdapter(circleTypeAdapter);
            circleTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                }
            });
            circleTypeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        }
        // The audio row is made visible only when a path was found; otherwise it stays as the
        // layout sets it.
        if(!TextUtils.isEmpty(radioUrl)){
            ll_radio_now_use.setVisibility(View.VISIBLE);
        }
        Log.d("wlmwlm", "onActivityCreated: "+radioUrl);
        // Layout choice: "1" (grid) when the first option carries images, otherwise "2" (list).
        // option.get(0) needs at least one option. For example, options with pictures go to
        // gv_answer_choice; text-only options go to lv_answer_choice.
        String type = "2";
        if(option.get(0).getResource().getImgList().size()>0){
            type = "1";
        }
        Log.d("gqygqy", "getView: list"+type);
        answerAllChoiceAdapter = new AnswerAllChoiceAdapter(getActivity(), option, type,handler);
        if("1".equals(type)){
            Log.d("gqygqy", "getView1111111: listsize"+option.size());
            gv_answer_choice.setAdapter(answerAllChoiceAdapter);
        }else {
            Log.d("gqygqy", "getView3333333: list"+type+"size"+option.size());
            lv_answer_choice.setAdapter(answerAllChoiceAdapter);
        }

        //设置阅读
        initText();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is released through AudioUtils with the activity.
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

    private void initText() {
        // Trimmed so leading or trailing whitespace is neither shown nor spoken by read.
        content = question.getTitle().trim();
        // num is "number/size", shown as the first badge; the type label follows as the second.
        String num = question.getNumber()+"/"+size;
        String typeLabel = "单选题"+" ";
        String s = num+typeLabel+content;
        Log.d("cbz", "initText: "+content);
        SpannableString spannableString = new SpannableString(s);
        // The speaker icon is decoded from resources and scaled to a 20dp square before it becomes
        // an image span.
        Bitmap bipmap = BitmapFactory.decodeResource(getResources(), R.mipmap.music_bg_new_answer);
        Bitmap bitMapScaled = imageScale(bipmap,
                SizeUtils.dp2px(20),
                SizeUtils.dp2px(20));
        final CenteredImageSpan centeredImageSpan = new CenteredImageSpan(getActivity(), bitMapScaled);
        // The badges need the icon's vertical offset, which is known only when the span draws. So
        // they are attached in this callback, and the text is set again so they appear.
        centeredImageSpan.setOnDrawListener(new CenteredImageSpan.onDrawListener() {
            @Override
            public void onDraw(int translateY) {
                if(mTransY == 0){
                    mTransY = translateY;
                    // First badge covers the number text, from 0 to num.length(); for "3/10" that
                    // is 0..4.
                    spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#0e97fd"),Color.parseColor("#FFFFFF") ,SizeUtils.dp2px(1),Color.parseColor("#0e97fd") ,5, translateY), 0,  num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Second badge covers the three characters of the type label that follow; for
                    // "3/10" that is 4..7, just before the icon at 7.
                    spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#0e97fd"),Color.parseColor("#FFFFFF") ,SizeUtils.dp2px(1),Color.parseColor("#0e97fd") ,15, translateY), num.length(), num.length()+"单选题".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_spanble.setText(spannableString);
                }
            }
        });
          // The clickable span runs from 0 to length+1, one char past the icon. For example,
          // number 3 and size "10" give num "3/10", length 8, icon at 7..8 and a click span 0..9.
          // So the title must be non-empty, or the end passes the text length and setSpan throws.
          int length = (num+typeLabel).length();
            // num.length()+3 is the space after "单选题"; the icon span replaces that one character.
            spannableString.setSpan(centeredImageSpan,( num.length()+3), ( num.length()+3)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MyClickableSpan(), 0, length+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_spanble.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send touches to MyClickableSpan, and
        // reading aloud would never start.
        tv_spanble.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 图片缩放
     * bitmap 原图
     * dstWidth 需要的宽度
     * dstHeight 需要的高度
     */
    public static Bitmap imageScale(Bitmap bitmap, int dstWidth, int dstHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) dstWidth / width);
        float scaleHeight = ((float) dstHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores only on recreation; a freshly built fragment keeps what the constructor set.
        // The Handler cannot go into a Bundle, so it is taken from the hosting AnswerActivity
        // instead.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            question = (ChoiceTestTimeBean) getArguments().getSerializable("topic");
            size = getArguments().getString("size");
            handler = ((AnswerActivity) getActivity()).handler;
        }
    }
    @Override
    public void onClick(View v) {
        // Only the play row registers this listener.
        switch (v.getId()){
            case R.id.ll_answer_play:
                // Pausing cancels the duration poll, but the progress timer keeps running. The
                // timer only updates the bar while the player reports isPlaying, so the bar stays
                // put.
                if(isPlayOrNot){
                    newTimer.cancel();
                    newTimer = null;
                    AudioUtils.getInstance().mPlayer.pause();
                }else {
                    try {
                        // The URL is set and the player started on every press of play, whether
                        // the path is local or remote.
                        AudioUtils.getInstance().mPlayer.setUrl(radioUrl);
                        AudioUtils.getInstance().mPlayer.start();
                        // Completion resets the controls; a playback error retries with the remote
                        // path once.
                        AudioUtils.getInstance().mPlayer.setVideoListener(new VideoListener() {
                            @Override
                            public void onPrepared() {

                            }

                            @Override
                            public void onVideoStarted() {

                            }

                            @Override
                            public void onVideoPaused() {

                            }

                            @Override
                            public void onInfo(int what, int extra) {

                            }

                            @Override
                            public void onComplete() {
                                resetAudio();
                            }

                            @Override
                            public void onError() {
                                // A failing remote path is not retried; after the fallback the
                                // button shows playing again, which resetAudio had cleared.
                                if (radioUrl.equals(radioUrlnew)) {
                                    resetAudio();
                                } else {
                                    playRemote();
                                    isPlayOrNot = true;
                                    iv_answer_play.setSelected(isPlayOrNot);
                                }
                            }
                        });
                        Log.d("wlmgqy", "正常播放 "+radioUrl);
                        // Starts polling for the duration, since it is not known the moment the
                        // player starts.
                        initData();
                    }catch (Exception e){
                        // Any exception while setting up local playback falls back to the remote
                        // path.
                        playRemote();
                    }
                }
                // playRemote sets isPlayOrNot to false through resetAudio, so after a fallback in
                // the catch this flip still leaves the button in the playing state.
                isPlayOrNot = !isPlayOrNot;
                iv_answer_play.setSelected(isPlayOrNot);
                break;
        }
    }
    private void playRemote() {
        // Clears the old player and both timers first, so the remote attempt starts with a fresh
        // poll and progress timer.
        resetAudio();
        // After this, radioUrl equals radioUrlnew, so a later onError calls resetAudio instead of
        // retrying again.
        radioUrl = radioUrlnew;
        Log.d("wlmgqy", "onError:加载本地失败走线上 "+radioUrl);
        AudioUtils.getInstance().mPlayer.setUrl(radioUrl);
        AudioUtils.getInstance().mPlayer.start();
        initData();
    }

    private CountDownTimer newTimer;
    /**
     * Clearing gotoplay lets the new poll set up the total time and progress once more.
     */
    private void initData() {
        gotoplay=false;
         // Ticks every second for up to 60 seconds. getDuration stays 0 until the clip is ready;
         // if no positive duration appears within those 60 ticks, the total time and the seek
         // bar's max are never set for this play.
         newTimer = new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long duration = AudioUtils.getInstance().mPlayer.getDuration();
                if(duration>0&&!gotoplay){
                    gotoplay = true;
                    Log.d("gqygqy", "onClick: "+duration);

                    tv_answer_total_time.setText(convert(duration));
                    // Converts the long duration in milliseconds to the float that setMax takes.
                    float maxpro = Float.parseFloat(duration+"");
                    Log.d("gqygqy", "onClick: "+maxpro);
                    seekBar.setMax( maxpro);
                    startTimerUpdatePro();
                }
            }
            @Override
            public void onFinish() {
            }
        }.start();
    }
    /**
     * Takes milliseconds. The parts below under an hour come out as "mm:ss", with leading zeros
     * added by the branches; an hour or more gives "h:m:s" with no padding.
     */
    public String convert(long time) {
        // Whole seconds, then seconds within the minute, minutes within the hour, and hours. For
        // example, 65000 ms gives s 65, miao 5, fen 1, shi 0, and "01:05" below; 3725000 ms gives
        // shi 1, fen 2, miao 5, and "1:2:5".
        int s = (int) (time / 1000);
        int miao = s % 60;
        int fen = s % 3600 / 60;
        int shi = s / 3600;

        if (shi > 0) {
            return shi + ":" + fen + ":" + miao + "";
        } else if (shi <= 0) {
            // Pads minutes below ten with a zero, and seconds below ten as well; 9000 ms becomes
            // "00:09".
            if (fen < 10) {
                if (miao < 10) {
                    return "0" + fen + ":0" + miao + "";
                } else {
                    return "0" + fen + ":" + miao + "";
                }
            } else {
                return fen + ":" + miao + "";
            }
        } else if (shi <= 0 && fen <= 0) {
            if (miao < 10) {
                return "0" + fen + ":0" + miao + "";
            } else {
                return "0" + fen + ":" + miao + "";
            }
        } else {
            return String.format("%02d:%02d", fen, miao);
        }
    }
    private void startTimerUpdatePro() {
        // Schedules at most one task per fragment while timer is set: it runs immediately and then
        // every 1000 ms on the Timer's own thread.
        if( timer== null){
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // An uncaught exception would end the Timer thread, so errors are logged and
                    // caught to keep later ticks running. Progress moves only while the player is
                    // playing.
                    try {
                        if (AudioUtils.getInstance().mPlayer != null && AudioUtils.getInstance().mPlayer.isPlaying()) {
                            long progress = AudioUtils.getInstance().mPlayer.getCurrentPosition();
                            long duration = AudioUtils.getInstance().mPlayer.getDuration();
                            // A zero duration means the clip is not ready yet, so the bar is left
                            // alone.
                            if(duration!=0) {
                                Log.d("gqygqy", "run: "+progress);
                                // setProgress is posted to the bar because this task runs on the
                                // Timer thread, not the UI thread.
                                seekBar.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        seekBar.setProgress(progress);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        Log.e("gqygqy", "run: ", e);
                    }
                }
            }, 0, 1000);
        }
    }
    /**
     * Makes the badge text clickable to read the title aloud. The empty updateDrawState keeps the
     * link colour and underline that ClickableSpan would otherwise apply.
     */
    class MyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
        @Override
        public void onClick(@NonNull View widget) {
            Log.d("wlmgqy", "initText:length 111111111");
            read();
        }
    }
    /**
     * The engine's language is set to Chinese only when initialisation succeeds; on failure it is
     * left unconfigured.
     */
    private class TTSListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            Log.d("wlmgqy", "onInit: ");
            if(status==TextToSpeech.SUCCESS){
                Log.d("wlmgqy", "onInit: 1111111");
                mSpeech.setLanguage(Locale.CHINA);
            }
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
        if(!isVisibleToUser){
            resetAudio();
        }
    }
    /**
     * The player is always released. The rest is guarded because setUserVisibleHint can call this
     * before onCreateView has found the views. It resets the flags, cancels and nulls both timers,
     * deselects the button and sets the bar back to 0.
     */
    private void resetAudio() {
        Log.d("gyqgyq", "resetAudio: 走了");
        AudioUtils.getInstance().mPlayer.release();
        if(iv_answer_play!=null) {
            isPlayOrNot = false;
            gotoplay = false;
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
        }
    }
}
