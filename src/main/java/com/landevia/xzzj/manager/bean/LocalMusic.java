/*
 * Reads mp3 entries from the device's shared media store into Mp3Info objects, and formats
 * millisecond durations for display; both methods are static and keep no state.
 */
package com.landevia.xzzj.manager.bean;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.landevia.xzzj.network.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The device's mp3 files, read from the media store. */
public class LocalMusic {

    public static List<Mp3Info> getMp3Infos(Context context) {
        List<Mp3Info> list = new ArrayList<>();
        // The projection order fixes the indexes read below: 0 title, 1 file path, 2 duration, 3
        // display name, 4 size.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE};
        // Only rows whose MIME type is audio/mpeg match; try-with-resources closes the cursor, and
        // a null cursor yields an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Audio.Media.MIME_TYPE + "=?", new String[]{"audio/mpeg"},
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER)) {
            while (cursor != null && cursor.moveToNext()) {
                Mp3Info info = new Mp3Info();
                info.setTitle(cursor.getString(0));
                info.setUrl(cursor.getString(1));
                info.setDuration(cursor.getLong(2));
                info.setFileName(cursor.getString(3));
                info.setFileSize(String.valueOf(cursor.getLong(4)));
                list.add(info);
            }
        }
        return list;
    }

    /** Milliseconds as "mm:ss". */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        // Example: 125999 ms gives 125 s, so "02:05"; minutes are not capped at 59, so 6000000 ms
        // gives "100:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
