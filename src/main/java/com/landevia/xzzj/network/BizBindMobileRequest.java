/*
 * Sends a telephone number to the server as an auth account, together with the profile fields held
 * by the UserManager singleton. start fills the parameters, sends them as JSON with request code
 * 1066 on a new thread and inspects the status. On status 0 it writes the server's telephone back
 * into UserManager before reporting success. Other statuses and thrown exceptions reach the
 * listener's onFailed.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.db.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizBindMobileRequest {

    /**
     * Kept for the HTTP call and to look up the network error string.
     */
    Context mContext;
    public BizBindMobileRequest(Context Context) {
        mContext = Context;
    }

    /**
     * onSuccess receives the server's descinfo text, not the raw response.
     */
    public interface BizBindMobileListener {
        public void onFailed(String descinfo);
        public void onSuccess(String descinfo);
    }

    public void start(final BizBindMobileListener listener,final String telephone, final String authtype) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("authtype", authtype);
                    params.put("authname", telephone);
                    // The password is the number followed by the channel name, so "123" with
                    // channel "abc" gives "123abc".
                    params.put("authpassword", telephone + AppConfig.getChannelName());
                    params.put("name", UserManager.getInstance().name);
                    // The sex value is converted to its string form by concatenation with an empty
                    // string.
                    params.put("sex", UserManager.getInstance().sex + "");
                    params.put("qq", UserManager.getInstance().qq);
                    params.put("telephone", telephone);
                    params.put("weixin", UserManager.getInstance().weixin);
                    params.put("email", UserManager.getInstance().email);
                    params.put("photo", UserManager.getInstance().photo);
                    // The location fields are always sent, as empty strings.
                    params.put("province", "");
                    params.put("city", "");
                    params.put("area", "");
                    HttpRequestUtil.httpRequest(mContext, "1066", new Gson().toJson(params), new FailableCallback() {
                        @Override
                        public void onFailed(String descinfo) {
                            listener.onFailed(descinfo);
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject json = new JSONObject(data);
                                String status = json.getString("status");
                                if (status.equals("0")) {
                                    // Updates the shared UserManager state before the listener
                                    // runs, so the listener already sees the new number.
                                    UserManager.getInstance().telephone = json.getString("telephone");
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
