/*
 * Exercises ShareHelper, the singleton that takes a ShareInfoBean and a target code and reports
 * outcomes to a listener. The first test sends one bean through codes 513 and 514, which must each
 * leave as a WeChat Intent carrying the bean's title and url, then through 515 and 516, after
 * which the recorder must hold exactly two entries. The second test releases the singleton first.
 * It then checks that a listener attached with setShareListener before any init, and one attached
 * with initShareListener, each hear the result of a 516 share.
 */
package com.telbezo.third.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telbezo.third.Partners;
import com.telbezo.third.share.bean.ShareInfoBean;
import com.telbezo.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void eachTargetSharesTheBean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Partners.install("com.tencent.mm");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Partners.Recorder recorder = new Partners.Recorder();
        ShareHelper helper = ShareHelper.getInstance();
        helper.init(activity);
        helper.setShareListener(recorder);
        ShareInfoBean bean = new ShareInfoBean();
        bean.setTitle("Mock session");
        bean.setDesc("Book a seat");
        bean.setUrl("http://127.0.0.1/share");

        // The scene check below ties 513 to the WeChat timeline and 514 to a chat session.
        for (int code : new int[]{513, 514}) {
            helper.clickToShare(activity, bean, code);
            Intent[] sent = new Intent[1];
            // The request may be sent after clickToShare returns, so the next started activity is
            // polled into a one-slot array, which the lambda can assign to where a plain local
            // could not be.
            Partners.await(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertNotNull("WeChat request for " + code, sent[0]);
            // The request must go to WeChat's own package.
            assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
            SendMessageToWX.Req req = new SendMessageToWX.Req(sent[0].getExtras());
            assertEquals(code == 513 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession, req.scene);
            assertEquals("Mock session", req.message.title);
            assertEquals("http://127.0.0.1/share", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }

        helper.clickToShare(activity, bean, 515);
        helper.clickToShare(activity, bean, 516);
        helper.onActivityResult(new Intent());
        // After 515, 516 and one onActivityResult call the recorder must read shared 2 then shared
        // 516, so the 513 and 514 shares added no entries.
        assertEquals("[shared 2, shared 516]", recorder.results.toString());
    }

    @Test
    public void listenerSetBeforeInitOrByInitShareListenerHearsWeiboResults() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Test order is not fixed, so the singleton is released first instead of relying on what
        // another test left in it.
        ShareHelper.getInstance().release();
        ShareHelper helper = ShareHelper.getInstance();
        ShareInfoBean bean = new ShareInfoBean();
        bean.setTitle("Mock session");
        bean.setDesc("Book a seat");
        bean.setUrl("http://127.0.0.1/share");
        Partners.Recorder first = new Partners.Recorder();
        // No init(activity) comes before this, so the listener must be kept and called on a helper
        // that was never initialised.
        helper.setShareListener(first);
        helper.clickToShare(activity, bean, 516);
        helper.onActivityResult(new Intent());
        Partners.Recorder second = new Partners.Recorder();
        helper.initShareListener(second);
        helper.clickToShare(activity, bean, 516);
        helper.onActivityResult(new Intent());
        // Each recorder holds exactly one entry: the first heard only its own share, and the
        // second took over for the later share.
        assertEquals("[shared 516]", first.results.toString());
        assertEquals("[shared 516]", second.results.toString());
    }
}
