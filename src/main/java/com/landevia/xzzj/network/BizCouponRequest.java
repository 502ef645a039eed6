/*
 * Fetches coupon data with request code 1076 on a new thread and forwards it to a FailableCallback
 * supplied by the caller. On status 0 the caller gets the unmodified response text and must parse
 * it itself. Other statuses become onFailed, with the server's descinfo or, for status 100027, a
 * fixed message.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BizCouponRequest {

    Context mContext;
    public BizCouponRequest(Context context) {
        mContext = context;
    }
    /**
     * The listener is the same callback type the HTTP layer uses, but only its single-argument
     * onFailed and onSuccess are called here.
     */
    public void start(final FailableCallback listener) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequestUtil.httpRequest(mContext, "1076", "", new FailableCallback() {
                        @Override
                        public void onFailed(String descinfo) {
                            listener.onFailed(descinfo);
                        }
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject json = new JSONObject(data);
                                String status = json.getString("status");
                                // Passes on the whole response rather than one field, unlike the
                                // other requests in this package.
                                if (status.equals("0")) {
                                    listener.onSuccess(data);
                                }else if(status.equals("100027")){
                                    listener.onFailed("请检查权限或升级版本");
                                }else{
                                    listener.onFailed(json.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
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
