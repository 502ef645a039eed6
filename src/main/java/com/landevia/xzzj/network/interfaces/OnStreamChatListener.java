/*
 * Only the three stream callbacks are abstract, so a lambda cannot implement this interface, but
 * an anonymous class may skip the item actions.
 */
package com.landevia.xzzj.network.interfaces;

import com.landevia.xzzj.network.bean.StreamInfoV2;

import okhttp3.sse.EventSource;

/**
 * Listener of a chat stream: each JSON frame, failure and end on the main thread; the screens'
 * item actions (regenerate, favourite, clear) have empty defaults.
 */
public interface OnStreamChatListener {
    void onSuccess(EventSource eventSource, String id, String data);

    void onFailed();

    void onClose();

    default void onRegenerate(StreamInfoV2 info) {
    }

    default void onFavoriteChanged(StreamInfoV2 info, boolean favorite) {
    }

    default void onClear() {
    }
}
