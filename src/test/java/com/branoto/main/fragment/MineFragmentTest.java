/*
 * Robolectric tests of the Mine tab (tab 1 of the signed-in main page) and of the pages its rows
 * open. open() taps a row and returns the next started intent. Tests check that intent with
 * assertOpened and, when the page's own content matters, build it into an activity. Logging out, a
 * route registered at test time, and saving the official-account picture are each checked through
 * their effects on preferences, the router, broadcasts and external storage.
 */
package com.branoto.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.Screens;
import com.branoto.main.activity.LoginActivity;
import com.branoto.main.activity.MH5Activity;
import com.branoto.main.activity.MainActivity;
import com.branoto.main.activity.PersonalActivity;
import com.branoto.main.activity.PublicNumberActivity;
import com.branoto.main.activity.TecnologyappendActivity;
import com.branoto.main.activity.downloadbean.WantTestActivity;
import com.branoto.main.bean.LoginBean;
import com.telbezo.utils.SharedPrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.branoto.main.Screens.NAME;
import static com.branoto.main.Screens.assertOpened;
import static com.branoto.main.Screens.nextStarted;
import static com.branoto.main.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row and gives the page it opens. */
    private static Intent open(View mine, int row) {
        tap(mine.findViewById(row));
        return nextStarted();
    }

    @Test
    public void showsCandidateAndLogsOut() {
        MainActivity main = Screens.signedInMainPage();
        View mine = Screens.tab(main, 1);
        // The tab shows the app's version name.
        assertEquals("1.0.0", text(mine, R.id.tv_version_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_mine_login).getVisibility());
        // When signed in, the login row shows the candidate's name.
        assertEquals(NAME, text(mine, R.id.tv_mine_login));

        // Tapping the login row while signed in logs out. It opens the login page, clears islogin
        // and the stored user, resets the row text and finishes the main page. A second tap still
        // opens the login page.
        assertOpened(LoginActivity.class, open(mine, R.id.tv_mine_not_login));
        assertFalse(SharedPrefUtil.getBoolean("islogin"));
        assertNull(SharedPrefUtil.getObject("userinfo"));
        assertEquals("点击登录", text(mine, R.id.tv_mine_not_login));
        assertTrue(main.isFinishing());
        assertOpened(LoginActivity.class, open(mine, R.id.tv_mine_not_login));
    }

    @Test
    public void shownBeforeItsViewWithAStoredUser() {
        LoginBean user = new LoginBean();
        user.setInfo(new LoginBean.InfoBean());
        SharedPrefUtil.putObject("userinfo", user);
        // Calling setUserVisibleHint before the fragment has a view must not throw or drop the
        // stored user.
        new MineFragment().setUserVisibleHint(true);
        assertNotNull(SharedPrefUtil.getObject("userinfo"));
    }

    @Test
    public void rowsAndBookingOpenTheirPages() {
        View mine = Screens.tab(Screens.signedInMainPage(), 1);
        Intent personalIntent = open(mine, R.id.rl_modify_password15);
        assertOpened(PersonalActivity.class, personalIntent);
        // The personal page fills name, school and teacher from the signed-in candidate.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, personalIntent).setup().get();
        assertEquals(NAME, text(personal.getWindow().getDecorView(), R.id.tv_name_new));
        assertEquals("第一中学", text(personal.getWindow().getDecorView(), R.id.tv_stu_name));
        assertEquals("王老师", text(personal.getWindow().getDecorView(), R.id.tv_whitch_teacher));
        // The two group rows and their dividers are hidden, while the divider vuew4 stays visible.
        for (int id : new int[]{R.id.ll_groupname, R.id.vuew2, R.id.ll_group_all_name, R.id.vuew3}) {
            assertEquals(View.GONE, personal.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, personal.findViewById(R.id.vuew4).getVisibility());

        Intent contactIntent = open(mine, R.id.rl_modify_password1512);
        assertOpened(TecnologyappendActivity.class, contactIntent);
        TecnologyappendActivity contact = Robolectric.buildActivity(TecnologyappendActivity.class, contactIntent).setup().get();
        // Tapping the phone number starts a dial intent for the number shown, without calling it.
        tap(contact.findViewById(R.id.tv_tc_phone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55501234", dial.getDataString());

        // The agreement and privacy rows both open MH5Activity and differ only in their title
        // extra. The next row opens with from set to new.
        Intent agreement = open(mine, R.id.rl_modify_password);
        assertOpened(MH5Activity.class, agreement);
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals("隐私政策", open(mine, R.id.rl_modify_password1).getStringExtra("title"));
        assertEquals("new", open(mine, R.id.rl_modify_password12).getStringExtra("from"));
        // The booking row opens the booking page. Without a booking, the waiting-room row is
        // refused with a toast.
        assertOpened(WantTestActivity.class, open(mine, R.id.iv_mine_goto_conver));
        tap(mine.findViewById(R.id.iv_mine_goto_wait));
        assertEquals("请先预约考试时间，场次！", ShadowToast.getTextOfLatestToast());
    }

    /** The rematch page has no class in this app: its permissions are asked, then its route is sent. */
    public static class RematchPage extends Activity {
    }

    @Test
    public void rematchAsksItsPermissionsThenSendsItsRoute() {
        // Registers a route group that maps the rematch path to RematchPage, so ARouter can
        // resolve the row's target. The last two arguments fill the priority and extra slots of
        // RouteMeta.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/main/rematch_dance_page",
                RouteMeta.build(RouteType.ACTIVITY, RematchPage.class, "/main/rematch_dance_page", "main", -1, Integer.MIN_VALUE)));
        View mine = Screens.tab(Screens.signedInMainPage(), 1);
        // Both permissions are granted up front, so the row does not stop at a permission request
        // before it sends the route.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertOpened(RematchPage.class, open(mine, R.id.rl_modify_password15121));
    }

    @Test
    public void officialAccountPictureIsSavedToPicturesAndScanned() {
        View mine = Screens.tab(Screens.signedInMainPage(), 1);
        Intent intent = open(mine, R.id.rl_modify_password151);
        assertOpened(PublicNumberActivity.class, intent);
        PublicNumberActivity page = Robolectric.buildActivity(PublicNumberActivity.class, intent).setup().get();
        // A long press opens the save dialog, btn_left starts saving, and 3 s of idling lets the
        // save finish.
        page.findViewById(R.id.iv_now_pic).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Exactly one non-empty file lands in the public Pictures folder.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // A media-scan broadcast names the same absolute path as the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getAbsolutePath(), scan.getDataString());
    }
}
