/*
 * Checks the in-app web page. It shows the title extra and loads the url extra. It hands tel: and
 * mailto: links to a system ACTION_VIEW intent instead of loading them, and it closes on back.
 * Only the URL recorded by the WebView shadow is checked, not page content.
 */
package com.branoto.main.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.branoto.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.branoto.main.Screens.nextStarted;
import static com.branoto.main.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MH5ActivityTest {

    @Test
    public void showsTitleLoadsUrlHandsOnTelAndMailAndCloses() {
        Intent intent = new Intent().putExtra("title", "用户协议").putExtra("url", "http://127.0.0.1:1/protocol.html");
        MH5Activity page = Robolectric.buildActivity(MH5Activity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_common_title)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/protocol.html", shadowOf(web).getLastLoadedUrl());

        // Each link must be reported as handled and must start one ACTION_VIEW intent whose data
        // is the link unchanged.
        for (String link : new String[]{"tel:01055501234", "mailto:a@b.example"}) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            Intent system = nextStarted();
            assertEquals(Intent.ACTION_VIEW, system.getAction());
            assertEquals(link, system.getDataString());
        }

        tap(page.findViewById(R.id.iv_common_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkNoAppOpensLeavesThePageOpen() {
        MH5Activity page = Robolectric.buildActivity(MH5Activity.class, new Intent().putExtra("url", "http://127.0.0.1:1/protocol.html")).setup().get();
        // With activity checking on, starting an intent that no app resolves throws. The page must
        // still report the link handled and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:01055501234"));
        assertFalse(page.isFinishing());
    }
}
