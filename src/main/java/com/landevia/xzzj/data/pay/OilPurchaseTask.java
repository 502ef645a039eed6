/*
 * Starts a WeChat in-app payment for one product. It checks that WeChat is installed, then asks
 * the server (request 10402 on the base path) to create an order for the product and an optional
 * coupon. The reply's data.paydata object becomes a PayReq that is handed to the WeChat SDK. A
 * failed request or a reply of the wrong shape only shows a toast; the payment result itself comes
 * back through the WeChat SDK, not through this class.
 */
package com.landevia.xzzj.data.pay;

import android.content.Context;

import com.hjq.toast.Toaster;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.BizPath;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * WeChat pay: needs WeChat installed; the order (request 10402, paycode WX_APP) is handed to
 * WeChat to pay.
 */
public class OilPurchaseTask {
    private final Context context;

    private OilPurchaseTask(Context context) {
        this.context = context;
    }

    /**
     * Returns a new object on every call, so nothing is shared between callers.
     */
    public static OilPurchaseTask getInstance(Context context) {
        return new OilPurchaseTask(context);
    }

    public void submit(String productName, String productId, String couponId, int count, String type, double price, Context activity) {
        // The api is built with the app id from AppConfig and reused in the success callback, so
        // the order goes out through the same instance that passed the install check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getWechatAppId());
        if (!api.isWXAppInstalled()) {
            Toaster.show("请先安装微信");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("paycode", "WX_APP");
        params.put("productid", productId);
        // A null or empty coupon id leaves the key out entirely instead of sending an empty value.
        if (couponId != null && !couponId.isEmpty()) {
            params.put("coupoid", couponId);
        }
        RightsInterestsRequestV2.http(context, BizPath.BASE.getPath(), "10402", params, new FailableCallback() {
            @Override
            public void onFailed(String message) {
                Toaster.show(message);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // If any key along data.paydata or among the seven fields below is missing, a
                    // JSONException is thrown and the failure toast shows, so sendReq is never
                    // reached with a half-filled request.
                    JSONObject pay = new JSONObject(data).getJSONObject("data").getJSONObject("paydata");
                    PayReq req = new PayReq();
                    req.appId = pay.getString("appid");
                    req.partnerId = pay.getString("partnerid");
                    req.prepayId = pay.getString("prepayid");
                    req.packageValue = pay.getString("package");
                    req.nonceStr = pay.getString("noncestr");
                    req.timeStamp = pay.getString("timestamp");
                    req.sign = pay.getString("sign");
                    api.sendReq(req);
                } catch (JSONException e) {
                    Toaster.show("支付失败");
                }
            }
        });
    }
}
