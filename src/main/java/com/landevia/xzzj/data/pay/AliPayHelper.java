/*
 * Pays for a product through Alipay. submit asks the server for an order string and runs the SDK
 * payment on a worker thread, because it blocks until the user finishes. The result status is
 * posted back to the main thread, where onPayResult shows a toast and announces success on RxBus.
 */
package com.landevia.xzzj.data.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.BizAliPayOrderRequest;

/**
 * Alipay: the order (request 10402) is paid through PayTask; resultStatus 9000 means paid and
 * posts "pay_vip_success".
 */
public class AliPayHelper {
    private final Context context;

    private AliPayHelper(Context context) {
        this.context = context;
    }

    /**
     * Despite its name, this makes a new helper on each call; there is no shared instance.
     */
    public static AliPayHelper getInstance(Context context) {
        return new AliPayHelper(context);
    }

    public void submit(String productName, String productId, String couponId, int count, String type, double price, Context activity) {
        new BizAliPayOrderRequest(context).payVipV2(new BizAliPayOrderRequest.BizAliPayOrderListener() {
            @Override
            public void onFailed(String message) {
                Toaster.show(message);
            }

            @Override
            public void onSuccess(String orderInfo) {
                new Thread(() -> {
                    // activity must be an Activity for the cast. Passing true lets the SDK show
                    // its loading view.
                    String status = new PayTask((Activity) activity).payV2(orderInfo, true).get("resultStatus");
                    new Handler(Looper.getMainLooper()).post(() -> onPayResult(status));
                }).start();
            }
        }, couponId, productId, price, productName);
    }

    private void onPayResult(String status) {
        // Only "9000" counts as paid; any other status, including null, shows the not-completed
        // toast.
        if ("9000".equals(status)) {
            Toaster.show("支付成功");
            RxBus.get().post("refresh", new WorkSessionData("pay_vip_success"));
        } else {
            Toaster.show("支付未完成");
        }
    }
}
