/*
 * Routes each kind of upload to a storage folder. Some go through the AppLog helpers and the rest
 * through OssUploader, whose result is mapped onto FailableCallback. The shared instance keeps the
 * latest context, which uploadResizedImage uses for compression.
 */
package com.landevia.xzzj.upload;

import android.app.Activity;
import android.content.Context;

import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PicCompressAndSaveToCache;

import java.io.File;

/**
 * The app's uploads (pictures, feedback, config logs, documents) through OssUploader.
 */
public class FileUploader extends AppLog {
    private static FileUploader instance;

    public static synchronized FileUploader getInstance(Context ctx) {
        if (instance == null) instance = new FileUploader();
        // Each call replaces the stored context, so the instance always uses the caller's latest
        // context.
        instance.context = ctx;
        return instance;
    }

    public void uploadPicture(Activity activity, String path, String name, FailableCallback callback) {
        uploadWithTimeLimit(activity, path, name, callback);
    }

    /**
     * Feedback picture; its URL is stored as the FeedBackUrl setting.
     */
    public void uploadOpinion(Context ctx, String path, String ext, SuccessCallback callback) {
        uploadAsset("feedback", path, ext, new ExportCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        }, ctx);
    }

    public void uploadConf(Context ctx, String path, String name, FailableCallback callback) {
        uploadFileWithCallback("conf", path, name, callback, ctx);
    }

    public void uploadAIDraw(Context ctx, String path, String key, FailableCallback callback) {
        upload("aidraw", path, key, callback);
    }

    public void uploadFileInBackground(Context ctx, String path, String key, FailableCallback callback) {
        upload("doc", path, key, callback);
    }

    public void uploadResizedImage(String path, String key, FailableCallback callback) {
        // Uploads a compressed copy when one can be made, and the original file otherwise.
        File small = PicCompressAndSaveToCache.compressAndSaveToCache(context, path);
        upload("image", small != null ? small.getPath() : path, key, callback);
    }

    private void upload(String dir, String path, String key, FailableCallback callback) {
        // The extension is taken from the file path. OssUploader delivers the completion on the
        // main thread, so these callbacks run there.
        OssUploader.getInstance().uploadFile(path, dir, key, FileUtil.getExtensionNameFromUrl(path), null, new UploadCallback() {
            @Override
            public void onComplete(boolean ok, String msg, String url) {
                // On success the stored file's URL is passed on, and on failure the message.
                if (ok) callback.onSuccess(url);
                else callback.onFailed(msg);
            }
        });
    }
}
