/*
 * Holds fixed display texts for users' works, and the class cannot be instantiated.
 */
package com.landevia.xzzj.user;

/** Texts shown for a user's works. */
public final class UserConstants {
    /** Shown for a work whose status the app does not know. */
    public static final String DEFAULT_STATUS_TEXT = "处理中...";

    private UserConstants() {
    }
}
