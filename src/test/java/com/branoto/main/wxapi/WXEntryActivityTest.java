/*
 * Checks that WeChat replies delivered to WXEntryActivity reach the app's share listener and its
 * WeChat sign-in. reply packs a response into a bundle, sends it through MMessageActV2 as WeChat
 * does, and builds WXEntryActivity from the intent that send started. The share half starts a
 * share and answers it. The sign-in half starts an auth request, answers it with a code and the
 * request's state, and lets the sign-in fetch a token and user info from stubbed WeChat endpoints.
 * Partners.Recorder collects both listeners' results in order.
 */
package com.branoto.main.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.telbezo.third.Partners;
import com.telbezo.third.auth.AuthUtils;
import com.telbezo.third.share.ShareHelper;
import com.telbezo.utils.Utils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Partners.Recorder recorder = new Partners.Recorder();
    private final List<String> results = recorder.results;

    @Test
    public void repliesReachTheShareListenerAndSignIn() throws Exception {
        Utils.init(app);
        Partners.install("com.tencent.mm");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper share = ShareHelper.getInstance();
        share.clickToShare(activity, null, 514);
        // The listener is set only after clickToShare, and the reply still reaches it.
        share.setShareListener(recorder);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // The entry activity finishes itself once it has handled the reply.
        assertTrue(reply(shared).isFinishing());
        assertEquals("[shared 4]", results.toString());

        AuthUtils.getInstance().init(recorder);
        AuthUtils.getInstance().loginFromWechat(activity);
        // The auth request the app sent is rebuilt from the extras of the activity it started, so
        // its state can be echoed in the reply.
        SendAuth.Req req = new SendAuth.Req(shadowOf(app).getNextStartedActivity().getExtras());
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/sns/oauth2/access_token", "{\"access_token\":\"AT1\",\"openid\":\"OID1\"}");
        bodies.put("/sns/userinfo", "{\"nickname\":\"Wx\",\"sex\":0,\"unionid\":\"U1\",\"headimgurl\":\"\"}");
        // Requests to this host are answered from bodies by path, and the URLs asked are returned
        // in order: first the token request, then the user info request.
        List<HttpUrl> asked = Partners.answer("https://api.weixin.qq.com", bodies);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "CODE1";
        // The reply carries the same state as the request, as a real WeChat reply would.
        auth.state = req.state;
        reply(auth);
        // The sign-in result arrives only after both HTTP calls, so the test waits for the second
        // recorded result.
        Partners.await(() -> results.size() == 2);
        // The second result joins the stubbed nickname, open id and union id.
        assertEquals("770 Wx 3 OID1 U1", results.get(1));
        // The code from the reply goes into the token request, and the token from its answer into
        // the user info request.
        assertEquals("CODE1", asked.get(0).queryParameter("code"));
        assertEquals("wx_app_id", asked.get(0).queryParameter("appid"));
        assertEquals("AT1", asked.get(1).queryParameter("access_token"));
    }

    /** Sends resp to the app's WXEntryActivity the way WeChat answers, and returns the activity. */
    private Activity reply(BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // The token extra is added to the intent that MMessageActV2 started before WXEntryActivity
        // is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
