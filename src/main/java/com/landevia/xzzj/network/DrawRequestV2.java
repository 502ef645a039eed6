/*
 * Sends encrypted JSON POST requests for three server commands and hands each reply string to a
 * SimpleCallback on the main thread. A public request method picks a base URL, a command name and
 * a code. sendCommonRequest builds the query string and a request object filled with device and
 * user fields. sendRequest encrypts the JSON with the c, a and t values it reads back out of that
 * URL, then enqueues it on one shared OkHttpClient. The caller gets an EventSource whose cancel
 * stops the underlying call, and the latest one is also kept for getEventSource.
 */
package com.landevia.xzzj.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.landevia.xzzj.utils.ClockUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.DeviceInfo;
import com.landevia.xzzj.callback.SimpleCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.EventCallRequest;
import com.landevia.xzzj.network.rxhttp.CatEncryptionUtil;
import com.landevia.xzzj.utils.GsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;

public class DrawRequestV2 {

    public static final String BASE_URL = RxHttpUtils.host("https://api.example/chat/api/");

    public final static String Tweet_BASE_URL = RxHttpUtils.host("https://api.example/tuiwen/tts/api/");


    /**
     * Holds only the handle from the latest sendRequest call; each new request overwrites it, so
     * an earlier request can be cancelled only through the handle its own method returned.
     */
    private EventSource mEventSource;


    /**
     * Created by initOkHttpClient on the first request and reused by every later one.
     */
    private OkHttpClient mOkHttpClient;

    private Context mContext;


    /**
     * Bound to the main looper, so every callback below runs on the UI thread rather than on
     * OkHttp's worker thread.
     */
    private Handler mainHandler;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DrawRequestV2 instance;

