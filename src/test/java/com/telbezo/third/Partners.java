package com.telbezo.third;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.telbezo.net.base.ApiFactory;
import com.telbezo.third.auth.bean.AuthUserBean;
import com.telbezo.third.auth.listener.ThirdLoginListener;
import com.telbezo.third.share.listener.ShareListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Test support: partner apps installed on the Robolectric device, partner servers answered in
 * the test, and waiting for worker threads to post their result to the main thread.
 */
public final class Partners {
    private Partners() {
    }

    /** Writes down every share result and sign-in it is told of. */
    public static class Recorder implements ShareListener, ThirdLoginListener {
        public final List<String> results = new ArrayList<>();

        @Override
        public void onResult(int type) {
            results.add("shared " + type);
        }

        @Override
        public void onError(int type) {
            results.add("error " + type);
        }

        @Override
        public void onCancel(int type) {
            results.add("cancel " + type);
        }

        @Override
        public void onComplete(int type, AuthUserBean user) {
            results.add(type + " " + user.getNickname() + " " + user.getSex() + " " + user.getOpenId() + " " + user.getUnionid());
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onError(String errorMsg) {
            results.add(errorMsg);
        }
    }

    /** Installs a package; WeChat's gets the signature its SDK checks before it sends a request. */
    public static void install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        if ("com.tencent.mm".equals(packageName)) {
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Every request the app sends to baseUrl is answered here (by path, from bodies) and never
     * leaves the JVM; returns the URLs asked for.
     */
    public static List<HttpUrl> answer(String baseUrl, Map<String, String> bodies) {
        List<HttpUrl> asked = new ArrayList<>();
        ApiFactory.getInstance().getClientMap().put(baseUrl, new OkHttpClient.Builder().addInterceptor(chain -> {
            asked.add(chain.request().url());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"),
                            bodies.get(chain.request().url().encodedPath()))).build();
        }).build());
        return asked;
    }
}
