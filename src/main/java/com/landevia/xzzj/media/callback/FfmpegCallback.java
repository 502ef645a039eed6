/*
 * Single-method callback shape for ffmpeg tasks, so callers can pass a lambda.
 */
package com.landevia.xzzj.media.callback;

/**
 * Result of an ffmpeg task: rc 0 on success with the output, otherwise the failure code and text.
 * A lambda receives both outcomes through onSuccess and tells them apart by rc.
 */
public interface FfmpegCallback {
    void onSuccess(int rc, String output);

    /**
     * Overriding this keeps failures apart from successes.
     */
    default void onFailed(int rc, String msg) {
        onSuccess(rc, msg);
    }
}
