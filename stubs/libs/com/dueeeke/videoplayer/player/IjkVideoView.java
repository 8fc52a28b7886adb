// Stand-in for the dueeeke video player's com.dueeeke.videoplayer.player.IjkVideoView: plays the
// url set with setUrl through its AndroidMediaPlayer and reports the events to its VideoListener.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.listener.VideoListener;

/**
 * Plays only through the AndroidMediaPlayer handed in by setPlayerConfig, which has to be called
 * before start, pause, release or any getter. The stub has no default engine, unlike the library,
 * which builds its own player when no custom one is given.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private AndroidMediaPlayer player;
    private VideoListener listener;
    private String url;
    private volatile boolean prepared;

    public IjkVideoView(Context context) {
        super(context);
    }

    public void setPlayerConfig(PlayerConfig config) {
        player = config.mediaPlayer;
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Starts the url from its beginning; throws when it can't be opened. */
    public void start() {
        prepared = false;
        player.play(url, this);
    }

    public void pause() {
        if (isPlaying()) {
            player.mediaPlayer.pause();
            if (listener != null) {
                listener.onVideoPaused();
            }
        }
    }

    public void resume() {
        if (prepared) {
            player.mediaPlayer.start();
        }
    }

    public void release() {
        prepared = false;
        player.release();
    }

    public boolean isPlaying() {
        MediaPlayer mp = player.mediaPlayer;
        return prepared && mp != null && mp.isPlaying();
    }

    public long getCurrentPosition() {
        MediaPlayer mp = player.mediaPlayer;
        return prepared && mp != null ? mp.getCurrentPosition() : 0;
    }

    public long getDuration() {
        MediaPlayer mp = player.mediaPlayer;
        return prepared && mp != null ? mp.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        if (listener != null) {
            listener.onPrepared();
            listener.onVideoStarted();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        if (listener != null) {
            listener.onError();
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onInfo(what, extra);
        }
        return true;
    }
}
