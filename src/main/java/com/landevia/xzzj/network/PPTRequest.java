/*
 * Sends encrypted JSON command requests to the PPT backend over OkHttp and delivers each reply as
 * a string on the main thread. Most public request methods go through sendCommonRequest, which
 * builds a query URL, fills a shared base block and hands off to sendRequest. sendRequest then
 * encrypts the body with values read back from that URL, queues the call on one lazily built
 * client and returns a cancellable handle. The two FailableCallback methods use a separate
 * blocking path on a pool thread, with their own client and cipher. mEventSource and mOkHttpClient
 * are shared by every call made through one instance.
 */
package com.landevia.xzzj.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landevia.xzzj.utils.AppLogger;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.landevia.xzzj.utils.ClockUtils;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.EventCallRequest;
import com.landevia.xzzj.network.interfaces.OnPPTListener;
import com.landevia.xzzj.network.rxhttp.CatEncryptionUtil;
import com.landevia.xzzj.DeviceInfo;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.FFmpegSession.ConsumeLimitHandler;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.sse.EventSource;

public class PPTRequest  implements ConsumeLimitHandler {
    private static final String BASE_URL = RxHttpUtils.host("https://ser.backend.example/aippt/api/");
    Context mContext;

    /**
     * A second way to build an instance, separate from getInstance; such an instance keeps its own
     * client and handle and shares nothing with the singleton.
     */
    public PPTRequest(Context mContext) {
        this.mContext = mContext;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Finds the first occurrence of "param=" and returns the text up to the next '&' or the end of
     * the URL. For "x?c=15050&v=9.1&a=ch&t=99", "c" gives "15050" and "t" gives "99", because no
     * '&' follows it and end is -1. Null, empty or absent input yields "" rather than throwing.
     */
    private String extractParamFromUrl(String url, String param) {
        // 参数校验
        if (url == null || param == null || url.isEmpty() || param.isEmpty()) {
            AppLogger.logError("Invalid input parameters for extractParamFromUrl: url=" + url + ", param=" + param);
            return "";
        }
        try {
            String paramKey = param + "=";
            int start = url.indexOf(paramKey);
            if (start != -1) {
                start += paramKey.length();
                int end = url.indexOf("&", start);
                String result = url.substring(start, end == -1 ? url.length() : end);
               AppLogger.logDebug( "Extracted parameter " + param + "=" + result);
                return result;
            } else {
                AppLogger.logWarn("Parameter " + param + " not found in URL: " + url);
                return "";
            }
        } catch (Exception e) {
           AppLogger.logError("Failed to extract parameter " + param + " from URL: " + url, e);
            return "";
        }
    }

    /**
     * Fills the request's base block from global singletons, with no per-call input. Empty model,
     * oaid, unionid and adtrackerid are sent as "0" rather than left empty.
     */
    public static void fillBaseParams(EventCallRequest.BaseInfo baseInfo) {
        baseInfo.df = AppConfig.cachedValueD;

        baseInfo.userid = UserManager.getInstance().userId;
        baseInfo.sid = UserManager.getInstance().sid;
        // 渠道号取前三位
        baseInfo.osid = DeviceInfo.getInstance().osId.substring(0, 3);
        baseInfo.lg = "zh_hans";
        baseInfo.version = DeviceInfo.getInstance().appVersion;

        String deviceId = Build.MODEL;
        baseInfo.model = TextUtils.isEmpty(deviceId) ? "0" : deviceId;
        baseInfo.deviceid = BaseApplication.getOaidHash();

        baseInfo.ua = DeviceInfo.getInstance().userAgent;

        baseInfo.oaid =TextUtils.isEmpty(AppConfig.cachedValueA) ? "0" : AppConfig.cachedValueA;
        String unionid =UserManager.getInstance().unionId;
        baseInfo.unionid = TextUtils.isEmpty(unionid) ? "0" : unionid;
        baseInfo.adtrackerid = !TextUtils.isEmpty(AppConfig.cachedValueB) ? AppConfig.cachedValueB : "0";
        baseInfo.pid = "mix";
        baseInfo.thirduid =BaseApplication.getGravityClientId();

        // 记录应用安装来源
        baseInfo.installfrom =  BaseApplication.getInstallerPackage();
    }

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PPTRequest instance = null;

    public static PPTRequest getInstance() {

       if (instance == null) {
            synchronized (PPTRequest.class) {
               if (instance == null) {
                   instance = new PPTRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context rather than a caller's context, so the singleton does not keep
     * an Activity alive.
     */
    private PPTRequest() {
        mContext = BaseApplication.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private OkHttpClient mOkHttpClient;
    private EventSource mEventSource;
    private Handler mainHandler;

    /**
     * Builds the shared client once, on first use, and reuses it for every later sendRequest. The
     * pool keeps up to 20 idle connections for 5 minutes, and the long timeouts leave room for
     * slow generation replies.
     */
    private void initOkHttpClient() {
        if(mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(180, TimeUnit.SECONDS) // 连接超时时间设置
                    .readTimeout(180, TimeUnit.SECONDS)    // 读取超时时间设置
                    .writeTimeout(180, TimeUnit.SECONDS)   // 写入超时时间设置
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                    .build();
        }
    }

    /**
     * Builds the URL as baseUrl + "c=<code>&v=9.1&a=<channel>&t=<timestamp>". For example, with
     * code "15046", channel "ch" and timestamp 99 it appends "c=15046&v=9.1&a=ch&t=99". The
     * caller's param entries are merged into the request's param map after the base block is
     * filled.
     */
    private EventSource sendCommonRequest(String baseUrl, final String method, String cValue, HashMap<String, Object> param, OnPPTListener listener) {
        String url = baseUrl + "c=" + cValue + "&v=9.1&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.getTimestamp();
        AppLogger.logDebug(url);
        EventCallRequest eventRequest = new EventCallRequest();
        eventRequest.setCmd(method);
        fillBaseParams(eventRequest.getBase());
        eventRequest.getParam().putAll(param);
        AppLogger.logWithTag("eventRequest",cValue + ": " + GsonUtils.beanToJson(eventRequest));
        return sendRequest(url, eventRequest, listener);
    }
    /**
     * The c, a and t values are parsed back out of the finished URL, so the cipher inputs always
     * match what the query string carries. Any change to the URL format in sendCommonRequest must
     * keep these three keys readable by extractParamFromUrl.
     */
    private EventSource sendRequest(String url, EventCallRequest requestInfo, OnPPTListener callBackListener) {
        String s = extractParamFromUrl(url, "c");
        String v = extractParamFromUrl(url, "a");
        String t = extractParamFromUrl(url, "t");

        String requestString = CatEncryptionUtil.encrypt(new Gson().toJson(requestInfo), s, v, t);
        AppLogger.logDebug(s + "--" + requestString);

        //创建post请求
        initOkHttpClient();
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),requestString);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = mOkHttpClient.newCall(request);
        // This is not a server-sent-events stream; the anonymous EventSource only wraps the queued
        // Call so callers can cancel it or read its Request.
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
        // The call runs asynchronously on OkHttp's dispatcher threads. Every outcome is posted to
        // mainHandler, so the listener runs on the UI thread and receives exactly one of onSuccess
        // or onFailed.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AppLogger.logDebug("onFailure: " + e.getMessage());
                mainHandler.post(callBackListener::onFailed);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    // A non-2xx status or a missing body counts as failure; only a readable
                    // successful body reaches onSuccess.
                    if (response.isSuccessful() && response.body() != null) {
                        // The body is read fully here, on the network thread, because it is closed
                        // in the finally block before the posted lambda runs.
                        final String responseBodyStr = response.body().string();
                        AppLogger.logDebug("Response: " + responseBodyStr);

                        mainHandler.post(() -> callBackListener.onSuccess(responseBodyStr));
                    } else {
                        AppLogger.logDebug("Request failed with code: " + response.code());
                        mainHandler.post(callBackListener::onFailed);
                    }
                } catch (Exception e) {
                    AppLogger.logError("Error processing response: " + e.getMessage());
                    mainHandler.post(callBackListener::onFailed);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
        // Only the most recent handle is kept, so getEventSource and removeEventListener see just
        // the last request started.
        mEventSource = eventSource;
        return mEventSource;
    }
    public EventSource getEventSource() {
        return mEventSource;
    }

    /**
     * Cancels the last handle, then every queued or running call on the shared client, including
     * earlier requests whose handles were overwritten. OkHttp reports a cancelled enqueued call
     * through onFailure, so listeners may still receive onFailed afterwards. The calls made by
     * requestWorksList and requestEditPptInfo(FailableCallback) use their own clients and are not
     * reached here.
     */
    public void removeEventListener() {
        if (mEventSource != null) {
            mEventSource.cancel();
            mEventSource = null;
        }
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
    }

    /**
     * 获取合集列表
     *
     */
    public EventSource requestCollectionPptList(HashMap<String, Object> param, OnPPTListener listener) {
        // Each request method below only pairs a cmd name with its c code; the code becomes the
        // query's c value and therefore also feeds the body encryption.
        return sendCommonRequest(BASE_URL, "collectionPptList", "15050", param, listener);
    }

    public EventSource requestEditCollectionPpt(HashMap<String, Object> param, OnPPTListener listener) {
        return sendCommonRequest(BASE_URL, "editCollectionPpt", "15049", param, listener);
    }

    public EventSource requestEditOutline(HashMap<String, Object> param, OnPPTListener listener) {
        return sendCommonRequest(BASE_URL, "editOutline", "15060", param, listener);
    }

    /**
     * AI创作PPT信息修改
     *
     */
    public EventSource requestEditPptInfo(HashMap<String, Object> param, OnPPTListener listener) {
        return sendCommonRequest(BASE_URL, "editPptInfo", "15048", param, listener);
    }

    /**
     * AI润色
     *
     */
    public EventSource requestEmbellish(HashMap<String, Object> param, OnPPTListener listener) {
        return sendCommonRequest(BASE_URL, "embellish", "15081", param, listener);
    }

    /**
     * 获取模板按分类
     *
     */
    public EventSource requestListPptTemplateByClassify(HashMap<String, Object> param, OnPPTListener listener) {
        return sendCommonRequest(BASE_URL, "listPptTemplateByClassify", "15072", param, listener);
    }
    /**
     * 获取模板标签
     */
    public EventSource requestListTemplateLabel(HashMap<String, Object> param, OnPPTListener listener) {
        return sendCommonRequest(BASE_URL, "listTemplateLabel", "15069", param, listener);
    }

    public EventSource requestNodeMakeFile(HashMap<String, Object> param, OnPPTListener listener) {
        return sendCommonRequest(BASE_URL, "nodeMakeFile", "15068", param, listener);
    }

    /**
     * AI生成PPT文件
     */
    public EventSource requestPptGenerateFile(HashMap<String, Object> param, OnPPTListener callBackListener) {
        return sendCommonRequest(BASE_URL, "pptGenerateFile", "15046", param, callBackListener);
    }

    /**
     * 查询大纲
     */
    public EventSource requestQueryOutLine(HashMap<String, Object> param, OnPPTListener callBackListener) {
        return sendCommonRequest(BASE_URL, "queryOutLine", "15052", param, callBackListener);
    }
    /**
     * 提交异步生成PPT任务
     */
    public EventSource requestSubmitAsyncPptTask(HashMap<String, Object> param, OnPPTListener callBackListener) {
        // Like the other wrappers, returns at once; the reply arrives later on the main thread
        // through the listener.
        return sendCommonRequest(BASE_URL, "submitAsyncPptTask", "15078", param, callBackListener);
    }

    /**
     * Blocks a CappedThreadPool worker until the reply arrives, instead of using the shared async
     * client. The cmd sent is "pptGenerateFile", the c code is 1046 with v=4, and no t parameter
     * is added.
     */
    public void requestWorksList(final HashMap<String, Object> param, FailableCallback listener) {
        CappedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String u = BASE_URL + "c=1046&v=4&a=" + AppConfig.getChannelName();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cmd", "pptGenerateFile");
                // The base block comes from Utils.getBaseInfo here, not from fillBaseParams.
                jsonObject.put("base", Utils.getBaseInfo());
                jsonObject.put("param", param);

                String json = jsonObject.toJSONString();
                // Uses Base64DES.encrypt2 keyed by the c code, so this path's body encoding
                // differs from CatEncryptionUtil in sendRequest.
                String requestBody = Base64DES.encrypt2(json, "1046");
                AppLogger.logDebug(u);
                AppLogger.logDebug(json);
                AppLogger.logDebug(requestBody);


                RequestBody body = RequestBody.create(MediaType.parse("application/json"),requestBody);

                Request request = new Request
                        .Builder()
                        .url(u)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();

                Response response = null;
                try {
                    // A fresh client is built for every call, so its connection pool is never
                    // reused and removeEventListener cannot cancel this request.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(180, TimeUnit.SECONDS) // 连接超时时间设置
                            .readTimeout(180, TimeUnit.SECONDS)    // 读取超时时间设置
                            .writeTimeout(180, TimeUnit.SECONDS)   // 写入超时时间设置
                            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                            .build();
                    response = client.newCall(request).execute();
                    // The HTTP status is not checked: any response whose body can be read goes to
                    // onSuccess. A null body or an I/O error ends in the catch block instead.
                    String responseText = response.body().string();
                    response.close();
                    AppLogger.logDebug(responseText);
                    mainHandler.post(() -> listener.onSuccess(responseText));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every failure reports the same fixed message, so the cause is visible only
                    // in the printed stack trace.
                    mainHandler.post(() -> listener.onFailed("请求失败"));
                }
            }
        });

    }

    /**
     * Overloads the EventSource-returning requestEditPptInfo by callback type. It sends the same
     * cmd through the blocking path with c code 1048, v=4 and Base64DES encryption.
     */
    public void requestEditPptInfo(final HashMap<String, Object> param, FailableCallback listener) {
        CappedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String u = BASE_URL + "c=1048&v=4&a=" + AppConfig.getChannelName();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cmd", "editPptInfo");
                jsonObject.put("base", Utils.getBaseInfo());
                jsonObject.put("param", param);

                String json = jsonObject.toJSONString();
                String requestBody = Base64DES.encrypt2(json, "1048");
                AppLogger.logDebug(u);
                AppLogger.logDebug(json);
                AppLogger.logDebug(requestBody);


                RequestBody body = RequestBody.create(MediaType.parse("application/json"),requestBody);

                Request request = new Request
                        .Builder()
                        .url(u)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();

                Response response = null;
                try {
                    // As in requestWorksList, the client is built for this call alone and is not
                    // tracked by the instance.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(180, TimeUnit.SECONDS) // 连接超时时间设置
                            .readTimeout(180, TimeUnit.SECONDS)    // 读取超时时间设置
                            .writeTimeout(180, TimeUnit.SECONDS)   // 写入超时时间设置
                            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                            .build();
                    response = client.newCall(request).execute();
                    String responseText = response.body().string();
                    response.close();
                    AppLogger.logDebug(responseText);
                    // responseText is posted to the main thread after the response is closed; this
                    // works because string() has already read the whole body.
                    mainHandler.post(() -> listener.onSuccess(responseText));
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(() -> listener.onFailed("请求失败"));
                }
            }
        });

    }


}
