/*
 * Two required callbacks with no defaults: success with the raw body, or failure without detail.
 */
package com.landevia.xzzj.network.interfaces;

/** Result of a tools request: the whole reply body, or a failure. */
public interface OnToolsListener {
    void onSuccess(String data);

    void onFailed();
}
