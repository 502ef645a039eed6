/*
 * Turns API status codes into user-facing reactions: toasts, a login redirect, or membership and
 * top-up dialogs chosen by the VIP state reported by ChargeManager. Callers pass a code and
 * message to handle or to one of the two handleTools overloads. Each entry point logs the pair,
 * then either shows UI and returns false, or returns true for any code it does not match. The two
 * showVipDialog overloads differ in whether the host Activity is finished when a button is
 * pressed. The singleton holds no state, so the order of calls does not matter.
 */
package com.landevia.xzzj.network.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.Toaster;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.Utils;

import javax.annotation.Nullable;

public class ApiCodeHandler {
    private static final ApiCodeHandler INSTANCE = new ApiCodeHandler();

    private ApiCodeHandler() {
    }

    public static ApiCodeHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Confirm finishes the host screen only when context is an Activity; cancel does nothing, so
     * the screen stays open.
     */
    private static void show200103TipDialog(Context context, String title, String msg, String confirmText) {
        DialogUtils.createMessageDialog(context, title, msg, confirmText, new ActionDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onDialogCancel() {

            }
        });
    }

    /**
     * Two-button dialog whose confirm passes goType to Utils.goVipCenter and never finishes the
     * screen.
     */
    private static void showVipDialog(Context context, String title, String msg, String confirmText, int goType) {
        DialogUtils.showTwoTextTipDialog(context, title, msg, confirmText, "取消", new ActionDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                Utils.goVipCenter(context, goType);
            }

            @Override
            public void onDialogCancel() {

            }
        });
    }

    /**
     * Returns false when the code was handled here with UI and true for any other code. code must
     * be non-null, since switching on a null String throws NullPointerException; msg is only
     * logged.
     */
    public boolean handle(Context context, String code, String msg) {
        LogUtils.saveLogFile2("ApiCodeHandler--------------code:" + code + "--------------msg:" + msg);
        switch (code) {
            case "200300":
                // The cast requires context to be an Activity for this code; any other Context
                // type throws ClassCastException.
                Utils.goLogin((Activity) context);
                Toaster.show("您尚未登录，请先登录!");
                return false;
            case "200301":
                Toaster.show("没有权限!");
                return false;
            case "200302":
                Toaster.show("超出当日最大任务数量!");
                return false;
            case "200303":
                Toaster.show("体验次数已用完!");
                return false;
            case "200305":
                // Members get no dialog here, yet the code still counts as handled and false is
                // returned.
                boolean hasVipStatus = ChargeManager.getInstance().hasVipStatus();
                if (!hasVipStatus){
                    DialogUtils.showTwoTextTipDialog(context, "提示", "该功能仅会员可使用，开通会员立即解锁", "开通会员", "取消", new ActionDialog.ConfirmListener() {
                        @Override
                        public void onDialogConfirm() {
                            Utils.goVipCenter(context, 0);
                        }

                        @Override
                        public void onDialogCancel() {

                        }
                    });
                }
                return false;
            // 200306 and 200307 run identical branches: VIP users are offered a top-up with goType
            // 1, others membership with goType 0.
            case "200306":
                hasVipStatus = ChargeManager.getInstance().hasVipStatus();
                if (hasVipStatus) {
                    showVipDialog(context, "提示", "积分不足，购买加油包可继续生成", "购买加油包", 1);
                } else {
                    showVipDialog(context, "提示", "开通会员可继续生成", "开通会员", 0);
                }
                return false;
            case "200307":
                hasVipStatus = ChargeManager.getInstance().hasVipStatus();
                if (hasVipStatus) {
                    showVipDialog(context, "提示", "积分不足，购买加油包可继续生成", "购买加油包", 1);
                } else {
                    showVipDialog(context, "提示", "开通会员可继续生成", "开通会员", 0);
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * When callFinish is true, both confirm and cancel finish the Activity, so the user leaves the
     * current screen whichever button is pressed; confirm then still opens the VIP center with
     * goType.
     */
    private static void showVipDialog(Context context, String title, String msg, String confirmText, int goType, boolean callFinish) {
        DialogUtils.showTipDialog(context, false, title, msg, confirmText, "取消", new ActionDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                if (callFinish) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                Utils.goVipCenter(context, goType);
            }

            @Override
            public void onDialogCancel() {
                if (callFinish) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    /**
     * Unlike handle, a null or empty code is accepted and returns true before the switch, so no
     * NullPointerException occurs. goodsId only changes the non-VIP message for 200302 and 200303.
     */
    public boolean handleTools(Context context, @Nullable String code, @Nullable String msg, String goodsId) {
        LogUtils.saveLogFile2("ApiCodeHandler--------------code:" + code + "--------------msg:" + msg);
        if(TextUtils.isEmpty(code)){
            return true;
        }
        switch (code) {
            case "CT-200103":
                // The server's msg becomes the dialog body here, while the other cases use fixed
                // texts.
                show200103TipDialog(context, "提示", msg, "确认");
                return false;
            case "200302":
            case "200303":
                boolean hasVipStatus = ChargeManager.getInstance().hasVipStatus();
                if (hasVipStatus) {
                    showVipDialog(context, "提示", "积分不足，购买加油包可继续生成", "购买加油包", 1, true);
                } else {
                    // Putting the constant first means a null goodsId falls to the else branch.
                    // For example, goodsId "17120" shows the members-only text and any other value
                    // shows the insufficient-points text; both pass goType 0.
                    if ("17120".equals(goodsId)){
                        showVipDialog(context, "提示", "该功能仅会员可使用，开通会员立即解锁", "开通会员", 0, true);
                    }else {
                        showVipDialog(context, "提示", "积分不足，开通会员可继续生成", "开通会员", 0, true);
                    }
                }
                return false;
            // Same as handle's 200305 branch: VIP users see nothing, but false is still returned.
            case "200306":
                hasVipStatus = ChargeManager.getInstance().hasVipStatus();
                if (!hasVipStatus) {
                    DialogUtils.showTwoTextTipDialog(context, "提示", "该功能仅会员可使用，开通会员立即解锁", "开通会员", "取消", new ActionDialog.ConfirmListener() {
                        @Override
                        public void onDialogConfirm() {
                            Utils.goVipCenter(context, 0);
                        }

                        @Override
                        public void onDialogCancel() {

                        }
                    });
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * Same flow as the goodsId overload without the goodsId check: non-VIP users always get the
     * insufficient-points text for 200302 and 200303.
     */
    public boolean handleTools(Context context, @Nullable String code, @Nullable String msg) {
        LogUtils.saveLogFile2("ApiCodeHandler--------------code:" + code + "--------------msg:" + msg);
        if(TextUtils.isEmpty(code)){
            return true;
        }
        switch (code) {
            case "CT-200103":
                show200103TipDialog(context, "提示", msg, "确认");
                return false;
            case "200302":
            case "200303":
                boolean hasVipStatus = ChargeManager.getInstance().hasVipStatus();
                if (hasVipStatus) {
                    showVipDialog(context, "提示", "积分不足，购买加油包可继续生成", "购买加油包", 1, true);
                } else {
                    showVipDialog(context, "提示", "积分不足，开通会员可继续生成", "开通会员", 0, true);
                }
                return false;
            case "200306":
                hasVipStatus = ChargeManager.getInstance().hasVipStatus();
                if (!hasVipStatus) {
                    DialogUtils.showTwoTextTipDialog(context, "提示", "该功能仅会员可使用，开通会员立即解锁", "开通会员", "取消", new ActionDialog.ConfirmListener() {
                        @Override
                        public void onDialogConfirm() {
                            Utils.goVipCenter(context, 0);
                        }

                        @Override
                        public void onDialogCancel() {

                        }
                    });
                }
                return false;
            default:
                return true;
        }
    }
}
