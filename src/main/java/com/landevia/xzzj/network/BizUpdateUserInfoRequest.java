/*
 * Sends the current profile held in the UserManager singleton to the server and reports the reply.
 * start runs on a new thread and builds the parameters from UserManager's name, sex and contact
 * fields. It posts them through HttpRequestUtil under request code "1005" and passes the server's
 * descinfo to the listener.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.db.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizUpdateUserInfoRequest {

    Context mContext;

    public BizUpdateUserInfoRequest(Context context) {
        mContext = context;
    }

    /**
     * Nothing is passed in, so the fields must already be set in UserManager before this is
     * called.
     */
    public void start(final BizUpdateUserInfoListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Map<String,String> params = new HashMap<>();
                    params.put("name", UserManager.getInstance().name);
                    // sex is held as an int and sent as its decimal text, e.g. 0 becomes "0".
                    params.put("sex", UserManager.getInstance().sex+"");
                    params.put("qq", UserManager.getInstance().qq);
                    params.put("telephone", UserManager.getInstance().telephone);
                    params.put("weixin", UserManager.getInstance().weixin);
                    params.put("email", UserManager.getInstance().email);
                    params.put("photo", UserManager.getInstance().photo);
                    HttpRequestUtil.httpRequest(mContext, "1005", new Gson().toJson(params), new FailableCallback() {
                        @Override
                        public void onFailed(String s) {
                            listener.onFailed(s);
                        }
                        @Override
                        public void onSuccess(String s) {
                            try{
                                JSONObject js = new JSONObject(s);
                                // The reply's status is not checked here; whatever descinfo holds
                                // goes to onSuccess.
                                listener.onSuccess(js.getString("descinfo"));
                            }catch (JSONException e){
                                // A reply that is not JSON or lacks descinfo is only printed, and
                                // neither listener method is called.
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    // Errors before the request starts are reported as the network error text.
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        }).start();
    }

    public interface BizUpdateUserInfoListener{
        void onSuccess(String message);
        void onFailed(String message);
    }
}
