/*
 * Covers the signed-in main page: its two tabs with their titles and icons, and the exit dialog
 * that back raises. It also covers the version check, which queues VersionJobService when the
 * backend offers a newer version code. The update test then runs the job's work directly and
 * checks that the downloaded package reaches the installer through the file provider. The before
 * step empties JobIntentService's static enqueuer map, so each test's page enqueues against its
 * own JobScheduler.
 */
package com.branoto.main.activity;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.viewpager2.widget.ViewPager2;

import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.Screens;
import com.branoto.main.api.LoginApi;
import com.branoto.main.versionupdate.VersionJobService;
import com.google.android.material.tabs.TabLayout;
import com.telbezo.net.base.Api;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

import static com.branoto.main.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** JobIntentService keeps its enqueuer, with an earlier test's JobScheduler, in a static map. */
    @Before
    public void forgetEarlierJobSchedulers() throws ReflectiveOperationException {
        // Without clearing, an enqueuer cached by an earlier test would keep submitting to that
        // test's scheduler, and updateJob would find nothing here.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /**
     * Scans this application's pending jobs for the one whose service is VersionJobService, and
     * returns null when none is queued.
     */
    private static JobInfo updateJob() {
        for (JobInfo job : RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(VersionJobService.class.getName())) {
                return job;
            }
        }
        return null;
    }

    @Test
    public void tabsAndBack() {
        MainActivity page = Screens.signedInMainPage();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        int[] icons = {R.drawable.main_home_page_selector, R.drawable.main_mine_selector};
        String[] titles = {"首页", "我的"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title)).getText());
            ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_main_tab);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Clicking the second tab's view moves the ViewPager2 to item 1.
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, ((ViewPager2) page.findViewById(R.id.view_pager)).getCurrentItem());

        // Back shows the exit dialog rather than leaving. btn_right dismisses it without
        // finishing; a second back followed by btn_left finishes the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.exit_App), ((TextView) leave.findViewById(R.id.tv_dialog_message)).getText().toString());
        leave.findViewById(R.id.btn_right).performClick();
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity page = Screens.signedInMainPage();
        // The stand-in offers version code 2 to this build (1): the update job is queued, and its
        // work downloads the package and hands it to the installer.
        BackendRule.idleUntil(() -> updateJob() != null);
        // Builds the job's work intent from a fresh version query with c set to 1, putting the
        // returned data under the version extra.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("c", "1");
        Intent work = new Intent().putExtra("version", Api.getApi(LoginApi.class).isNeedUpdate(map).blockingFirst().getData());
        // onHandleWork is not public, so it is invoked by reflection on a created service instead
        // of waiting for the scheduler to run the job.
        Method onHandleWork = VersionJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(Robolectric.buildService(VersionJobService.class).create().get(), work);
        // The installer intent must carry the APK MIME type and a file-provider content URI. The
        // downloaded file's length must equal that of the served file.
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.branoto.main.fileprovider/external_files/update.apk", install.getDataString());
        assertEquals(new File("stubs/server/com/branoto/server/files/update.apk").length(),
                new File(page.getExternalFilesDir(null), "update.apk").length());
    }

    @Test
    public void sameVersionQueuesNothing() throws InterruptedException {
        // Setting this package's versionCode to 2 matches the offered version, so no update job
        // may be queued.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.branoto.main");
        info.versionCode = 2;
        Screens.signedInMainPage();
        // A non-event has nothing to wait for, so the looper is idled 100 times with 10 ms sleeps,
        // about one second, before checking that no job exists.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(updateJob());
    }
}
