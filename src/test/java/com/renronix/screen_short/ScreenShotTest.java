/*
 * Tests the screenshot popup end to end under Robolectric. Media is a content provider that
 * answers every query with one row: the data column holds the last saved picture and every other
 * column holds the current time in seconds. screenshot writes a PNG, points Media at it and
 * notifies the images URI, so the app finds a fresh picture and shows its popup. The tests then
 * check the popup's placement and timeout, its share sheet, and its feedback and customer-service
 * entries, whose ARouter routes are pointed at OtherAppPage.
 */
package com.renronix.screen_short;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.branoto.main.BackendRule;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telbezo.base.BaseActivityTest;
import com.telbezo.third.share.ShareHelper;
import com.telbezo.utils.SharedPrefUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {

    /** The media store: its newest picture is the last one "taken". */
    public static class Media extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates reads the path the test sets before
         * each notification.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Any column other than the data column gets the current time in seconds, so the
                // picture always looks just taken; the caller must pass a projection.
                row[i] = MediaStore.Images.ImageColumns.DATA.equals(projection[i]) ? path : System.currentTimeMillis() / 1000;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The feedback and chat pages belong to other apps. */
    public static class OtherAppPage extends Activity {
    }

    /** Points ARouter at this test's Application and base_url at the stand-in backend. */
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private BaseActivityTest.Screen screen;

    @Before
    public void setUp() {
        // The image read permission is granted so the app may query the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Registering Media under the MediaStore authority routes the app's image queries to it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        screen = Robolectric.buildActivity(BaseActivityTest.Screen.class).setup().get();
    }

    /** Takes a screenshot and gives the popup it brings up. */
    private PopupWindow screenshot(String name) throws IOException {
        File dir = new File(app.getCacheDir(), "Screenshots");
        dir.mkdirs();
        File picture = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real PNG the size of a phone screen is written, so the file is a decodable
            // picture.
            Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = picture.getPath();
        // Notifying the images URI is what tells the app a new picture exists; idling the main
        // looper then runs its handling and shows the popup before this returns.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void screenshotShowsPopupAtRightEdgeForFiveSeconds() throws IOException {
        PopupWindow popup = screenshot("Screenshot_1.png");
        assertTrue(popup instanceof ScreenPicPopWindow && popup.isShowing());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        // Only the horizontal bits of the gravity are compared, so any vertical placement passes.
        assertEquals(Gravity.RIGHT, params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // After five seconds of looper time the popup closes on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(popup.isShowing());
    }

    @Test
    public void shareOpensTheSheetWhoseEntriesHandTheirCodes() throws IOException {
        PopupWindow popup = screenshot("Screenshot_2.png");
        // Each pair is a sheet entry's view id and the share code a click on it must set.
        int[][] entries = {{R.id.mRlWeixinCircle, 5}, {R.id.mRlWechat, 4}, {R.id.mRlWeibo, 3}, {R.id.mRlQQ, 2}};
        for (int[] entry : entries) {
            // mShareType is reset first, so each value is shown to come from that entry's click;
            // the sheet is reopened from the same popup each time.
            ShareHelper.getInstance().mShareType = 0;
            popup.getContentView().findViewById(R.id.ln_share).performClick();
            PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
            assertTrue(sheet != popup && sheet.isShowing());
            sheet.getContentView().findViewById(entry[0]).performClick();
            assertEquals(entry[1], ShareHelper.getInstance().mShareType);
            // Choosing an entry closes the sheet.
            assertFalse(sheet.isShowing());
        }
    }

    @Test
    public void customerServiceAsksForLoginThenSendsThePictureToAccount2() throws IOException {
        // The uikit and mine route groups are registered so that navigating to the chat and
        // feedback paths opens OtherAppPage.
        for (String[] group : new String[][]{{"uikit", "/uikit/P2PMessageActivity"}, {"mine", "/mine/feed_back_page"}}) {
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(group[1],
                    RouteMeta.build(RouteType.ACTIVITY, OtherAppPage.class, group[1], group[0], -1, Integer.MIN_VALUE)));
        }
        PopupWindow popup = screenshot("Screenshot_3.png");
        popup.getContentView().findViewById(R.id.ln_feedback).performClick();
        // Feedback hands the picture's path on as the "singlepic" extra.
        assertEquals(Media.path, shadowOf(app).getNextStartedActivity().getStringExtra("singlepic"));

        // With no token stored, customer service closes the popup, opens LoginActivity and sends
        // nothing.
        popup.getContentView().findViewById(R.id.ln_kejie).performClick();
        assertFalse(popup.isShowing());
        assertEquals("com.branoto.main.activity.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MsgService.Outbox.SENT.isEmpty());

        // Once a token is stored, a new screenshot is needed because the first popup is closed;
        // this time the picture goes out as a P2P message to account "2" and the chat page opens
        // for that account.
        SharedPrefUtil.putParam("token", "t-1");
        screenshot("Screenshot_4.png").getContentView().findViewById(R.id.ln_kejie).performClick();
        IMMessage message = MsgService.Outbox.SENT.get(0);
        assertEquals("2", message.getSessionId());
        assertEquals(SessionTypeEnum.P2P, message.getSessionType());
        assertEquals(Media.path, message.getFile().getPath());
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(OtherAppPage.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("account"));
    }
}
