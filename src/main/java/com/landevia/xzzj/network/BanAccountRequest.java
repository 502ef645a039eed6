/*
 * Sends the user IDs from the local ban map to the backend in one request and hands the reply to
 * the caller's callback unchanged.
 */
package com.landevia.xzzj.network;

import com.google.gson.Gson;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.BanManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Asks the backend (cmd 1168) for the current ban state of the locally banned users. */
public class BanAccountRequest {

    public void startRefresh(FailableCallback listener) {
        Map<String, Object> params = new HashMap<>();
        // The key set is copied into a list, e.g. keys u1 and u2 give {"userids":["u1","u2"]}; an
        // empty map sends an empty array.
        params.put("userids", new ArrayList<>(BanManager.getInstance().getBanMap().keySet()));
        HttpRequestUtil.httpRequest(BaseApplication.getInstance(), "1168", new Gson().toJson(params), listener);
    }
}
