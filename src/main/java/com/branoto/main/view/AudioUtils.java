/*
 * Keeps one shared audio player for the whole process and pauses it while the phone rings.
 * getInstance returns the single AudioUtils, getPlayView builds and configures the IjkVideoView on
 * first use, and release frees its media resources. telephony registers a receiver on an activity
 * that pauses the shared player when a call rings and resumes it once the line is idle, returning
 * the receiver so the caller can unregister it.
 */
package com.branoto.main.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.AndroidMediaPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.PlayerConstants;

import java.util.Timer;


public class AudioUtils {

    /**
     * Created lazily by getInstance; the private constructor keeps other code from making a second
     * copy.
     */
    private static AudioUtils instance = null;

    /**
     * Built on the first getPlayView call and never set back to null here, so every caller shares
     * one view tied to the first activity passed in.
     */
    public IjkVideoView mPlayer;
    BroadcastReceiver mPanelBroadcastReceiver;
    TelephonyManager mTelephonyManager;
    /**
     * Both ids start as "0" and are public, so other code writes them directly; getCurrentAudioId
     * only reads currentId.
     */
    public String currentId = "0";
    public String currentBookId = "0";

    private AudioUtils() {
    }

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both saw null from each building one.
     */
    public static AudioUtils getInstance() {

        if (instance == null) {
            synchronized (AudioUtils.class) {
                if (instance == null) {
                    instance = new AudioUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The activity only matters on the first call; after that it is ignored and the existing view
     * is returned.
     */
    public IjkVideoView getPlayView(Activity activity) {
        if (mPlayer == null) {
            mPlayer = new IjkVideoView(activity);
            AndroidMediaPlayer ijkPlayer = new AndroidMediaPlayer(activity);
            // A library-wide setting that allows playback on mobile data, not one scoped to this
            // view.
            PlayerConstants.setIsPlayOnMobileNetwork(true);
            PlayerConfig playerConfig = new PlayerConfig.Builder().setCustomMediaPlayer(ijkPlayer).build();
            mPlayer.setPlayerConfig(playerConfig);
            Timer timer = new Timer();
            mPlayer.setVideoListener(new VideoListener() {
                @Override
                public void onVideoStarted() {
                    Log.e("wlm", "onVideoStarted");
                }

                @Override
                public void onVideoPaused() {
                }

                @Override
                public void onComplete() {
                    Log.e("wlm", "onComplete");
                }

                @Override
                public void onPrepared() {
                    Log.e("wlm", "onPrepared");
                }

                @Override
                public void onError() {
                    Log.e("wlm", "onError");
                }

                @Override
                public void onInfo(int play_index, int groupId) {
                    Log.e("wlm", play_index + "--" + groupId);
                }
            });
        }
        return mPlayer;
    }

    /**
     * mPlayer is not cleared after release, so the getPlayView call that follows returns the same
     * released view rather than building a new one.
     */
    public void release(Activity activity) {
        if (mPlayer != null) {
            Log.e("wlm", "播放器被释放了");
            mPlayer.release();
        }
        getPlayView(activity);
    }

    public String getCurrentAudioId() {
        return currentId;
    }

    /**
     * Each call registers a new receiver and overwrites mPanelBroadcastReceiver, so the returned
     * one should be unregistered before calling again; the TelephonyManager comes from the first
     * activity given.
     */
    public BroadcastReceiver telephony(Activity activity) {
        if (mTelephonyManager == null) {
            mTelephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        }
        mPanelBroadcastReceiver = new BroadcastReceiver() {
            // Per-receiver flag, true only while this receiver has paused a playing player because
            // of a ringing call.
            boolean isPlaying = false;

            @Override
            public void onReceive(Context mContext, Intent intent) {
                if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                    int state = mTelephonyManager.getCallState();
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            // resume only if playback was paused by an incoming call
                            if (isPlaying) {
                                isPlaying = false;
                                mPlayer.resume();
                            }

                            break;
                        // A player that was already paused is not flagged, so it stays paused
                        // later. The off-hook state falls to default, so an answered call keeps
                        // playback paused until the line goes idle.
                        case TelephonyManager.CALL_STATE_RINGING:
                            if (null == mPlayer) {
                                return;
                            }
                            if (mPlayer.isPlaying()) {
                                isPlaying = true;
                                mPlayer.pause();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.setPriority(Integer.MAX_VALUE);
        // From API 33 a runtime-registered receiver must declare its export flag; the older
        // four-argument form passes no permission and a null handler, so onReceive runs on the
        // main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mPanelBroadcastReceiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mPanelBroadcastReceiver, filter, null, null);
        }
        return mPanelBroadcastReceiver;
    }
}
