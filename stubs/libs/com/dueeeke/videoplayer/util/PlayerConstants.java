// Stand-in for the dueeeke video player's com.dueeeke.videoplayer.util.PlayerConstants: the
// process-wide "play on a mobile network" setting.
package com.dueeeke.videoplayer.util;

public class PlayerConstants {
    public static boolean IS_PLAY_ON_MOBILE_NETWORK;

    public static void setIsPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        IS_PLAY_ON_MOBILE_NETWORK = playOnMobileNetwork;
    }
}
