/*
 * One shared instance records each event twice. It writes a log line naming the work's workID, or
 * an empty id when work is null, and it sends an analytics event made of the name and status.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.network.bean.DBWorkInfo;
import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.utils.UmengUtil;

/**
 * Reports compose-pipeline events (name, status) for a work.
 */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void trackEvent(String event, String status, DBWorkInfo work) {
        AppLogger.event(event + " " + status + " work=" + (work == null ? "" : work.workID));
        UmengUtil.useEvent(event, status);
    }
}
