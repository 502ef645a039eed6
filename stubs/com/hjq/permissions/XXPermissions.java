// Stand-in for the hjq XXPermissions library (not served): asks Android whether a permission is granted.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

public class XXPermissions {
    public static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        // Special permissions besides storage get plain checkSelfPermission here, unlike
        // XXPermissions.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
