/*
 * Callback whose one method receives a file path.
 */
package com.landevia.xzzj.data;

public abstract class FileCallback {
    public abstract void onFileReady(String filePath);
}
