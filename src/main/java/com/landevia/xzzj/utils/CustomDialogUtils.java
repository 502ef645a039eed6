/*
 * Wraps DialogX's CustomDialog.show so Java or Kotlin callers can pass a layout id, an alignment
 * and a lambda that receives the dialog and its inflated view.
 */
package com.landevia.xzzj.utils;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Shows a layout in a DialogX custom dialog. */
public final class CustomDialogUtils {
    public static final CustomDialogUtils INSTANCE = new CustomDialogUtils();

    private CustomDialogUtils() {
    }

    public CustomDialog show(int layoutRes, boolean cancelable, CustomDialog.ALIGN align, Function2<CustomDialog, View, Unit> onBind) {
        // The anonymous OnBindView carries the layout id and forwards DialogX's bind call to the
        // lambda, where callers find their views in v. setCancelable is applied to the dialog
        // returned by show, which is then handed back.
        return CustomDialog.show(new OnBindView<CustomDialog>(layoutRes) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                onBind.invoke(dialog, v);
            }
        }, align).setCancelable(cancelable);
    }
}
