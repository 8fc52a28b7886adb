package com.leon.channel.helper;

import android.content.Context;

/**
 * Stand-in for com.leon.channel.helper.ChannelReaderUtil (channel reader library, not served):
 * the real one reads the distribution channel written into the APK's signing block. An app run
 * here has no such block, so it has no channel.
 */
public class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
