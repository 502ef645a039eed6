package com.landevia.xzzj.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.dialog.DialogUtils;

/**
 * Shows a message in a dialog over the given context. Nothing is shown for an empty message or
 * when the context is not a running Activity (an Application context cannot hold a dialog).
 */
public class DialogHelper {
    private final Context context;

    private DialogHelper(Context context) {
        this.context = context;
    }

    public static DialogHelper with(Context context) {
        return new DialogHelper(context);
    }

    public void show(String msg, ActionDialog.ConfirmListener listener) {
        if (TextUtils.isEmpty(msg) || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        DialogUtils.showMessageDialog(context, listener, msg);
    }
}
