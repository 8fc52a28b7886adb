/*
 * Drives MainLoginPresenter against the BackendRule server and records what it reports to its
 * view. The view is a dynamic proxy that stores each callback's name and arguments in calls. Each
 * test starts a request, then awaitCall idles until the expected callback name appears and returns
 * its first argument. The cases cover a successful login, a reply carrying another code, a refused
 * signature, a stopped server, and an expired session that sends the open screen to login.
 */
package com.branoto.main.presenter;

import android.app.Application;

import com.branoto.main.BackendRule;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.view.MainLoginView;
import com.branoto.main.activity.LoginActivity;
import com.telbezo.base.BaseActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainLoginPresenterTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The view's callbacks by name, with their arguments. */
    private final Map<String, Object[]> calls = new HashMap<>();
    /**
     * Every view method lands in this handler, so any callback name can be awaited; a callback
     * that fires twice keeps only its latest arguments.
     */
    private final MainLoginPresenter presenter = new MainLoginPresenter((MainLoginView) Proxy.newProxyInstance(
            MainLoginView.class.getClassLoader(), new Class[]{MainLoginView.class}, (p, m, args) -> calls.put(m.getName(), args)));

    private Object awaitCall(String name) {
        // Replies come back asynchronously, so this idles until the named callback is recorded;
        // the callback must take at least one argument, as only the first is returned.
        BackendRule.idleUntil(() -> calls.containsKey(name));
        return calls.get(name)[0];
    }

    private void login(String name, String idNumber) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("aid", "1001");
        map.put("name", name);
        map.put("phone", idNumber);
        presenter.getAuthDetail(map);
    }

    @Test
    public void signedLoginReachesTheServerAndItsReplyTheView() {
        login("张小明", "110101200801011234");
        LoginBean bean = (LoginBean) awaitCall("onRequestAuthDetailSuccess");
        assertEquals("u-1", bean.getInfo().getUID());
        // The batch's date list has one entry per session the server holds, so the whole reply
        // reached the view.
        assertEquals(backend.server.sessions().size(), bean.getBatch().getListDate().size());
    }

    @Test
    public void anotherCodeGivesItsMsg() {
        // With the identity number "000" the server answers with another code, and the message it
        // sends is what the view receives.
        login("张小明", "000");
        assertEquals("未查询到选手信息，请核对姓名和证件号", awaitCall("onRequestFailed"));
    }

    @Test
    public void aWrongSignatureIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Overwriting the sKey meta-data in the app's package info makes the request go out signed
        // with a key the server refuses.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("sKey", "1");
        login("张小明", "110101200801011234");
        assertEquals("签名错误", awaitCall("onRequestFailed"));
    }

    @Test
    public void aTransportFailureGivesTheNetworkMessage() {
        // With the server stopped the request fails in transport, and the view gets the generic
        // network message instead of a server message.
        backend.server.stop();
        login("张小明", "110101200801011234");
        assertEquals("网络请求失败,请稍后重试", awaitCall("onRequestFailed"));
    }

    @Test
    public void anExpiredSessionSendsTheOpenScreenToLogin() {
        // A screen must be open for the expired-session reply to start LoginActivity from it;
        // "gone" is a uid the server has no session for.
        Robolectric.buildActivity(BaseActivityTest.Screen.class).setup();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", "gone");
        presenter.getTest(map);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        BackendRule.idleUntil(() -> app.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // The redirect replaces the success callback, which is never recorded.
        assertFalse(calls.containsKey("getChoiceTestSuccess"));
    }
}
