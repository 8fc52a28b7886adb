// Stand-in for the dueeeke video player's com.dueeeke.videoplayer.player.AndroidMediaPlayer: the
// engine on android.media.MediaPlayer, a fresh one per url since a released one can't be reused.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class AndroidMediaPlayer {
    private final Context context;
    MediaPlayer mediaPlayer;

    public AndroidMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Drops the current track and prepares url (a file path or an http url); events go to view. */
    void play(String url, IjkVideoView view) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(view);
        mediaPlayer.setOnCompletionListener(view);
        mediaPlayer.setOnErrorListener(view);
        mediaPlayer.setOnInfoListener(view);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
        } catch (IOException e) {
            release();
            throw new IllegalStateException(e);
        }
        mediaPlayer.prepareAsync();
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
