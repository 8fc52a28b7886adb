package com.branoto.main;

import android.os.Looper;

import com.branoto.server.StandInServer;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.Utils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in backend (stubs/server) on 127.0.0.1 for each test and points
 * the app's base_url setting at it. Use as {@code @Rule public BackendRule backend = new BackendRule();}
 * in a Robolectric test; {@code backend.server} is the running server.
 */
public class BackendRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        Utils.init(RuntimeEnvironment.getApplication());
        // ARouter's init runs once per process, so it still holds the Application of an earlier
        // test; routes must start this test's activities.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        SharedPrefUtil.putParam("base_url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper (where replies are observed) until the condition holds; fails after 10 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met within 10 s");
    }
}
