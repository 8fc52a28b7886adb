/*
 * Drives one login per provider against a prepared environment: QQ first without and then with its
 * package installed, then Weibo against a canned users/show.json reply, then WeChat once its
 * package is present. Logins report as strings in the recorder handed to AuthUtils.init, so each
 * step checks how many there are and what the latest says. All steps share the AuthUtils singleton
 * and the Partners setup, so their order matters: QQ's result must be the first entry and Weibo's
 * the second.
 */
package com.telbezo.third.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telbezo.third.Partners;
import com.telbezo.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class AuthUtilsTest {

    @Test
    public void signsInWithQqWeiboAndWechat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Partners.Recorder recorder = new Partners.Recorder();
        List<String> results = recorder.results;
        AuthUtils.getInstance().init(recorder);

        AuthUtils.getInstance().loginFromQQ(activity);
        // With no QQ package installed the login ends in this toast; the later check for exactly
        // one result shows that nothing was recorded here.
        assertEquals("请先安装qq", ShadowToast.getTextOfLatestToast());
        Partners.install("com.tencent.mobileqq");
        AuthUtils.getInstance().loginFromQQ(activity);
        assertEquals(1, results.size());
        // The expected line is 769, QQ followed by six word characters, 1, then two 32-character
        // tokens.
        assertTrue(results.get(0).matches("769 QQ\\w{6} 1 \\w{32} \\w{32}"));

        List<HttpUrl> asked = Partners.answer("https://api.weibo.com", Collections.singletonMap("/2/users/show.json",
                "{\"idstr\":\"5501\",\"screen_name\":\"Wb\",\"gender\":\"f\",\"avatar_large\":\"\"}"));
        AuthUtils.getInstance().loginFromSina(activity);
        // Unlike the QQ result, the Weibo one is awaited rather than read at once, since it
        // depends on the fetched profile.
        Partners.await(() -> results.size() == 2);
        // Traced from the canned reply: screen_name Wb, gender f given as 2, the empty
        // avatar_large as an empty field, then idstr 5501.
        assertEquals("771 Wb 2  5501", results.get(1));
        assertNotNull(asked.get(0).queryParameter("access_token"));

        Partners.install("com.tencent.mm");
        AuthUtils.getInstance().loginFromWechat(activity);
        // The WeChat login leaves as an Intent, and the auth request is rebuilt from its extras to
        // read scope and state.
        Intent sent = shadowOf(app).getNextStartedActivity();
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertNotNull(req.state);
    }
}
