/*
 * Asks the server to send an SMS code to a phone number and returns that code to the caller. start
 * runs on a new thread and posts the number and a fixed sign name through HttpRequestUtil under
 * request code "1057". It then reads the integer authcode from the reply and hands it to the
 * listener as a string, and any failure reaches onFailed with the network error text.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizSMSRequest {

    Context mContext;

    public BizSMSRequest(Context context) {
        mContext = context;
    }

    public void start(FailableCallback listener, final String telephone){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // A second call within 800 ms ends here, and neither listener method is called
                    // for it.
                    if(Utils.isFastDoubleClick(800)){
                        return;
                    }
                    Map<String,String> params = new HashMap<>();
                    params.put("telephone", telephone);
                    params.put("signname","示例公司");
                    HttpRequestUtil.httpRequest(mContext, "1057", new Gson().toJson(params), new FailableCallback() {
                        @Override
                        public void onFailed(String s) {
                            listener.onFailed(s);
                        }
                        @Override
                        public void onSuccess(String s) {
                            try{
                                JSONObject js = new JSONObject(s);
                                // The integer becomes its decimal text, e.g. 4821 becomes "4821".
                                listener.onSuccess(""+js.getInt("authcode"));
                            }catch (JSONException e){
                                e.printStackTrace();
                                // A reply without an integer authcode is reported as a network
                                // error.
                                listener.onFailed(mContext.getString(R.string.network_error));
                            }
                        }
                    });
                }catch (Exception e){
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        }).start();
    }

}
