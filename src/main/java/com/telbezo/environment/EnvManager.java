/*
 * Keeps the selected server environment in one lazily created instance and publishes its settings.
 * Each fetchEnv call reads the environment from shared preferences. setupEnv runs at construction
 * and after each changeEnv. It writes the base URLs back to preferences for other code and stores
 * the sensor URL, the flags and netEasyIMAppKey in fields. Those fields reflect the last setupEnv
 * run, not later preference edits made elsewhere.
 */
package com.telbezo.environment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telbezo.utils.MetaDataUtils;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.Utils;

public class EnvManager {

    private static EnvManager mInstance;
    //神策地址
    private String sensorURL;
    private boolean isDev;
    private boolean isRel;
    private boolean isStore;

    private String netEasyIMAppKey;

    private EnvManager() {
        setupEnv();
    }

    /**
     * Created on first use. The constructor already runs setupEnv, so the getters return values as
     * soon as instance() returns.
     */
    public static EnvManager instance() {
        if (mInstance == null)
            mInstance = new EnvManager();
        return mInstance;
    }

    /**
     * The preference is written before recomputing, because setupEnv reads the environment back
     * from preferences.
     */
    public void changeEnv(@EnvironmentType int env) {
        SharedPrefUtil.putParam(Constants.PRF_ENV_STATUS, env);
        setupEnv();
    }

    /**
     * Also updates isStore as a side effect. An ENV_TYPE of Store forces Release whatever
     * PRF_ENV_STATUS holds. Otherwise a stored 0 maps to Development, and any other int, such as
     * 3, is returned unchanged.
     */
    public @EnvironmentType int fetchEnv() {
        //线上取
        if ("Store".equals(SharedPrefUtil.getString("ENV_TYPE"))) {
            isStore = true;
            return EnvironmentType.Release;
        }
        isStore = false;
        int mCurrentEnv = SharedPrefUtil.getInt(Constants.PRF_ENV_STATUS);
        if (mCurrentEnv == 0) //默认环境为开发环境
            return EnvironmentType.Development;
        return mCurrentEnv;
    }

    public String fetchEnvName() {
        String envName = "无";
        switch (fetchEnv()) {
            case EnvironmentType.Development:
                envName = "开发环境";
                break;
            case EnvironmentType.Release:
                envName = "线上环境";
                break;
        }
        return envName;
    }

    /**
     * Take a value that matches neither case, say 2. netEasyIMAppKey gets the dev key, but the
     * switch changes nothing, so the URLs, sensorURL, isDev and isRel keep their previous values.
     */
    private void setupEnv() {
        int env = fetchEnv();
        if (isStore) {
            netEasyIMAppKey = MetaDataUtils.getMetaDataInApp("rel_netEasyIMAppKey", false);
        } else {
            if (env == EnvironmentType.Release) {
                netEasyIMAppKey = MetaDataUtils.getMetaDataInApp("rel_netEasyIMAppKey", false);
            } else {
                netEasyIMAppKey = MetaDataUtils.getMetaDataInApp("dev_netEasyIMAppKey", false);
            }
        }
        switch (env) {
            case EnvironmentType.Development:
                SharedPrefUtil.putParam("base_url", Constants.develop);
                SharedPrefUtil.putParam("base_url_agreement", Constants.develop_agreement);
                SharedPrefUtil.putParam("base_socket_url", Constants.develop_socket);
                SharedPrefUtil.putParam("base_socket_port", Constants.develop_socket_port);
                sensorURL = Constants.develop_sensor;
                isDev = true;
                isRel = false;
                break;
            case EnvironmentType.Release:
                SharedPrefUtil.putParam("base_url", Constants.release);
                SharedPrefUtil.putParam("base_url_agreement", Constants.release_agreement);
                SharedPrefUtil.putParam("base_socket_url", Constants.release_socket);
                SharedPrefUtil.putParam("base_socket_port", Constants.release_socket_port);
                sensorURL = Constants.release_sensor;
                isDev = false;
                isRel = true;
                break;
        }
    }

    // 应用版本名称
    public static String getVersion() {
        // 获取packagemanager的实例
        Context ctx = Utils.getApp();
        PackageManager packageManager = ctx.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        String version = "";
        try {
            // If the package lookup fails, the method logs the error and returns an empty string.
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Exception", e.getMessage());
        }
        return version;
    }

    public String getSensorURL() {
        return sensorURL;
    }

    public boolean isStore(){
        return isStore;
    }
    public boolean isRel() {
        return isRel;
    }

    public boolean isDev() {
        return isDev;
    }

    public String getNetEasyIMAppKey() {
        return netEasyIMAppKey;
    }
}
