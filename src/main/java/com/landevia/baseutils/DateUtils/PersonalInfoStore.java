/*
 * Reads the wall clock and turns it into a 17-digit date-and-time name in the device's time zone.
 */
package com.landevia.baseutils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The clock and unique names for saved files. */
public final class PersonalInfoStore {
    private PersonalInfoStore() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** A name made of the current date and time, e.g. 20250101123045123. */
    public static String getFileBaseName() {
        // Locale.US keeps the digits ASCII; two calls in the same millisecond give the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
