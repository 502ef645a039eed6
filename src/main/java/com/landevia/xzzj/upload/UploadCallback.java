/*
 * Receives upload progress and completion: progress calls are optional, and onComplete always gets
 * a url when ok is true and null otherwise.
 */
package com.landevia.xzzj.upload;

/**
 * Upload result: progress (0..1) arrives on the upload thread, completion on the main thread with
 * the stored file's URL, or the failure message.
 */
public interface UploadCallback {
    default void onProgress(float progress) {
    }

    void onComplete(boolean ok, String msg, String url);
}
