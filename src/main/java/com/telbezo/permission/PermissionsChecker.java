/*
 * Checks runtime permissions against the application context and reports whether any permission in
 * a set is denied.
 */
package com.telbezo.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * 处理运行时权限处理
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps only the application context, so the checker does not hold the Activity it was
        // built from.
        mContext = context.getApplicationContext();
    }

    /**
     * 判断权限集合
     *
     * @param permissionStr 权限
     * @return 有 false
     */
    public boolean lacksPermissions(String... permissionStr) {
        // Returns true at the first denied permission. An empty array skips the loop and returns
        // false, which means nothing is lacking.
        for (String permission : permissionStr) {
            Log.e("lacksPermissions", "lacksPermissions   :   " + lacksPermission(permission));
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     *
     * @param permission 权限
     * @return 有 false
     */
    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
