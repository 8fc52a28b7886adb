package com.branoto.main;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.telbezo.environment.EnvManager;
import com.telbezo.utils.Utils;

import java.lang.reflect.Method;

/**
 * The app's start: the helpers' Application, the route tables and the environment's addresses.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ARouter.init(this);
        // ARouter looks for its route tables by scanning the installed dex files, so the groups are
        // also registered by hand: its own services ("arouter") and the app's pages ("main").
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$main());
        // init ran afterInit before the groups were there, which left the interceptor service
        // empty; it is package-private, hence the reflective call.
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Writes the chosen environment's base_url.
        EnvManager.instance();
    }
}
