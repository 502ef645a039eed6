/*
 * Holds two precompiled patterns and a digit check, used to test entered phone numbers and to find
 * timing tags in text.
 */
package com.landevia.baseutils.DateUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Checks of phone numbers and numeric text. */
public final class PhoneValidator {
    /**
     * The number is 1, then 3 to 9, then nine more digits: "13800138000" matches, while
     * "12345678901" fails at the second digit.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern SECOND_TAG = Pattern.compile("\\[([\\d.]+)秒\\]");

    private PhoneValidator() {
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** No number skips the SMS check in this build. */
    public static String getTestPhone() {
        return "";
    }

    public static boolean isNumeric(String text) {
        // Empty or null text is not numeric, and Character.isDigit also accepts digits of other
        // scripts.
        return text != null && !text.isEmpty() && text.chars().allMatch(Character::isDigit);
    }

    /** Finds the pause tags "[N秒]" in a text; group 1 is N. */
    public static Matcher matchTimeTags(String text) {
        return SECOND_TAG.matcher(text);
    }
}
