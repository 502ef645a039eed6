/*
 * Sends a coin amount, description and type to the server as JSON with request code 1043 on a new
 * thread. On status 0 the listener gets the coins value from the response. Otherwise it gets the
 * server's failure text, a fixed text for status 100027, or the network error string.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizConsumeCoinsRequest {

    Context mContext;
    public BizConsumeCoinsRequest(Context context) {
        mContext = context;
    }

    /**
     * onSuccess carries only the coins field from the response, not the full JSON.
     */
    public  interface BizUpdateCoinsInfoListener {
        public void onFailed(String descinfo);
        public void onSuccess(String data);
    }

    /**
     * consumecoins is already text and is sent unchanged. The caller returns at once.
     */
    public void consumeCoin(final BizUpdateCoinsInfoListener listener,final String consumecoins, final String descinfo, final String consumetype) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("consumecoins", consumecoins);
                    params.put("descinfo", descinfo);
                    params.put("consumetype", consumetype);
                    // A transport failure is passed on to the listener.
                    HttpRequestUtil.httpRequest(mContext,"1043", new Gson().toJson(params), new FailableCallback() {
                        @Override
                        public void onFailed(String descinfo) {
                            listener.onFailed(descinfo);
                        }

                        // This overload drops the code and forwards only descinfo, so the listener
                        // cannot tell which overload fired.
                        @Override
                        public void onFailed(String code, String descinfo) {
                            listener.onFailed(descinfo);
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject json = new JSONObject(data);
                                String status = json.getString("status");
                                // Only status 0 counts as success; any other value, including a
                                // missing coins field, leads elsewhere.
                                if (status.equals("0")) {
                                    listener.onSuccess(json.getString("coins"));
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
                    // Exceptions raised while building or sending the request are reported with
                    // the app's network error string.
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        })).start();
    }

}
