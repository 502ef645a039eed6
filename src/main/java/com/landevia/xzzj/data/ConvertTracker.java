/*
 * Sends the app's conversion events (activation, registration, purchase and named events) to up to
 * three reporting back ends through one shared, lazily created instance. Each method forwards to
 * DownloadManager, and registration and purchase also report through ConvertReportHelper and the
 * engine SDK from GravityEngineHelper. trackPurchase first works out a whole-unit price from the
 * given fee or from the current pay order, then passes it to each back end in turn.
 */
package com.landevia.xzzj.data;

import android.content.Context;

import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.mingyang.common.MusicPlayer;
import com.mingyang.common.report.DownloadManager;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.utils.GravityEngineHelper;
import com.landevia.xzzj.utils.StringUtil;

public class ConvertTracker {
    private static ConvertTracker instance;

    /**
     * The double-checked lock on the class means that callers racing on first use only build one
     * instance inside the synchronized block.
     */
    public static ConvertTracker getInstance() {
        if (instance == null) {
            synchronized (ConvertTracker.class) {
                if (instance == null) {
                    instance = new ConvertTracker();
                }
            }
        }
        return instance;
    }

    public void reportEvent(Context context, String name, String category, String label) {
        DownloadManager.getInstance().reportEvent(context, name, category, label, null);
    }

    public void init(Context context) {
        DownloadManager.getInstance().init(context, null);
    }

    /**
     * The price comes from fee when it is non-empty, otherwise from the fee of the current pay
     * order. The cast truncates it to whole units, so "29.9" becomes 29. Any exception, such as a
     * non-numeric fee or a missing order, is printed, and every report not yet sent is skipped.
     */
    public void trackPurchase(Context context, String fee) {
        try {
            int priceYuan;
            if (StringUtil.isNotEmpty(fee)) {
                float priceFloat = Float.parseFloat(fee);
                priceYuan = (int) priceFloat;
            } else {
                float priceFloat = Float.parseFloat(MusicPlayer.getPayInfo().getOrder().getFee());
                priceYuan = (int) priceFloat;
            }
            ConvertReportHelper.onEventPurchase("active_pay", "active_pay",
                    "active_pay", 1, "", "\u00a5", true, priceYuan);
            DownloadManager.getInstance().trackPurchase(context, null);

            // When the pay order has no trade number, the current time in milliseconds is used as
            // the order id so that the pay event still has one.
            String orderId = MusicPlayer.getPayInfo().getOrder().getOut_trade_no();
            if (StringUtil.isEmpty(orderId)) {
                orderId = System.currentTimeMillis() + "";
            }
            // The whole-unit price is multiplied by 100 before it is sent, so 29 is reported as
            // 2900 in CNY, with fixed item and payment-method labels.
            GravityEngineHelper.getInstance().getGravityEngineSDK()
                    .trackPayEvent(priceYuan * 10 * 10, "CNY", orderId, "月卡", "支付宝");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackRegister(Context context) {
        ConvertReportHelper.onEventRegister(AppConfig.getChannelName(), true);
        DownloadManager.getInstance().trackRegister(context, null);
        GravityEngineHelper.getInstance().getGravityEngineSDK().trackRegisterEvent();
    }


    public void trackActivate(Context context) {
        DownloadManager.getInstance().trackActivate(context, null);
    }
}
