/*
 * Reports a task's outcome as either a result string or a failure message.
 */
package com.landevia.xzzj.callback;

/** Outcome of a task: a result text, or the reason it failed. */
public interface ResultCallback {
    void onSuccess(String result);

    void onFailed(String msg);
}
