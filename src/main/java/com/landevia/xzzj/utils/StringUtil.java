package com.landevia.xzzj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Text checks and small text edits. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Empty once surrounding whitespace is removed. */
    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isEmptyTrim(s);
    }

    /** Only digits, optionally signed ("-1", "12"). */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+");
    }

    /** The text as an int, or fallback where it is not one (not a number, or too long for an int). */
    public static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Keeps letters, digits and CJK characters only (for file names and titles). */
    public static String deleteSpecialChar(String s) {
        return s == null ? "" : s.replaceAll("[^\\p{L}\\p{N}\\u4e00-\\u9fa5]", "");
    }

    /** The current date and time, e.g. 2025-01-01 12:30:45. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** The first text between the two regular expressions, or "" if there is none. */
    public static String extractString(String text, String startRegex, String endRegex) {
        Matcher m = Pattern.compile(startRegex + "(.*?)" + endRegex).matcher(text);
        return m.find() ? m.group(1) : "";
    }

    /** Puts the given text in place of everything before the first blank line (the title part). */
    public static String replaceBeforeDoubleNewline(String text, String replacement) {
        int i = text.indexOf("\n\n");
        return i < 0 ? replacement : replacement + text.substring(i);
    }
}
