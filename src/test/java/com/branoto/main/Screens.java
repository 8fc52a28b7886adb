package com.branoto.main;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branoto.main.activity.LoginActivity;
import com.branoto.main.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.telbezo.utils.SharedPrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the start and the main page: taps, the screens the app opens, a signed-in main
 * page.
 */
public final class Screens {

    /** The registered candidate of the stand-in's data file. */
    public static final String NAME = "张小明", ID_NUMBER = "110101200801011234";

    private Screens() {
    }

    /** Taps a view after the double-tap guards (BaseActivity 200 ms, Utils.isFastClick 500 ms). */
    public static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started (by route or intent), or null. */
    public static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity (after a server reply) and gives its intent. */
    public static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        BackendRule.idleUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    public static void assertOpened(Class<?> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    /** Switches the main page to tab i (0 首页, 1 我的) and gives its view. */
    public static View tab(MainActivity main, int i) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(i).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
    }

    /**
     * Signs the candidate in on the login page, as a user does (with the SMS code), and opens the main page it starts
     * (storage already granted, so it asks for nothing).
     */
    public static MainActivity signedInMainPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BackendRule.idleUntil(() -> !SharedPrefUtil.getString("activityid").isEmpty());
        ((TextView) login.findViewById(R.id.et_ligin_name)).setText(NAME);
        ((TextView) login.findViewById(R.id.et_login_idnumber)).setText(ID_NUMBER);
        login.findViewById(R.id.ckb_agreement).performClick();
        ((TextView) login.findViewById(R.id.et_login_phonenumber)).setText("13800000000");
        View sms = login.findViewById(R.id.btn_get_verification_code);
        tap(sms);
        BackendRule.idleUntil(() -> !sms.isEnabled());
        // The code the server sent, as the app keeps it.
        ((TextView) login.findViewById(R.id.et_verification_code)).setText(SharedPrefUtil.getString("loginsms"));
        tap(login.findViewById(R.id.btn_login));
        Intent main = awaitStarted();
        assertOpened(MainActivity.class, main);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
