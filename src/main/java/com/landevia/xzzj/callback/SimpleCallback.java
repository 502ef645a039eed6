/*
 * The EventSource overload of onSuccess drops its first two arguments and forwards the last string
 * to onSuccess(String); onClose does nothing by default.
 */
package com.landevia.xzzj.callback;

import okhttp3.sse.EventSource;

public interface SimpleCallback {
    default void onSuccess(EventSource eventSource, String i, String list) {
        this.onSuccess(list);
    }

    default void onClose() {
    }

    void onSuccess(String str);

    void onFailed();
}
