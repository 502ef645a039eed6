/*
 * Sends one link under the key "link" through TwRequestUtils.tweetRequestCVAT_V2 with request code
 * 13014, and relays the result to the caller's callback. Success and single-message failures are
 * forwarded as they are.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.landevia.xzzj.callback.FailableCallback;

import java.util.HashMap;
import java.util.List;

public class BizRemoveWatermarkRequest {

    Context mContext;

    public BizRemoveWatermarkRequest(Context context) {
        this.mContext = context;
    }

    public void start2(String link, FailableCallback listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("link", link);
        TwRequestUtils.tweetRequestCVAT_V2(mContext, "13014", map, new FailableCallback() {
            @Override
            public void onFailed(String errStr) {
                listener.onFailed(errStr);
            }

            @Override
            public void onSuccess(String response) {
                listener.onSuccess(response);
            }

            // Failures reported as a code and a list are swallowed here, so in that case the
            // caller receives no callback at all.
            @Override
            public void onFailed(String code, List<String> errStrList) {

            }
        });
    }


}
