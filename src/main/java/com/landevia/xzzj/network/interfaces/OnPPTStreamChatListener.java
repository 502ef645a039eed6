/*
 * Each frame arrives with its EventSource, so the listener can cancel the stream, along with an id
 * and the raw text.
 */
package com.landevia.xzzj.network.interfaces;

import okhttp3.sse.EventSource;

/** Listener of a PPT outline stream: each JSON frame, failure and end on the main thread. */
public interface OnPPTStreamChatListener {
    void onSuccess(EventSource eventSource, String id, String data);

    void onFailed();

    void onClose();
}
