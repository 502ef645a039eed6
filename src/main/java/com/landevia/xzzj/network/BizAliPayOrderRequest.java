/*
 * Requests a payment order for a product from the server and hands the returned pay body to the
 * caller. payVipV2 builds the parameters on a new thread and sends them through
 * RightsInterestsRequestV2 with request code 10402. When the response parses, it calls onSuccess
 * and then passes the purchase details to ConvertTracker. A response without data, or an exception
 * while sending, ends in onFailed.
 */
package com.landevia.xzzj.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.ConvertTracker;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.landevia.xzzj.network.bean.WXPayRsp;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.HashMap;

public class BizAliPayOrderRequest {

    /**
     * Used both for the HTTP call and to load the network error string in the catch block.
     */
    Context mContext;
    public BizAliPayOrderRequest(Context context) {
        mContext = context;
    }

    public interface BizAliPayOrderListener {
        public void onFailed(String descinfo);
        public void onSuccess(String data);
    }

    /**
     * fee and productName are used only in the ConvertTracker report, not sent in the request. The
     * caller returns at once because all the work runs on a new thread.
     */
    public void payVipV2(@NonNull final  BizAliPayOrderListener listener, final String coupoid, final String productId, final double fee, final  String productName) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("paycode", "ALI_APP");
                    params.put("productid", productId);
                    // A null or empty coupon id leaves the key out of the map instead of sending
                    // an empty value.
                    if (!TextUtils.isEmpty(coupoid)) {
                        params.put("coupoid", coupoid);
                    }

                    RightsInterestsRequestV2.http(mContext, BizPath.BASE.getPath(), "10402", params, new FailableCallback() {
                        @Override
                        public void onFailed(String descinfo) {
                            listener.onFailed(descinfo);
                        }

                        @Override
                        public void onSuccess(String data) {
                            WXPayRsp wxPayRsp = GsonUtils.jsonToBean(data,  WXPayRsp.class);
                            // The parsed wrapper and its data object must both be present;
                            // otherwise the listener gets the fixed failure text instead.
                            if (wxPayRsp  != null && wxPayRsp.getData() != null) {
                                String outtradeno = wxPayRsp.getData().getOuttradeno();
                                listener.onSuccess(wxPayRsp.getData().getPaydata().getBody());
                                // Runs after the listener has been told of success. fee is turned
                                // into text by concatenation, so 30.0 is reported as "30.0".
                                ConvertTracker.getInstance().reportEvent(BaseApplication.getInstance(), fee + "", outtradeno, productName);
                            } else {
                                listener.onFailed("支付失败");
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while the request is set up or sent are reported with the
                    // app's network error string.
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        })).start();
    }
}
