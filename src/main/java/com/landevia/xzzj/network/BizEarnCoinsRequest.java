/*
 * Sends a coin amount and a description to the server as JSON with request code 1031 on a new
 * thread. The listener receives the server's descinfo text: through onSuccess when the status is
 * 0, and through onFailed for other statuses except 100027, which gets a fixed message. Exceptions
 * while sending produce the network error string.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizEarnCoinsRequest implements ActionCallback {

    /**
     * Kept for the HTTP call and for loading the network error string.
     */
    private Context mContext;
    public  interface BizEarnCoinsListener {
        public void onFailed(String descinfo);
        public void onSuccess(String data);
    }
    public BizEarnCoinsRequest(Context Context) {
        mContext = Context;
    }

    /**
     * The caller returns at once; the result arrives later through the listener.
     */
    public void start(final BizEarnCoinsListener listener,final int coins, final String desc) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    // coins is sent as text, so 50 becomes "50".
                    params.put("coins", coins + "");
                    params.put("descinfo", desc);
                    HttpRequestUtil.httpRequest(mContext, "1031", new Gson().toJson(params), new FailableCallback() {
                        @Override
                        public void onFailed(String descinfo) {
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject json = new JSONObject(data);
                                String status = json.getString("status");
                                // On status 0 the listener gets the server's descinfo text, the
                                // same field used for failures.
                                if (status.equals("0")) {
                                    listener.onSuccess(json.getString("descinfo"));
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
