/*
 * Shows short toasts through the application context. When the caller is on another thread it
 * posts to a main-looper Handler, so any thread may call show.
 */
package com.landevia.baseutils.DateUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts, shown on the main thread whatever thread asks. */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        // Falls back to the given context when no application context is returned; the application
        // context keeps the toast from holding an activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the toast appears later, after show has already returned.
            MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
