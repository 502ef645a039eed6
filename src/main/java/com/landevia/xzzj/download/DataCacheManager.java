/*
 * Keeps one shared downloader that holds every task by id and the call now running for each task.
 * startDownload enqueues an OkHttp call whose callback streams the body into the task's file on an
 * OkHttp thread, updating the task's status and sizes as it goes. toggleDownload cancels or
 * restarts that call. Every event goes through post, which replays it to all listeners on the main
 * thread, so listeners may touch views.
 */
package com.landevia.xzzj.download;

import android.os.Handler;
import android.os.Looper;

import com.landevia.xzzj.network.bean.BgMusicItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads background-music tracks, one task per track id, and tells its listeners (on the main
 * thread) about progress, pause, failure, cancel and completion.
 */
public class DataCacheManager {
    private static final DataCacheManager instance = new DataCacheManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final Map<DownloadTask, Call> calls = new HashMap<>();
    /**
     * Copy-on-write, so the main-thread loop in post can run while listeners are added or cleared.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public interface DownloadListener {
        void onProgress(DownloadTask task, float progress);

        void onDownloadFailed(DownloadTask task, int errorCode, String errorMessage, String hint);

        /** The task has finished downloading. */
        void onStatusChanged(DownloadTask task);

        void onDownloadCanceled(DownloadTask task);

        void onDownloadPaused(DownloadTask task);

        /** The manager has dropped this listener. */
        void onReleased();
    }

    public static DataCacheManager getInstance() {
        return instance;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        // Each listener is told onReleased before the list is emptied.
        for (DownloadListener l : listeners) l.onReleased();
        listeners.clear();
    }

    public synchronized DownloadTask getTask(BgMusicItem item) {
        return tasks.get(item.getId());
    }

    public synchronized void startDownload(DownloadTask task) {
        // A task with the same id replaces the old entry in the map. Status and completed size are
        // reset, so a restart always downloads from byte 0 and rewrites the file.
        tasks.put(task.id, task);
        task.status = DownloadTask.DownloadStatus.Waiting;
        task.completedSize = 0;
        Call call = client.newCall(new Request.Builder().url(task.url).build());
        calls.put(task, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(task, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply is turned into an IOException such as "HTTP 404", which ends
                    // in fail with status Failed.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    task.status = DownloadTask.DownloadStatus.Downloading;
                    // contentLength is -1 when the server sends no length, and progress then stays
                    // 0.
                    task.totalSize = body.contentLength();
                    // Creates any missing parent folders; newOutputStream then replaces the file
                    // itself.
                    new File(task.path).getParentFile().mkdirs();
                    byte[] buf = new byte[8192];
                    int percent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(new File(task.path).toPath())) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            task.completedSize += n;
                            float progress = task.totalSize > 0 ? (float) task.completedSize / task.totalSize : 0;
                            // Posts only when the whole percent changes. A 1,000,000-byte file
                            // read in 8192-byte chunks takes at least 123 reads but sends at most
                            // 101 progress events (0 to 100). With an unknown length it posts 0
                            // once, because percent starts at -1.
                            if ((int) (progress * 100) != percent) {
                                percent = (int) (progress * 100);
                                // progress is a fresh local on each read, so the posted lambda
                                // keeps the value from that moment.
                                post(l -> l.onProgress(task, progress));
                            }
                        }
                    }
                    task.status = DownloadTask.DownloadStatus.Finished;
                    post(l -> l.onStatusChanged(task));
                } catch (IOException e) {
                    fail(task, c, e);
                }
            }
        });
    }

    /**
     * Pauses a running download (its partial file is dropped) or starts a paused or failed one
     * again.
     */
    public synchronized void toggleDownload(DownloadTask task) {
        // Waiting and Downloading both count as running. The status becomes Paused before the call
        // is cancelled, which lets fail tell a pause apart from any other cancel.
        if (task.status == DownloadTask.DownloadStatus.Waiting || task.status == DownloadTask.DownloadStatus.Downloading) {
            task.status = DownloadTask.DownloadStatus.Paused;
            calls.remove(task).cancel();
            post(l -> l.onDownloadPaused(task));
        } else if (task.status != DownloadTask.DownloadStatus.Finished) {
            startDownload(task);
        }
    }

    private void fail(DownloadTask task, Call call, IOException e) {
        // A cancelled call arrives here from OkHttp's failure callback or a read error. When the
        // status is Paused, the pause event was already posted, so only other cancels report
        // onDownloadCanceled, and in either case the status is kept.
        if (call.isCanceled()) {
            if (task.status != DownloadTask.DownloadStatus.Paused) post(l -> l.onDownloadCanceled(task));
            return;
        }
        // Every failure uses error code -1 and the exception's message.
        task.status = DownloadTask.DownloadStatus.Failed;
        post(l -> l.onDownloadFailed(task, -1, e.getMessage(), "下载失败"));
    }

    private void post(java.util.function.Consumer<DownloadListener> event) {
        mainHandler.post(() -> {
            for (DownloadListener l : listeners) event.accept(l);
        });
    }
}
