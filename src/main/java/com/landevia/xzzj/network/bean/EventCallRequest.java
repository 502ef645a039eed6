/*
 * Request body whose base and param objects exist from construction and are never replaced, so
 * callers fill them in place through the getters.
 */
package com.landevia.xzzj.network.bean;

import java.util.HashMap;
import java.util.Map;

/** Body of the stream and v9 requests: {cmd, base, param}. */
public class EventCallRequest {
    private String cmd;
    private BaseInfo base = new BaseInfo();
    private Map<String, Object> param = new HashMap<>();

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public BaseInfo getBase() {
        return base;
    }

    public Map<String, Object> getParam() {
        return param;
    }

    /** Device, user and channel fields sent with each request. */
    public static class BaseInfo {
        /**
         * All fields are public strings, null until set.
         */
        public String df, userid, sid, osid, lg, version, model, deviceid, ua, oaid, unionid, adtrackerid, pid, thirduid, installfrom;
    }
}
