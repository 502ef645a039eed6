/*
 * Resolves the backend base URLs once, when the class is first loaded, and hands out two lazily
 * built OkHttp clients. The two clients share timeouts and pool settings and differ only in their
 * body-encryption interceptor. The base-info and command helpers fill fields of outgoing requests.
 * host() is also called by other code on URLs it gets at run time, such as the anchor list URL.
 * The system property must therefore be set before this class loads, or the static URLs keep their
 * given hosts.
 */
package com.landevia.xzzj.network.rxhttp;

import com.landevia.xzzj.network.PPTRequest;
import com.landevia.xzzj.network.bean.EventCallRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Backend addresses, the OkHttp clients of the form requests and the common request fields.
 * The system property xzzj.server (e.g. http://127.0.0.1:8765) points every backend URL of the
 * app at that server through host(url); without it the given addresses are used.
 */
public class RxHttpUtils {
    public static String baseUrl = host("https://api.example");
    public static String ttsUrl = host("https://tts.api.example");
    public static String streamUrl = host("https://stream.api.example");
    public static String tuiWenUrl = host("https://tuiwen.api.example");

    private static OkHttpClient tweetClient;
    private static OkHttpClient clientV9;

    /** url with its scheme and host replaced by the xzzj.server setting, when that is set. */
    public static String host(String url) {
        String server = System.getProperty("xzzj.server", "");
        if (server.isEmpty()) {
            return url;
        }
        url = url.trim();
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    /** Client of the v3.0 form requests (the builder's default); bodies are Base64DES-encrypted. */
    public static synchronized OkHttpClient getTweetOkHttpClient() {
        // Built on first use and then reused, so every v3.0 request shares one connection pool.
        // The method is synchronized, so concurrent first calls still create only one client.
        if (tweetClient == null) {
            tweetClient = client(new DataEncryptInterceptor2());
        }
        return tweetClient;
    }

    /** Client of the v9 form requests; bodies are encrypted with CryptoHelper. */
    public static synchronized OkHttpClient getOkHttpClientV9() {
        if (clientV9 == null) {
            clientV9 = client(new DataEncryptInterceptorV9());
        }
        return clientV9;
    }

    /**
     * The timeouts are long (three minutes each way), and the pool keeps up to 20 idle connections
     * for five minutes.
     */
    private static OkHttpClient client(Interceptor interceptor) {
        return new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                .addInterceptor(interceptor)
                .build();
    }

    /** The "base" field of the v9 requests: device, user and channel. */
    public static EventCallRequest.BaseInfo getBaseV9() {
        EventCallRequest.BaseInfo base = new EventCallRequest.BaseInfo();
        PPTRequest.fillBaseParams(base);
        return base;
    }

    /** The "cmd" field of a request to the chat API; the server reads the command code. */
    public static String getBaseCmdStr(String cmd) {
        // These command helpers return their argument unchanged, so callers pass the command code
        // the server expects.
        return cmd;
    }

    public static String getWritCmdStr(String cmd) {
        return cmd;
    }

    public static String getTweetCmdStr(String cmd) {
        return cmd;
    }

    public static String getPptCmdStr(String cmd) {
        return cmd;
    }
}
