/*
 * Runs one background thread that fetches each URL in order with OkHttp, streams the body into the
 * works folder and registers the file in the MediaStore. A Handler on the main looper posts either
 * one onFailed for the first error or onAllSuccess after the last URL. Nothing is returned to
 * cancel the thread.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads pictures one after another into the works folder and the gallery; reports on the main thread. */
public final class ImageBatchDownloader {
    public interface Callback {
        void onAllSuccess();

        void onFailed(String url, Exception e);
    }

    private ImageBatchDownloader() {
    }

    public static void startDownload(Context context, List<String> urls, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // A new client per batch; requests run synchronously one after another on this thread.
            OkHttpClient client = new OkHttpClient();
            // All files of one batch share this millisecond prefix plus their list index, for
            // example "<batch>_2.png", so names in a batch never clash.
            long batch = System.currentTimeMillis();
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                // A URL without an extension gives a name ending in ".".
                File file = new File(CommonConfig.getWorksPath(), batch + "_" + i + "." + FileUtil.getExtensionNameFromUrl(url));
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status or missing body becomes an IOException and takes the
                    // failure path below.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The folder is created per file, so deleting it mid-batch does not break
                    // later downloads.
                    FileUtil.createDir(CommonConfig.getWorksPath());
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    FileUtil.saveToMediaStore(context, file.getAbsolutePath(), "image/*");
                } catch (IOException e) {
                    // The first failure stops the batch, and files already saved stay. Only
                    // IOException is caught here, so other exceptions end the thread with no
                    // callback.
                    main.post(() -> callback.onFailed(url, e));
                    return;
                }
            }
            // An empty list reaches this line at once and reports success.
            main.post(callback::onAllSuccess);
        }).start();
    }
}
