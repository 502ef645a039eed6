/*
 * Submits user feedback to the server. start copies the title, type, content, contact and picture
 * value into a JSON body under the server's field names and sends it with request code 1112 on a
 * new thread. The result goes to the caller's FailableCallback as the server's descinfo. Status 0
 * counts as success; status 100027 gets a fixed message, and other statuses get the server's text.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BizFeedBackRequest {

    Context mContext;
    public BizFeedBackRequest(Context Context) {
        mContext = Context;
    }
    /**
     * content is sent under advice, mobile under contact and pics under url. pics is passed as a
     * single string. The caller returns at once.
     */
    public void start(final String title, final String type, final String content, final String mobile, final String pics, final FailableCallback listener) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("title", title);
                    params.put("type", type);
                    params.put("advice", content);
                    params.put("contact", mobile);
                    params.put("url", pics);
                    HttpRequestUtil.httpRequest(mContext, "1112", new Gson().toJson(params), new FailableCallback() {
                        @Override
                        public void onFailed(String descinfo) {
                            listener.onFailed(descinfo);
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject json = new JSONObject(data);
                                String status = json.getString("status");
                                // On success the callback gets descinfo, not the full response.
                                if (status.equals("0")) {
                                    listener.onSuccess(json.getString("descinfo"));
                                }else if(status.equals("100027")){
                                    // Status 100027 gets a fixed message instead of the server's
                                    // descinfo.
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
