/*
 * Each instance builds one HTTP call. The static post or get creates it, chained setters configure
 * it, and asString or execute runs it. Both run paths call client() to choose the OkHttpClient and
 * request() to build the URL and body. Settings are read when the call runs, so they must be
 * complete before subscribing.
 */
package com.landevia.xzzj.network.rxhttp;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Request builder over OkHttp: a POST (form or JSON) whose reply is read as a String on an io
 * thread, or a GET that downloads to a file. A path starting with "/" goes to the domain
 * (RxHttpUtils.baseUrl unless set); non-String values are sent as JSON, and a POST without a
 * "base" field gets RxHttpUtils.getBaseV9().
 */
public class RxHttp {
    private final String url;
    private final boolean get;
    /**
     * LinkedHashMap keeps insertion order, so fields go out in the order added, with base first on
     * a POST. Adding an existing key replaces its value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String domain = RxHttpUtils.baseUrl;
    private OkHttpClient client;
    private boolean json;
    /**
     * Defaults to true, so unless setOkClient or setEncrypted(false) is used, calls go through
     * RxHttpUtils.getTweetOkHttpClient().
     */
    private boolean encrypted = true;
    private String filePath;
    private Consumer<RxHttp> progressListener;
    /**
     * The fraction downloaded; it stays 0 unless the download has a known length.
     */
    private float progress;
    /**
     * A value of 0 means not set; client() shows how the three combine.
     */
    private long connectTimeout, readTimeout, writeTimeout;

    private RxHttp(String url, boolean get) {
        this.url = url;
        this.get = get;
        // Like a global parameter of the original client: every POST carries the device/user
        // "base", taken now on the caller's thread (a later sign-out must not empty it).
        if (!get) {
            params.put("base", RxHttpUtils.getBaseV9());
        }
    }

    public static RxHttp post(String url) {
        return new RxHttp(url, false);
    }

    /** A download of url; see setFilePath and execute. */
    public static RxHttp get(String url) {
        return new RxHttp(url, true);
    }

    public RxHttp setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public RxHttp asForm() {
        json = false;
        return this;
    }

    public RxHttp asJson() {
        json = true;
        return this;
    }

    public RxHttp setOkClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** false: without a client set, send through a plain client that does not encrypt. */
    public RxHttp setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    /**
     * On a GET the parameters are never sent, because request() returns before building a body; a
     * null value is dropped from form bodies.
     */
    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** The reply body, fetched on an io thread when subscribed. */
    public Observable<String> asString() {
        // The Observable is cold: each subscription sends a fresh request with the current
        // settings. There is no observeOn, so results arrive on the io thread unless the caller
        // switches threads.
        return Observable.fromCallable(() -> {
            try (Response response = client().newCall(request()).execute()) {
                // Any non-2xx status becomes an IOException such as "HTTP 404", delivered as an
                // error; try-with-resources still closes the response.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // Reads the whole body into memory as one String.
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }

    public RxHttp connectTimeout(long millis) {
        connectTimeout = millis;
        return this;
    }

    public RxHttp readTimeout(long millis) {
        readTimeout = millis;
        return this;
    }

    public RxHttp writeTimeout(long millis) {
        writeTimeout = millis;
        return this;
    }

    public RxHttp setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /** Called on the main thread while downloading; getProgress() is then 0..1. */
    public RxHttp setProgressListener(Consumer<RxHttp> progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public float getProgress() {
        return progress;
    }

    /** Downloads to the file path; ok gets the path, err the failure, both on the main thread. */
    public Disposable execute(Consumer<String> ok, Consumer<Throwable> err) {
        // Subscribes at once and returns the Disposable; disposing it stops delivery to ok and
        // err.
        return Observable.fromCallable(() -> {
            try (Response response = client().newCall(request()).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                // contentLength is -1 when the server gives no length, which turns progress
                // reporting off below.
                long total = body.contentLength(), done = 0;
                byte[] buf = new byte[8192];
                // filePath must be set first, because a null path makes new File throw, and that
                // exception reaches err. An existing file is truncated and overwritten.
                try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(new File(filePath).toPath())) {
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (progressListener != null && total > 0) {
                            // With total 1000 and done 250, progress is 0.25; the final chunk
                            // makes it 1.0.
                            progress = (float) done / total;
                            // Each chunk posts its own main-thread task, so the listener may run
                            // many times and read a value newer than the one that scheduled it.
                            // Its exceptions are swallowed so they cannot fail the download.
                            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                try {
                                    progressListener.accept(this);
                                } catch (Throwable ignored) {
                                }
                            });
                        }
                    }
                }
                return filePath;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ok, err);
    }

    /**
     * The client from setOkClient comes first; otherwise the encrypting client when encrypted is
     * true, or else a new plain OkHttpClient for this call.
     */
    private OkHttpClient client() {
        OkHttpClient c = client != null ? client : encrypted ? RxHttpUtils.getTweetOkHttpClient() : new OkHttpClient();
        // If every timeout is 0, the chosen client is used untouched.
        if (connectTimeout + readTimeout + writeTimeout == 0) {
            return c;
        }
        // Otherwise all three timeouts are applied together, and OkHttp reads 0 as no timeout. So
        // connectTimeout(5000) alone leaves read and write unlimited rather than at the client's
        // own values.
        return c.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS).writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).build();
    }

    private Request request() {
        Request.Builder builder = new Request.Builder().url(url.startsWith("/") ? domain + url : url);
        if (get) {
            return builder.build();
        }
        Gson gson = new Gson();
        RequestBody body;
        if (json) {
            // JSON mode serializes the whole map as one object, and Gson omits null values by
            // default.
            body = RequestBody.create(gson.toJson(params), MediaType.parse("application/json; charset=utf-8"));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    // Strings are sent as they are; other values go as JSON text, so 5 becomes 5
                    // and a list of 1 and 2 becomes [1,2].
                    form.add(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : gson.toJson(e.getValue()));
                }
            }
            body = form.build();
        }
        return builder.post(body).build();
    }
}
