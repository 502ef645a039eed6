/*
 * Fetches a list of charge products with request code 1041 on a new thread. It passes the product
 * field of the parsed response to the listener. Transport failures and thrown exceptions go to
 * onFailed.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.network.bean.Data;

import java.util.List;

public class BizChargeRequest {
    Context mContext;
    /**
     * onSuccess receives the list as Gson parsed it, which is null when the response has no
     * product field.
     */
    public  interface BizRechargetListener {
        public void onFailed(String descinfo);
        public void onSuccess(List<ChargeInfo> productInfoList);
    }

    public BizChargeRequest(Context context) {
        mContext = context;
    }

    public  void start( final BizRechargetListener listener) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty string is sent as the request body.
                    HttpRequestUtil.httpRequest(mContext, "1041", "", new FailableCallback() {
                        @Override
                        public void onFailed(String descinfo) {
                            listener.onFailed(descinfo);
                        }
                        @Override
                        public void onSuccess(String data) {
                            // No status check is made here, so every response that reaches
                            // onSuccess is parsed as Data.
                            Data products = new Gson().fromJson(data, Data.class);
                            List<ChargeInfo> productList = products.product;
                            listener.onSuccess(productList);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions raised while issuing the request are reported with the network
                    // error string.
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        })).start();
    }
}
