/*
 * Checks the page that SplashActivityTest reaches by declining consent. It opens with
 * DialogEasyModeAgree, and each of four rule rows shows one more dialog. Self-test starts a page
 * carrying 15 questions, and the explanation page links to the user agreement and privacy policy.
 * Agreeing stores isagreerule, opens login and finishes the page.
 */
package com.branoto.main.activity;

import android.content.Intent;

import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.view.DialogEasyModeAgree;
import com.google.gson.JsonParser;
import com.telbezo.utils.SharedPrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.branoto.main.Screens.assertOpened;
import static com.branoto.main.Screens.awaitStarted;
import static com.branoto.main.Screens.nextStarted;
import static com.branoto.main.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EasyLookActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void ruleDialogSelfTestExplanationAndOkToLogin() {
        EasyLookActivity page = Robolectric.buildActivity(EasyLookActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogEasyModeAgree);
        int[] ruleViews = {R.id.iv_common_back, R.id.ll_goto_login, R.id.ll_goto_appion, R.id.ll_goto_waittest};
        for (int id : ruleViews) {
            tap(page.findViewById(id));
        }
        // One dialog from opening plus one for each tapped row gives 1 + 4 = 5 shown dialogs.
        assertEquals(1 + ruleViews.length, ShadowDialog.getShownDialogs().size());

        tap(page.findViewById(R.id.ll_goto_testself));
        // The questions travel as one JSON array string under alltitle, so the count is taken on
        // the parsed array.
        String questions = (String) awaitStarted().getSerializableExtra("alltitle");
        assertEquals(15, JsonParser.parseString(questions).getAsJsonArray().size());

        tap(page.findViewById(R.id.iv_common_right));
        Intent explanation = nextStarted();
        assertOpened(EasyModePressionActivity.class, explanation);
        EasyModePressionActivity rows = Robolectric.buildActivity(EasyModePressionActivity.class, explanation).setup().get();
        tap(rows.findViewById(R.id.rl_modify_password));
        assertEquals("用户协议", nextStarted().getStringExtra("title"));
        tap(rows.findViewById(R.id.rl_modify_password1));
        Intent privacy = nextStarted();
        assertOpened(MH5Activity.class, privacy);
        assertEquals("隐私政策", privacy.getStringExtra("title"));

        // The agree button is looked up on the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(SharedPrefUtil.getBoolean("isagreerule"));
        assertOpened(LoginActivity.class, nextStarted());
        assertTrue(page.isFinishing());
    }
}
