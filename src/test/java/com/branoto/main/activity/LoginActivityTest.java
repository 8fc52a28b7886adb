/*
 * Walks the login screen through each validation message in turn, the SMS code request with its
 * resend countdown, and finally a successful sign-in against the backend. login fills name and ID,
 * clears toasts, taps the button and waits for the expected toast text. Each call fixes the field
 * the previous toast complained about, so the order of calls is the order of checks being proved.
 */
package com.branoto.main.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.bean.LoginBean;
import com.telbezo.utils.SharedPrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.branoto.main.Screens.ID_NUMBER;
import static com.branoto.main.Screens.NAME;
import static com.branoto.main.Screens.assertOpened;
import static com.branoto.main.Screens.awaitStarted;
import static com.branoto.main.Screens.nextStarted;
import static com.branoto.main.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private LoginActivity page;

    private void login(String name, String idNumber, String expectedToast) {
        ((TextView) page.findViewById(R.id.et_ligin_name)).setText(name);
        ((TextView) page.findViewById(R.id.et_login_idnumber)).setText(idNumber);
        // Resetting first means the wait below matches only a toast raised by this tap, not an
        // earlier one with the same text.
        ShadowToast.reset();
        tap(page.findViewById(R.id.btn_login));
        // null means success is expected, and the caller waits for the started intent instead of a
        // toast.
        if (expectedToast != null) {
            BackendRule.idleUntil(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void checksSendsSmsAndSignsIn() {
        page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The page fetches and stores an activity id on start; waiting for it keeps the later
        // steps after that request.
        BackendRule.idleUntil(() -> !SharedPrefUtil.getString("activityid").isEmpty());
        tap(page.findViewById(R.id.tv_agreement));
        assertEquals("用户协议", nextStarted().getStringExtra("title"));
        // A second nextStarted returning null proves that one tap started exactly one page.
        assertNull("one tap opens one page", nextStarted());
        login("", "", "请输入选手姓名");
        login(NAME, "", "请输入选手证件号");
        login(NAME, ID_NUMBER, "请阅读并勾选页面协议");

        ((TextView) page.findViewById(R.id.et_login_phonenumber)).setText("13800000000");
        TextView sms = page.findViewById(R.id.btn_get_verification_code);
        tap(sms);
        // The resend label counts down from 300 s; 300 or 299 allows one tick before the check,
        // and 60 s of looper time moves it to 240 or 239.
        BackendRule.idleUntil(() -> sms.getText().toString().startsWith("重新发送"));
        assertTrue(backend.server.smsCodes.containsKey("13800000000"));
        assertTrue(sms.getText().toString().matches("重新发送(300|299)s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(sms.getText().toString().matches("重新发送(240|239)s"));

        page.findViewById(R.id.ckb_agreement).performClick();
        login(NAME, ID_NUMBER, "请输入验证码");
        TextView code = page.findViewById(R.id.et_verification_code);
        // A leading 0 makes a code that differs from the one sent to that number, so the server
        // answers with the wrong-code message.
        code.setText("0" + backend.server.smsCodes.get("13800000000"));
        login(NAME, ID_NUMBER, "验证码错误");
        code.setText(backend.server.smsCodes.get("13800000000"));
        // A correct code with a name the server has no candidate for gets the candidate-not-found
        // message.
        login("王五", ID_NUMBER, "未查询到选手信息，请核对姓名和证件号");
        // With every field valid the page opens MainActivity, stores islogin and the returned
        // user, and finishes.
        login(NAME, ID_NUMBER, null);
        Intent main = awaitStarted();
        assertOpened(MainActivity.class, main);
        assertTrue(SharedPrefUtil.getBoolean("islogin"));
        assertEquals(NAME, ((LoginBean) SharedPrefUtil.getObject("userinfo")).getInfo().getUserName());
        assertTrue(page.isFinishing());
    }
}
