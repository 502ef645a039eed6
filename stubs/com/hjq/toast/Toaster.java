// Stand-in for the hjq Toaster library (not served): shows the text through android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toaster {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        // Before init this drops the text silently, unlike Toaster, which throws.
        if (application == null || text == null) return;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int id) {
        if (application != null) show(application.getText(id));
    }
}
