/*
 * Opens the system app details screen for the given package, through a package-scheme URI on the
 * settings intent.
 */
package com.telbezo.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of an app.
 */
public class SystemSettingUtil {

    public static void intent2SystemSetting(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }
}
