/*
 * Keeps an access token and its expiry in SPUtils and renews them through request "1106".
 * scheduleRefresh runs a non-forced refresh at once and then every 30 minutes on a Timer thread. A
 * non-forced refresh returns early while more than an hour of validity is left; a forced one
 * always sends the request.
 */
package com.landevia.xzzj.data;

import android.content.Context;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class  TokenManager {
    /**
     * Static and set by every constructor call, so the newest TokenManager's application context
     * wins.
     */
    private static Context appContext;
    private static TokenManager instance;

    public TokenManager() {
        appContext = BaseApplication.getInstance();
    }

    public static TokenManager getInstance() {
        if (null == instance) {
            synchronized (TokenManager.class) {
                if (null == instance) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call starts its own Timer, so repeated calls add more refresh loops.
     */
    public void scheduleRefresh() {
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                refreshToken(false);
            }
        },0,30 * 60 * 1000);

    }

    /**
     * Expiry is kept in seconds: with token_expires_time at 10000 and now at 6000, 4000 > 3600
     * skips the request; at 6500 only 3500 remain, so the token is renewed.
     */
    public void refreshToken(boolean force) {
        if (!force) {
            Long expiresIn = (Long) SPUtils.get("token_expires_time",0L);
            Long now = System.currentTimeMillis() / 1000;
            if ((expiresIn - now) > 3600) {
                String token = (String) SPUtils.get("access_token","");

                return;
            }
        }

        Map<String, String> map = new HashMap<>();

        HttpRequestUtil.httpRequest(BaseApplication.getInstance(), "1106", "", new FailableCallback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject obj = new JSONObject(msg);
                    String access_token = obj.getString("access_token");
                    // 到期时间换算为秒保存
                    Long expires_time = obj.getLong("expires_time");
                    // The server value is in milliseconds; dividing by 1000 matches the seconds
                    // compared in refreshToken.
                    SPUtils.put("token_expires_time", expires_time / 1000);
                    SPUtils.put("access_token", access_token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }
}
