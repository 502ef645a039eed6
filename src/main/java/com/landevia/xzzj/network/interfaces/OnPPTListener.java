/*
 * Two required callbacks with no defaults; implementers must handle both outcomes.
 */
package com.landevia.xzzj.network.interfaces;

/** Result of a single PPT request: the whole reply body, or a failure. */
public interface OnPPTListener {
    void onSuccess(String data);

    void onFailed();
}
