/*
 * Handles two server interactions tied to AI usage limits. aiLimit with the dialog flag sends a
 * charge through request 1043 and shows a dialog when the server answers status "0". Without the
 * flag it only posts a "refresh" event carrying a "userinfo" payload on RxBus, so subscribers can
 * reload user data. consumeInfo sends request 1117, parses the reply into ConsumeInfo, and copies
 * its six limit and usage counters into the CommonSetting singleton before reporting to the
 * listener. Neither method starts a thread; both call HttpRequestUtil from the caller's thread.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ConsumeInfo;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.FFmpegSession.ConsumeLimitHandler;
import com.landevia.xzzj.data.DialogHelper;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizGetConsumeInfoRequest implements ConsumeLimitHandler {
    Context mContext;
  
    public BizGetConsumeInfoRequest(Context context){
        this.mContext = context;
    }

    public interface BizGetConsumeInfoListener {
        public void onSuccess(ConsumeInfo consumeInfo);
        public void onFailed(String errStr);
    }

    public void aiLimit(int type, boolean showDialog) {
        if (showDialog) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            // The charge body is fixed at one coin, consume type 1, and a label meaning coin
            // deduction; only type varies between calls.
            map.put("consumecoins", 1);
            map.put("descinfo", "扣除金币");
            map.put("consumetype", 1);
            HttpRequestUtil.httpRequest(mContext, "1043", GsonUtils.beanToJson(map), new FailableCallback() {
                // Failures of the charge request are dropped, so neither a dialog nor an event
                // follows.
                @Override
                public void onFailed(String errStr) {

                }

                @Override
                public void onSuccess(String responseBody) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String status = jsonObject.getString("status");
                        if (status.equals("0")) {

                            // The dialog appears only on status "0". Any other status, or a JSON
                            // error, leaves the UI unchanged.
                            DialogHelper.with(mContext).show("", null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // On this branch no request is sent and type is not used.
            RxBus.get().post("refresh", new WorkSessionData("userinfo"));
        }
    }
    /**
     * Behaves the same as passing false, so it only posts the refresh event.
     */
    public void aiLimit(int type){
        this.aiLimit(type,false);

    }
    public void consumeInfo(BizGetConsumeInfoListener listener) {
        try {
            HttpRequestUtil.httpRequest(mContext, "1117", "", new FailableCallback() {
                @Override
                public void onFailed(String errStr) {
                    listener.onFailed(errStr);
                }

                @Override
                public void onSuccess(String response) {
                    ConsumeInfo consumeInfo = new Gson().fromJson(response, ConsumeInfo.class);
                    // The counters are stored before the status check. A non-"0" reply therefore
                    // still overwrites the saved limits with whatever values were parsed.
                    CommonSetting.instance().setAIWriteLimit(consumeInfo.aiWriteLimit);
                    CommonSetting.instance().setAIWriteNum(consumeInfo.aiWriteNum);
                    CommonSetting.instance().setSeniorLimit(consumeInfo.seniorLimit);
                    CommonSetting.instance().setSeniorNum(consumeInfo.seniorNum);
                    CommonSetting.instance().setOriginalLimit(consumeInfo.originalLimit);
                    CommonSetting.instance().setOriginalNum(consumeInfo.originalNum);

                    if ("0".equals(consumeInfo.status)) {
                        if (listener != null)
                            listener.onSuccess(consumeInfo);
                    } else {
                        if (listener != null) {
                            // Status 100027 maps to the permissions-or-upgrade message; any other
                            // non-"0" status passes descinfo through.
                            if ("100027".equals(consumeInfo.status)) {
                                listener.onFailed("请检查权限或升级版本");
                            }else listener.onFailed(consumeInfo.descinfo);
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Reached only for exceptions thrown synchronously by httpRequest.
            listener.onFailed(mContext.getString(R.string.network_error));
        }
    }
}
