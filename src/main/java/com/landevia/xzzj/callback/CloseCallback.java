/*
 * Every method has an empty default, so implementers override only the events they need; one
 * onFailed overload also receives an OkHttp SSE EventSource.
 */
package com.landevia.xzzj.callback;

import java.util.List;

import okhttp3.sse.EventSource;

public interface CloseCallback {
    default void onClose() {
    }

    default void onFailed() {
    }

    default void onAction(String i, List<String> list, String str2) {
    }

    default void onFailed(EventSource eventSource, String i, String list, String s) {
    }

    default void onComplete(String i, String list, String s) {
    }
}
