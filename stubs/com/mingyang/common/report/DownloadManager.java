// Stand-in for the vendor common library com.mingyang.common (not served): its ad-conversion reporter; ad tracking is not rebuilt, so events are dropped.
package com.mingyang.common.report;

import android.content.Context;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Object config) {
    }

    public void reportEvent(Context context, String name, String category, String label, Object extra) {
    }

    public void trackActivate(Context context, Object extra) {
    }

    public void trackRegister(Context context, Object extra) {
    }

    public void trackPurchase(Context context, Object extra) {
    }
}
