package com.telbezo.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    public static String getMetaDataInApp(String key) {
        Bundle data = metaData();
        return data == null ? "" : data.getString(key, "");
    }

    /**
     * @param anyType true for keys whose values the manifest may hold as numbers or booleans:
     *                the value is read whatever its type and given as a string.
     */
    public static String getMetaDataInApp(String key, boolean anyType) {
        if (!anyType) {
            return getMetaDataInApp(key);
        }
        Bundle data = metaData();
        Object value = data == null ? null : data.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Bundle metaData() {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
