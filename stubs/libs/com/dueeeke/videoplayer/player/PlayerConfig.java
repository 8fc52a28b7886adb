// Stand-in for the dueeeke video player's com.dueeeke.videoplayer.player.PlayerConfig: carries the
// engine IjkVideoView plays with.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    final AndroidMediaPlayer mediaPlayer;

    private PlayerConfig(AndroidMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public static class Builder {
        private AndroidMediaPlayer mediaPlayer;

        public Builder setCustomMediaPlayer(AndroidMediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(mediaPlayer);
        }
    }
}
