/*
 * Fetches one URL with a shared OkHttp client and streams the response body into a file under the
 * given folder, reporting whole percentages, then the finished file or the error, to the caller's
 * callback. The request is queued, so download returns at once and every callback runs on OkHttp's
 * worker thread rather than the main thread.
 */
package com.landevia.xzzj.upload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into dir/name; progress (percent), success and failure are reported on the
 * download thread.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Only success is abstract, so a lambda or method reference can serve as the callback. Failure
     * and progress default to doing nothing.
     */
    public interface DownloadCallback {
        void onDownloadSuccess(File file);

        default void onDownloadFailed(Exception e) {
        }

        default void onDownloadFailed(String msg) {
        }

        default void onDownloading(int progress) {
        }
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    public void download(URL url, String dir, String name, DownloadCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources releases the body on every path, including the HTTP-error
                // throw. A non-2xx status is turned into an IOException so that the catch below
                // reports it like any failed write.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File folder = new File(dir);
                    folder.mkdirs();
                    File file = new File(folder, name);
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported. Example: a 20000-byte body whose first read gives 8192 bytes
                    // reports 8192*100/20000 = 40. The long arithmetic keeps done*100 from
                    // overflowing on large files.
                    long total = body.contentLength(), done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) callback.onDownloading((int) (done * 100 / total));
                        }
                    }
                    // Success is reported only after both streams are closed, so the file is
                    // complete when the callback reads it.
                    callback.onDownloadSuccess(file);
                } catch (IOException e) {
                    callback.onDownloadFailed(e);
                }
            }
        });
    }
}
