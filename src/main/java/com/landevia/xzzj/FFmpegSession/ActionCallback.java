/*
 * Default methods give implementers error logging through AppLogger and toasts on the application
 * context, which need no live activity.
 */
package com.landevia.xzzj.FFmpegSession;

import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.utils.AppLogger;

/** A part that reports a failed step (logged) and shows short messages. */
public interface ActionCallback {
    default void reportError(String message) {
        AppLogger.logError(message);
    }

    default void showToast(String message) {
        ToastUtils.show(BaseApplication.getInstance(), message);
    }
}
