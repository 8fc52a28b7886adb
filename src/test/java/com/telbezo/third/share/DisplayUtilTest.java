/*
 * Checks the share sheet that DisplayUtil shows. Each of three icons must close the sheet and
 * leave ShareHelper holding the expected share type, and the two WeChat icons must also send a
 * request that carries the page title and the right scene. The sheet is shown anew for each target
 * and read back through getDialog. WeChat is installed first so that its requests leave as
 * Intents. A last run checks that the cancel button closes the sheet, and a second test checks the
 * color given to the cancel label.
 */
package com.telbezo.third.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import com.telbezo.third.Partners;
import com.telbezo.third.R;
import com.telbezo.third.share.dialog.ShareDialog;
import com.telbezo.third.share.shareutil.DisplayUtil;
import com.telbezo.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilTest {

    @Test
    public void sheetSharesThroughEachTargetAndCancelCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Partners.install("com.tencent.mm");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayUtil display = new DisplayUtil();
        // Each pair is an icon id and the share type ShareHelper must hold after its click: WeChat
        // chat 4, WeChat timeline 5, QQ 2.
        int[][] targets = {{R.id.iv_share_wx, 4}, {R.id.iv_share_wx_circle, 5}, {R.id.iv_share_qq, 2}};
        for (int[] target : targets) {
            display.showSharePopu(activity, "Mock session", "http://127.0.0.1/s", "Book a seat", "", 0, false);
            ShareDialog dialog = display.getDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(target[0]).performClick();
            // The sheet may close after the click returns, so the test waits for it instead of
            // checking at once.
            Partners.await(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
            assertEquals(target[1], ShareHelper.getInstance().getShareType());
            // Read for every target, QQ included, so that an Intent left by one target is never
            // taken for the next target's request.
            Intent sent = shadowOf(app).getNextStartedActivity();
            if (target[1] == 2) {
                // Only the WeChat targets are rebuilt and checked for title and scene.
                continue;
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
            assertEquals("Mock session", req.message.title);
            // Type 5 must reach the WeChat timeline and type 4 a chat session.
            assertEquals(target[1] == 5 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession, req.scene);
        }
        display.showSharePopu(activity, "Mock session", "http://127.0.0.1/s", "Book a seat", "", 0, false);
        display.getDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(display.getDialog().isShowing());
    }

    @Test
    public void cancelTakesAnOpaqueColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setCancel returns the label, so its color is read straight off the result; the opaque
        // Color.RED must come back unchanged.
        assertEquals(Color.RED, new ShareDialog(activity).setCancel("", 0, Color.RED).getCurrentTextColor());
    }
}
