/*
 * Keeps one Application for the process and counts its activities between onStart and onStop. init
 * must run before getApp, which throws otherwise. Calling init again with the same Application
 * returns at once, so the lifecycle callbacks are registered only once per Application.
 */
package com.telbezo.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the Application for the helpers that need a Context, and counts the started activities.
 */
public final class Utils {

    private static Application sApp;
    private static int sStartedCount;

    private Utils() {
    }

    public static void init(Application app) {
        if (sApp == app) {
            return;
        }
        sApp = app;
        // Reset so that the count begins from this Application's activities.
        sStartedCount = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Each stop balances a start, so the count is the number of activities started but
                // not yet stopped. When one activity opens another, the new one starts before the
                // old one stops, so the count does not fall to zero in between.
                sStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Application getApp() {
        if (sApp == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return sApp;
    }

    /**
     * True while at least one activity of the app is started.
     */
    public static boolean isAppForeground() {
        return sStartedCount > 0;
    }
}
