/*
 * Forwards the file to FileUtil.saveToMediaStore, which files names ending in .mp4 as video and
 * all others as images.
 */
package com.landevia.xzzj.utils;

import android.content.Context;

import java.io.File;

/** Puts a downloaded file into the shared gallery. */
public final class AutoMediaStoreSaver {
    private AutoMediaStoreSaver() {
    }

    public static void saveFileToGallery(Context context, File file) {
        FileUtil.saveToMediaStore(file, context);
    }
}
