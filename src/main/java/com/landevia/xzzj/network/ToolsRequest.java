/*
 * Sends one command to the tools account API as an encrypted POST and hands the result back on the
 * main thread. A caller such as requestOssCredential goes through sendCommonRequest, which builds
 * the query string and wraps the command and its parameters in an EventCallRequest filled by
 * fillBaseParams. It then passes the request to sendRequest. sendRequest reads the c, a and t
 * values back out of that query, encrypts the JSON with them, and enqueues the call on a lazily
 * built, shared OkHttpClient. The returned EventSource only cancels or exposes that single call.
 */
package com.landevia.xzzj.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.landevia.xzzj.utils.ClockUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.DeviceInfo;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.EventCallRequest;
import com.landevia.xzzj.network.interfaces.OnToolsListener;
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

public class ToolsRequest {

    private Context mContext = BaseApplication.getInstance();
    /**
     * Every listener callback is posted here because OkHttp runs enqueue callbacks on its own
     * worker threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mOkHttpClient;
    public final static String BASE_URL_2 = RxHttpUtils.host("https://api.tools.example/tools/account/api/");
    public final static String BASE_URL_2_TEST = RxHttpUtils.host("https://apitest.tools.example/tools/account/api/");

    private EventSource mEventSource;

    private ToolsRequest() {
    }

    // 从URL中提取参数值
    private String extractParamFromUrl(String url, String paramName) {
        // An empty string, never null, is returned when input is missing, the key is absent or
        // extraction throws.
        if (url == null || paramName == null || url.isEmpty() || paramName.isEmpty()) {
            AppLogger.error("Invalid input parameters for extractParamFromUrl: url=" + url + ", param=" + paramName);
            return "";
        }
        try {
            String key = paramName + "=";
            // For ...?c=17601&v=9.0&a=ch&t=42 and name c, startIndex finds the first c=, endIndex
            // the next &, giving 17601. For t no & follows, so the value runs to the end, giving
            // 42.
            int startIndex = url.indexOf(key);
            if (startIndex != -1) {
                int endIndex = url.indexOf("&", startIndex + key.length());
                String paramValue = url.substring(startIndex + key.length(), endIndex == -1 ? url.length() : endIndex);
                AppLogger.info("Extracted parameter " + paramName + "=" + paramValue);
                return paramValue;
            }
            AppLogger.warn("Parameter " + paramName + " not found in URL: " + url);
        } catch (Exception e) {
            AppLogger.error("Failed to extract parameter " + paramName + " from URL: " + url, e);
        }
        return "";
    }

    /**
     * Writes the user, device and app fields sent with every command. Model, oaid, unionid and
     * adtrackerid fall back to "0" when empty, so those fields are never blank.
     */
    public static void fillBaseParams(EventCallRequest.BaseInfo base) {
        base.df = AppConfig.cachedValueD;
        base.userid = UserManager.getInstance().userId;
        base.sid = UserManager.getInstance().sid;
        // osId must hold at least three characters, or substring throws.
        base.osid = DeviceInfo.getInstance().osId.substring(0, 3);
        base.lg = "zh_hans";
        base.version = DeviceInfo.getInstance().appVersion;
        String model = Build.MODEL;
        base.model = TextUtils.isEmpty(model) ? "0" : model;
        base.deviceid = BaseApplication.getOaidHash();
        base.ua = DeviceInfo.getInstance().userAgent;
        base.oaid = TextUtils.isEmpty(AppConfig.cachedValueA) ? "0" : AppConfig.cachedValueA;
        base.unionid = TextUtils.isEmpty(UserManager.getInstance().unionId) ? "0" : UserManager.getInstance().unionId;
        base.adtrackerid = !TextUtils.isEmpty(AppConfig.cachedValueB) ? AppConfig.cachedValueB : "0";
        base.pid = "mix";
        base.thirduid = BaseApplication.getGravityClientId();
        base.installfrom = BaseApplication.getInstallerPackage();
    }

