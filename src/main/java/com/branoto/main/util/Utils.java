package com.branoto.main.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's small helpers: version, double taps, the server's date strings, network state.
 */
public final class Utils {

    /** A second tap on the same view within this time is a repeat. */
    private static final long FAST_CLICK_MS = 500;
    private static long sLastClickTime;
    private static int sLastClickId;

    private Utils() {
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * @return true when the same view was tapped less than FAST_CLICK_MS ago.
     */
    public static boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == sLastClickId && now - sLastClickTime < FAST_CLICK_MS;
        sLastClickId = viewId;
        sLastClickTime = now;
        return fast;
    }

    /**
     * @param time "yyyy-MM-dd HH:mm:ss"
     * @return its epoch milliseconds, or null when it can't be read.
     */
    public static Long timeStrToSecondNew(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** The day of the date as "yyyy-MM-dd". */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** Decodes URL-encoded text; text that isn't is given back as it is. */
    public static String unencode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
