/*
 * Fetches the user's bill data on a background thread. start sends request code 1030 with an empty
 * body through HttpRequestUtil and turns the outcome into listener calls. A "0" status yields a
 * Bills object that Gson parses from the whole response. Other statuses and any exceptions become
 * failure messages.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.callback.FailableCallback;

import org.json.JSONObject;

public class BizGetBillsRequest {

    /**
     * Used both for the HTTP call and for reading the network-error string resource.
     */
    Context mContext;

    public BizGetBillsRequest(Context context) {
        this.mContext = context;
    }

    public interface BizGetBillsListener{
        public void onBizGetBillsSuccess(Bills bills);
        public void onBizGetBillsFail(String msg);
    }

    public void start(BizGetBillsListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequestUtil.httpRequest(mContext, "1030", "", new FailableCallback() {
                        @Override
                        public void onFailed(String errStr) {
                            listener.onBizGetBillsFail(errStr);
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                if (status.equals("0")) {
                                    Bills bills = new Gson().fromJson(response, Bills.class);
                                    listener.onBizGetBillsSuccess(bills);
                                } else if (status.equals("100027")) {
                                    // Status 100027 gets a fixed message asking the user to check
                                    // permissions or upgrade the app.
                                    listener.onBizGetBillsFail("请检查权限或升级版本");
                                } else {
                                    // If descinfo is absent, getString throws and the catch below
                                    // reports an empty message. For example,
                                    // {"status":"5","descinfo":"expired"} reports "expired".
                                    listener.onBizGetBillsFail(jsonObject.getString("descinfo"));
                                }
                            } catch (Exception e) {
                                // Parse failures report an empty string rather than the
                                // network-error text.
                                listener.onBizGetBillsFail("");
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    // Only exceptions thrown synchronously out of httpRequest reach here. They are
                    // reported on this worker thread with the localized network error.
                    listener.onBizGetBillsFail(mContext.getString(R.string.network_error));
                }

            }
        }).start();
    }
}