    private static volatile ToolsRequest instance;

    /**
     * The volatile field lets this unlocked check see only a fully built instance. The second
     * check inside the lock stops two threads from each creating one.
     */
    public static ToolsRequest getInstance() {
        if (instance == null) {
            synchronized (ToolsRequest.class) {
                if (instance == null) {
                    instance = new ToolsRequest();
                }
            }
        }
        return instance;
    }


    /**
     * The client is built on the first request and reused afterwards. It uses 180-second timeouts
     * and a pool keeping up to 20 idle connections for 5 minutes.
     */
    private void initOkHttpClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES));
            mOkHttpClient = builder.build();
        }
    }

    private EventSource sendCommonRequest(String BASE_URL, String cmd, String code, HashMap<String, Object> param, OnToolsListener onPhoneListener) {
        // No separator is added here, so BASE_URL supplies whatever precedes c=. Because t comes
        // from ClockUtils.now, each call gets a new URL and a new encryption input.
        String baseUrl = BASE_URL + "c=" + code + "&v=9.0&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.now();
        AppLogger.info(baseUrl);
        EventCallRequest baseRequest = new EventCallRequest();
        baseRequest.setCmd(cmd);
        fillBaseParams(baseRequest.getBase());
        // The caller's map is copied into the request's own param map, so later changes to it do
        // not affect this request.
        baseRequest.getParam().putAll(param);
        AppLogger.debug("eventRequest", code + ": " + GsonUtils.beanToJson(baseRequest));
        return sendRequest(baseUrl, baseRequest, onPhoneListener);
    }

    private EventSource sendRequest(String baseUrl, EventCallRequest baseRequest, OnToolsListener callBackListener) {
        // These values are read from the finished URL, so the encryption inputs are exactly the c,
        // a and t sent in the query.
        String cValue = extractParamFromUrl(baseUrl, "c");
        String aValue = extractParamFromUrl(baseUrl, "a");
        String tValue = extractParamFromUrl(baseUrl, "t");
        String json = new Gson().toJson(baseRequest);
        String encrypt = CatEncryptionUtil.encrypt(json, cValue, aValue, tValue);
        AppLogger.info(cValue + "--" + encrypt);
        initOkHttpClient();
        // The body is the encrypted string, labelled as application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), encrypt);
        Request request = new Request.Builder().url(baseUrl).post(requestBody).build();
        Call call = mOkHttpClient.newCall(request);

        // This handle only wraps the call: cancel stops it and request returns it. No events are
        // delivered through it.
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
                // 网络请求失败
                AppLogger.info("onFailure: " + e.getMessage());
                mainHandler.post(callBackListener::onFailed);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    // Only a successful status with a body counts as success. Other codes, and any
                    // exception while reading, report onFailed instead.
                    if (response.isSuccessful() && response.body() != null) {
                        // The body is read on the worker thread, so only the finished string is
                        // posted to the main thread.
                        String responseString = response.body().string();
                        AppLogger.info("Response: " + responseString);
                        mainHandler.post(() -> callBackListener.onSuccess(responseString));
                    } else {
                        AppLogger.info("Request failed with code: " + response.code());
                        mainHandler.post(callBackListener::onFailed);
                    }
                } catch (Exception e) {
                    AppLogger.error("Error processing response: " + e.getMessage());
                    mainHandler.post(callBackListener::onFailed);
                } finally {
                    // 关闭响应体
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });

        // The newest handle replaces any earlier one kept in mEventSource.
        mEventSource = eventSource;
        return eventSource;
    }

    /**
     * 获取OSS凭证
     */
    public EventSource requestOssCredential(HashMap<String, Object> hashMap, OnToolsListener callBackListener) {
        // Sends command getOssCredential with code 17601 to BASE_URL_2. The returned handle can
        // cancel the call before the listener fires.
        return sendCommonRequest(BASE_URL_2, "getOssCredential", "17601", hashMap, callBackListener);
    }

}
