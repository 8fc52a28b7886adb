/*
 * Checks the splash screen's start path over four launches that share stored settings. The consent
 * dialog shows first: declining opens EasyLookActivity and stores no agreement, while accepting
 * stores isagreerule and opens login marked as coming from "splash". A later launch skips the
 * dialog, and once islogin is set the main page opens instead.
 */
package com.branoto.main.activity;

import android.app.Dialog;
import android.content.Intent;

import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.view.DialogAgreement;
import com.telbezo.utils.SharedPrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.branoto.main.Screens.assertOpened;
import static com.branoto.main.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void consentFirstThenStraightToLoginOrMainPage() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof DialogAgreement && consent.isShowing());
        consent.findViewById(R.id.tv_cancel).performClick();
        assertOpened(EasyLookActivity.class, nextStarted());
        assertFalse(SharedPrefUtil.getBoolean("isagreerule"));

        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(SharedPrefUtil.getBoolean("isagreerule"));
        Intent login = nextStarted();
        assertOpened(LoginActivity.class, login);
        assertEquals("splash", login.getStringExtra("from"));

        // Clears the dialogs from earlier launches, so the null check below sees only what this
        // launch shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertOpened(LoginActivity.class, nextStarted());

        // Consent is already stored, so this flag alone turns the same launch from login to the
        // main page.
        SharedPrefUtil.putParam("islogin", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = nextStarted();
        assertOpened(MainActivity.class, main);
        assertEquals("splash", main.getStringExtra("from"));
    }
}
