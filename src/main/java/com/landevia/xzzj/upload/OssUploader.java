/*
 * Streams a local file as the raw POST body to the server, which stores it under a folder and name
 * taken from the URL. The reply must be JSON with a "url" field. Any other reply counts as a
 * failure. Progress is reported from the upload thread as bytes are written, and completion is
 * posted to the main thread.
 */
package com.landevia.xzzj.upload;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads files to the server's storage: the file is POSTed as the body of {baseUrl}/upload/dir/name
 * and the reply's JSON "url" is where it can be downloaded.
 */
public class OssUploader {
    private static final OssUploader instance = new OssUploader();
    /**
     * One client with default settings serves all uploads, without the encryption interceptors of
     * the form-request clients.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the most recent call is kept, so cancel() stops only the latest upload.
     */
    private Call call;

    public static OssUploader getInstance() {
        return instance;
    }

    public void cancel() {
        if (call != null) call.cancel();
    }

    /**
     * Stores path as dir/key[.ext]; contentType may be null.
     */
    public void uploadFile(String path, String dir, String key, String ext, String contentType, UploadCallback callback) {
        File file = new File(path);
        // Example: key "abc" with ext "mp3" gives "abc.mp3", while a null or empty ext leaves
        // "abc".
        String name = ext == null || ext.isEmpty() ? key : key + "." + ext;
        MediaType type = MediaType.parse(contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType);
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                // The length is given in advance, so the body is sent with a fixed size.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The file is read in 8 KB chunks.
                byte[] buf = new byte[8192];
                long done = 0;
                try (InputStream in = Files.newInputStream(file.toPath())) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        sink.write(buf, 0, n);
                        done += n;
                        // Example: 16384 of 32768 bytes reports 0.5. The divisor is at least 1, so
                        // a zero length cannot divide by zero.
                        callback.onProgress((float) done / Math.max(1, file.length()));
                    }
                }
            }
        };
        call = client.newCall(new Request.Builder().url(RxHttpUtils.baseUrl + "/upload/" + dir + "/" + name).post(fileBody).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                mainHandler.post(() -> callback.onComplete(false, "上传失败: " + e.getMessage(), null));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String url = null;
                if (response.isSuccessful()) {
                    try {
                        // A body that is not a JSON object, or has no "url" field, throws a
                        // RuntimeException that is caught here and leaves url null.
                        url = JsonParser.parseString(response.body().string()).getAsJsonObject().get("url").getAsString();
                    } catch (RuntimeException ignored) {
                        // no url in the reply: reported as a failure below
                    }
                }
                // The result is copied into a final local so that the lambda can capture it.
                String fileUrl = url;
                // A successful HTTP status without a url is also reported as a failure, with the
                // HTTP code in the message.
                mainHandler.post(() -> callback.onComplete(fileUrl != null, fileUrl != null ? "" : "上传失败: HTTP " + response.code(), fileUrl));
            }
        });
    }

    /**
     * Upload of a temporary file (e.g. audio for transcription or music) under "temp".
     */
    public void uploadTimeLimited(String path, String name, String ext, UploadCallback callback) {
        uploadFile(path, "temp", name, ext, null, callback);
    }
}
