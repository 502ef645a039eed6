package com.landevia.xzzj.utils;

/** Usage events; the analytics SDK is not part of this build, so they are only logged. */
public final class UmengUtil {
    private UmengUtil() {
    }

    public static void enterEvent(String page, String detail) {
        AppLogger.event("enter " + page + " " + detail);
    }

    public static void useEvent(String page, String detail) {
        AppLogger.event("use " + page + " " + detail);
    }

    public static void useEventNonmember(String page, String detail) {
        AppLogger.event("use(nonmember) " + page + " " + detail);
    }

    public static void useEventMap(String event, String userId, String page) {
        AppLogger.event("use " + event + " " + page + " user=" + userId);
    }

    public static void exportEvent(String page, String detail) {
        AppLogger.event("export " + page + " " + detail);
    }

    public static void saveEvent(String detail) {
        AppLogger.event("save " + detail);
    }

    public static void extractEvent(String detail) {
        AppLogger.event("extract " + detail);
    }
}