    /**
     * Uses the application context, so the singleton keeps no reference to an Activity.
     */
    private DrawRequestV2() {
        mContext = BaseApplication.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Returns the text between the first occurrence of param followed by = and the next &, or up
     * to the end of the URL. A null, empty or missing input yields an empty string. For a URL
     * containing c=14033&v=9.0 and param c, startIndex moves past c= to the 1, and endIndex stops
     * at the &, giving 14033. t is last in sendCommonRequest's URLs, so its value runs to the end.
     */
    private String extractParamFromUrl(String url, String param) {
        if (url == null || param == null || url.isEmpty() || param.isEmpty()) {
            AppLogger.w("Invalid input parameters for extractParamFromUrl: url=" + url + ", param=" + param);
            return "";
        }

        try {
            String paramKey = param + "=";
            int startIndex = url.indexOf(paramKey);

            if (startIndex == -1) {
                AppLogger.i("Parameter " + param + " not found in URL: " + url);
                return "";
            }

            startIndex += paramKey.length();
            int endIndex = url.indexOf("&", startIndex);

            String result = endIndex == -1 ? url.substring(startIndex) : url.substring(startIndex, endIndex);
            AppLogger.d("Extracted parameter " + param + "=" + result);
            return result;

        } catch (Exception e) {
            AppLogger.e("Failed to extract parameter " + param + " from URL: " + url, e);
            return "";
        }
    }

    /**
     * Copies user, device and config values into the request's base section. A blank model, oaid,
     * unionid or adtrackerid is sent as "0" instead of empty.
     */
    private void fillBaseParams(EventCallRequest.BaseInfo base) {
        base.df = AppConfig.cachedValueD;
        base.userid = UserManager.getInstance().userId;
        base.sid = UserManager.getInstance().sid;
        // osId must be at least three characters long, or substring throws.
        base.osid = DeviceInfo.getInstance().osId.substring(0, 3);
        base.lg = "zh_hans";
        base.version = DeviceInfo.getInstance().appVersion;
        String model = android.os.Build.MODEL;
        base.model = TextUtils.isEmpty(model) ? "0" : model;
        base.deviceid = BaseApplication.getOaidHash();
        base.ua = DeviceInfo.getInstance().userAgent;
        base.oaid = TextUtils.isEmpty(AppConfig.cachedValueA) ? "0" : AppConfig.cachedValueA;
        base.unionid = TextUtils.isEmpty(UserManager.getInstance().unionId) ? "0" : UserManager.getInstance().unionId;
        base.adtrackerid = !TextUtils.isEmpty(AppConfig.cachedValueB) ? AppConfig.cachedValueB : "0";
        base.pid = "mix";
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DrawRequestV2 getInstance() {
        if (instance == null) {
            synchronized (DrawRequestV2.class) {
                if (instance == null) {
                    instance = new DrawRequestV2();
                }
            }
        }
        return instance;
    }


    /**
     * All three timeouts are 180 seconds, and the pool keeps up to 20 idle connections for 5
     * minutes each.
     */
    private void initOkHttpClient() {

        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                    .build();
        }
    }

    /**
     * The URL carries the command code as c, a fixed v, the channel name as a and the current
     * timestamp as t. sendRequest parses c, a and t back out as encryption inputs, so these names
     * must stay in step with its extractParamFromUrl calls.
     */
    private EventSource sendCommonRequest(String api, String cmd, String c, HashMap<String, Object> paramsMap, SimpleCallback callback) {
        String url = api + "c=" + c + "&v=9.0" + "&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.getTimestamp();
        AppLogger.d(url);
        EventCallRequest request = new EventCallRequest();
        request.setCmd(cmd);
        fillBaseParams(request.getBase());
        request.getParam().putAll(paramsMap);
        AppLogger.logWithTag("eventRequest", c + ": " + GsonUtils.beanToJson(request));
        return sendRequest(url, request, callback);
    }

    private EventSource sendCommonRequest_9_1(String api, String cmd, String c, HashMap<String, Object> paramsMap, SimpleCallback callback) {
        String url = api + "c=" + c + "&v=9.0" + "&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.getTimestamp();
        AppLogger.d(url);
        EventCallRequest request = new EventCallRequest();
        request.setCmd(cmd);
        fillBaseParams(request.getBase());
        request.getParam().putAll(paramsMap);
        AppLogger.logWithTag("eventRequest", c + ": " + GsonUtils.beanToJson(request));
        return sendRequest(url, request, callback);
    }

    /**
     * Returns at once, and the result arrives later through callBackListener on the main thread.
     * onSuccess gets the body of a 2xx reply that has one. onFailed covers a network error, any
     * other status, or an exception while reading.
     */
    private EventSource sendRequest(String url, EventCallRequest eventCallRequest, SimpleCallback callBackListener) {
        String c = extractParamFromUrl(url, "c");
        String a = extractParamFromUrl(url, "a");
        String t = extractParamFromUrl(url, "t");

        String json = new Gson().toJson(eventCallRequest);
        // The encrypted text, not the plain JSON, becomes the body sent under the application/json
        // media type.
        json = CatEncryptionUtil.encrypt(json, c, a, t);
        initOkHttpClient();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(body).build();

        Call call = mOkHttpClient.newCall(request);

        // Wraps the OkHttp Call so callers can cancel it through the EventSource interface.
        EventSource eventSource = new EventSource() {
            @Override
            public void cancel() {
                call.cancel();
            }

            @Override
            public Request request() {
                return call.request();
            }
        };

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AppLogger.d("onFailure: " + e.getMessage());
                mainHandler.post(callBackListener::onFailed);

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body here on the OkHttp thread, so the lambda
                        // posted to the main thread receives a finished String.
                        String result = response.body().string();
                        AppLogger.d("Response: " + result);
                        mainHandler.post(() -> callBackListener.onSuccess(result));
                    } else {
                        AppLogger.d("Request failed with code: " + response.code());
                        mainHandler.post(callBackListener::onFailed);
                    }
                } catch (Exception e) {
                    AppLogger.w("Error processing response: " + e.getMessage());
                    mainHandler.post(callBackListener::onFailed);
                } finally {
                    // Closes the body on every path, including after an exception, so the
                    // connection can go back to the pool.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
        mEventSource = eventSource;
        return eventSource;
    }


    /**
     * Returns null until the first request, then the handle of the most recent one.
     */
    public EventSource getEventSource() {
        return mEventSource;
    }


    /**
     * Each public method supplies the base URL, command name and code c, and the caller's map
     * becomes the request's param section.
     */
    public EventSource requestAiAbstract(HashMap<String, Object> paramsMap, SimpleCallback callback) {
        return sendCommonRequest(BASE_URL, "aiAbstract", "14033", paramsMap, callback);
    }

    public EventSource requestRemoveWatermarkV2(HashMap<String, Object> paramsMap, SimpleCallback callback) {
        return sendCommonRequest(Tweet_BASE_URL, "removeWatermarkV2", "13014", paramsMap, callback);
    }

    public EventSource requestVideoTransV2(HashMap<String, Object> paramsMap, SimpleCallback callback) {
        return sendCommonRequest(Tweet_BASE_URL, "videoTransV2", "13015", paramsMap, callback);
    }


}
