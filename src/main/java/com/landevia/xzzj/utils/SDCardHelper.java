package com.landevia.xzzj.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the app's files live: the shared storage, or a second (removable) storage if one is found. */
public final class SDCardHelper {
    private static String secondStorage;

    private SDCardHelper() {
    }

    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Looks for a second external storage volume. */
    public static void detectSecondStorage(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs.length > 1 && dirs[1] != null) {
            String path = dirs[1].getAbsolutePath();
            int android = path.indexOf("/Android/");
            secondStorage = android > 0 ? path.substring(0, android) : path;
        }
    }

    /** The second storage, or the shared storage when there is none. */
    public static String getSecondStorageDirectory() {
        return secondStorage != null ? secondStorage : getExternalStorageDirectory();
    }
}
