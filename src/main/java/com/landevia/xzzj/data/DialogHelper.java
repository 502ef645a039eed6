/*
 * Refreshes usage counts, and only for a signed-in user. with makes a new helper around the
 * context on each call. show returns at once when no user is signed in; otherwise it starts the
 * consume-info request and returns without waiting for it.
 */
package com.landevia.xzzj.data;

import android.content.Context;

import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.network.BizGetConsumeInfoRequest;
import com.landevia.xzzj.network.bean.ConsumeInfo;

/**
 * Brings the signed-in user's usage counts up to date (cmd 1117, kept in CommonSetting), as the
 * screens ask for after a use, a purchase, a redeemed code or on coming back. Every caller passes
 * an empty message and no listener.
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
        // With no user signed in there are no counts to fetch, so no request is made.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        new BizGetConsumeInfoRequest(context).consumeInfo(new BizGetConsumeInfoRequest.BizGetConsumeInfoListener() {
            @Override
            public void onSuccess(ConsumeInfo consumeInfo) {
            }

            @Override
            public void onFailed(String errStr) {
            }
        });
    }
}
