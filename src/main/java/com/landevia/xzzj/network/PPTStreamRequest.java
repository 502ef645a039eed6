/*
 * Sends outline-generation requests as server-sent-event streams and hands each JSON event to the
 * caller's listener on the main thread. Each public request method supplies a command name and a
 * numeric code. sendCommonRequest builds the query URL and wraps the caller's params with device
 * and user fields. sendRequest reads c, a and t back out of that URL, encrypts the JSON with them
 * and posts the result. The singleton keeps one lazily built OkHttpClient and the latest
 * EventSource, which every call shares, so removeEventListener affects whatever streams are
 * running on that client.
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
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.EventCallRequest;
import com.landevia.xzzj.network.interfaces.OnPPTStreamChatListener;
import com.landevia.xzzj.network.rxhttp.CatEncryptionUtil;
import com.landevia.xzzj.DeviceInfo;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

/**
 * SSE流式大纲请求
 */
public class PPTStreamRequest {
    /**
     * sendCommonRequest appends "c=..." directly after this value with no separator, so whatever
     * RxHttpUtils.host returns is the exact prefix of every request URL.
     */
    public static final String BASE_URL = RxHttpUtils.host("https://ser.example/aippt/api/");
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PPTStreamRequest instance;
    private Context mContext;
    /**
     * Only the most recently started stream; each sendRequest overwrites it, so older streams can
     * only be stopped through the dispatcher in removeEventListener.
     */
    private EventSource mEventSource;
    /**
     * Built on the first request by initOkHttpClient and reused for every later one.
     */
    private OkHttpClient mOkHttpClient;
    private Handler mainHandler; // 移到主线程处理回调的Handler

    /**
     * Takes the application context rather than a caller's, and binds the Handler to the main
     * looper so OkHttp's background callbacks can be moved onto the UI thread.
     */
    private PPTStreamRequest() {
        mContext = BaseApplication.getInstance();
        mainHandler = new Handler(Looper.getMainLooper()); // 绑定到主线程的Handler
    }

    // 从URL中提取特定参数（根据小写参数名，如c/a/t）
    private String extractParamFromUrl(String url, String paramName) {
        // Null or empty input, a missing parameter and any exception all give "", and callers pass
        // that "" on to encryption unchanged.
        if (url == null || paramName == null || url.isEmpty() || paramName.isEmpty()) {
            AppLogger.e("Invalid input parameters for extractParamFromUrl: url=" + url + ", param=" + paramName);
            return "";
        }
        try {
            String paramPrefix = paramName + "=";
            // Example: for "...c=15055&v=9.1&a=X&t=123", name "a" starts after "a=" and stops at
            // the next "&", giving "X"; name "t" has no following "&", so the rest of the string,
            // "123", is taken.
            int startIndex = url.indexOf(paramPrefix);
            if (startIndex != -1) {
                startIndex += paramPrefix.length();
                int endIndex = url.indexOf("&", startIndex);
                String extractedValue = (endIndex == -1) ? url.substring(startIndex) : url.substring(startIndex, endIndex);
                AppLogger.d("Extracted parameter " + paramName + "=" + extractedValue);
                return extractedValue;
            } else {
                AppLogger.w("Parameter " + paramName + " not found in URL: " + url);
                return "";
            }
        } catch (Exception e) {
            AppLogger.e("Failed to extract parameter " + paramName + " from URL: " + url, e);
            return "";
        }
    }

    // 固定字段
    private void fillBaseParams(EventCallRequest.BaseInfo baseInfo) {
        // df, userid, sid, version, deviceid, ua, thirduid and installfrom are copied as they are;
        // model, oaid, unionid and adtrackerid fall back to "0" when empty.
        baseInfo.df = AppConfig.cachedValueD;
        baseInfo.userid = UserManager.getInstance().userId;
        baseInfo.sid = UserManager.getInstance().sid;
        // Keeps the first three characters of osId; a shorter or null osId throws here, and since
        // sendCommonRequest does not catch it, the exception reaches the caller before any request
        // is built.
        baseInfo.osid = DeviceInfo.getInstance().osId.substring(0, 3);
        baseInfo.lg = "zh_hans";
        baseInfo.version = DeviceInfo.getInstance().appVersion;
        baseInfo.model = TextUtils.isEmpty(Build.MODEL) ? "0" : Build.MODEL;
        baseInfo.deviceid = BaseApplication.getOaidHash();
        baseInfo.ua = DeviceInfo.getInstance().userAgent;
        baseInfo.oaid = TextUtils.isEmpty(AppConfig.cachedValueA) ? "0" : AppConfig.cachedValueA;
        baseInfo.unionid = TextUtils.isEmpty(UserManager.getInstance().unionId) ? "0" : UserManager.getInstance().unionId;
        baseInfo.adtrackerid = !TextUtils.isEmpty(AppConfig.cachedValueB) ? AppConfig.cachedValueB : "0";
        baseInfo.pid = "mix";
        baseInfo.thirduid = BaseApplication.getGravityClientId();
        baseInfo.installfrom = BaseApplication.getInstallerPackage();
    }


    public static PPTStreamRequest getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PPTStreamRequest.class) {
                if (instance == null) {
                    instance = new PPTStreamRequest();
                }
            }
        }
        return instance;
    }

    // 初始化OkHttpClient，统一超时配置（180秒）
    private void initOkHttpClient() {
        // Built only once, so these settings apply to every stream: a stream fails if no bytes
        // arrive for 180 seconds, and up to 20 idle connections are kept for 5 minutes.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(180, TimeUnit.SECONDS) // 连接超时180秒
                    .readTimeout(180, TimeUnit.SECONDS)   // 读取超时180秒
                    .writeTimeout(180, TimeUnit.SECONDS)  // 写入超时180秒
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES)) // 连接池
                    .build();
        }
    }

    // 核心请求方法
    private EventSource sendCommonRequest(String baseUrl, String cmd, String c, HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        // Example: with c "15055" the URL becomes BASE_URL +
        // "c=15055&v=9.1&a=<channel>&t=<timestamp>". The timestamp is read once here, so the t
        // that keys the encryption is the same t that is sent in the query.
        String url = baseUrl +
                "c=" + c +
                "&v=9.1" +
                "&a=" + AppConfig.getChannelName() +
                "&t=" + ClockUtils.getTimestamp();
        AppLogger.d(url);

        EventCallRequest eventRequest = new EventCallRequest();
        eventRequest.setCmd(cmd);
        fillBaseParams(eventRequest.getBase());
        // Caller entries are added to the param map, and any key already there is replaced by the
        // caller's value.
        eventRequest.getParam().putAll(params); // 直接复制所有参数

        AppLogger.d("eventRequest", c + ": " + GsonUtils.beanToJson(eventRequest));
        return sendRequest(url, eventRequest, listener);
    }

    /**
     * 发送SSE请求
     */
    private EventSource sendRequest(String url, EventCallRequest eventRequest, OnPPTStreamChatListener callBackListener) {
        // c, a and t are parsed back from the finished URL so that the encryption inputs match the
        // query string the server receives.
        String c = extractParamFromUrl(url, "c");
        String a = extractParamFromUrl(url, "a");
        String t = extractParamFromUrl(url, "t");
        String json = new Gson().toJson(eventRequest);
        // The body posted is this encrypted string, not the plain JSON, even though the content
        // type below says application/json.
        String encrypt = CatEncryptionUtil.encrypt(json, c, a, t);
        AppLogger.d(json);
        AppLogger.d(encrypt);

        // 初始化OkHttpClient（必须保证OkHttpClient不为null）
        initOkHttpClient();

        // 创建请求体
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(mediaType, encrypt);

        // 构建请求
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Accept", "text/event-stream") // SSE必须的头
                .addHeader("Connection", "keep-alive")    // 保持长连接
                .build();

        // 创建EventSourceFactory并启动请求
        try {
            // The assignment inside the return stores the new stream before handing it back; the
            // connection itself opens asynchronously. If creation throws, null is returned and
            // mEventSource keeps its previous value.
            return mEventSource = EventSources.createFactory(mOkHttpClient)
                    .newEventSource(request, new EventSourceListener() {
                        @Override
                        public void onClosed(EventSource eventSource) {
                            AppLogger.d("onClosed");
                            // Each callback is posted to the main handler, so listener methods run
                            // on the UI thread in the order OkHttp delivered them; with a null
                            // listener the event is only logged.
                            mainHandler.post(() -> {
                                if (callBackListener != null) {
                                    callBackListener.onClose();
                                } else {
                                    AppLogger.w("callBackListener is null, cannot call onClose");
                                }
                            });
                        }

                        @Override
                        public void onEvent(EventSource eventSource, String id,
                                            String type, String data) {
                            AppLogger.d(data);
                            // Only payloads starting with "{" are forwarded; anything else is
                            // logged and dropped.
                            if (data.startsWith("{")) { // 只处理JSON数据
                                mainHandler.post(() -> {
                                    if (callBackListener != null) {
                                        // The eventSource is passed along so the listener can
                                        // cancel this particular stream.
                                        callBackListener.onSuccess(eventSource, id, data);
                                    } else {
                                        AppLogger.w("callBackListener is null, cannot call onSuccess");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(EventSource eventSource, Throwable t, Response response) {
                            AppLogger.d("onFailure");
                            // Either t or response can be null depending on how the stream failed;
                            // in both cases the listener gets onFailed with no details.
                            if (t != null) {
                                AppLogger.d("onFailure  " + t.getMessage());
                            }
                            if (response != null) {
                                AppLogger.d("onFailure  " + response.code());
                            }
                            mainHandler.post(() -> {
                                if (callBackListener != null) {
                                    callBackListener.onFailed();
                                } else {
                                    AppLogger.w("callBackListener is null, cannot call onFailed");
                                }
                            });
                        }

                        @Override
                        public void onOpen(@NonNull EventSource eventSource, @NonNull Response response) {
                            AppLogger.d("onOpen");
                            // An empty task is posted, so the listener is not told that the stream
                            // opened.
                            mainHandler.post(() -> {});
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 提供获取EventSource的方法（用于关闭）
    public EventSource getEventSource() {
        // Null before the first request, or when the first attempt to create a stream threw.
        return mEventSource;
    }

    // 关闭SSE连接
    public void removeEventListener() {
        if (mEventSource != null) {
            // cancel stops the latest stream, and cancelAll then cancels every call queued or
            // running on the shared client, including older streams whose EventSource was
            // overwritten.
            mEventSource.cancel();
        }
        if(mOkHttpClient!=null){
            mOkHttpClient.dispatcher().cancelAll();
        }
    }

    /// <summary>
    /// 外面请问整合大纲
    /// </summary>
    public EventSource requestGetStreamOutlineIntegration(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        // The public request methods differ only in command name and c code, and that code goes
        // into both the URL and the encryption inputs.
        return sendCommonRequest(BASE_URL, "getStreamOutlineIntegration", "15080", params, listener);
    }

    /// <summary>
    /// 外面问题大纲
    /// </summary>
    public EventSource requestGetStreamOutline(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return sendCommonRequest(BASE_URL, "getStreamOutline", "15055", params, listener);
    }

    /// <summary>
    /// 外翻译大纲整合
    /// </summary>
    public EventSource requestGetStreamOutlineIntegrationByOriginal(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return sendCommonRequest(BASE_URL, "getStreamOutlineIntegrationByOriginal", "15087", params, listener);
    }

    /// <summary>
    /// 按大纲生成整合大纲
    /// </summary>
    public EventSource requestGetStreamOutlineByOutlineIntegration(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return sendCommonRequest(BASE_URL, "getStreamOutlineByOutlineIntegration", "15085", params, listener);
    }

    /// <summary>
    /// 查询大纲
    /// </summary>
    public EventSource requestQueryOutLine(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        // Query results come back through the same stream path, so they arrive as JSON events on
        // the listener.
        return sendCommonRequest(BASE_URL, "queryOutLine", "15052", params, listener);
    }

    /// <summary>
    /// 长文案生成大纲
    /// </summary>
    public EventSource requestGetStreamOutlineByLongText(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return sendCommonRequest(BASE_URL, "getStreamOutlineByLongText", "15070", params, listener);
    }

    /// <summary>
    /// 外大纲生成
    /// </summary>
    public EventSource requestOutlinePluginStream(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return sendCommonRequest(BASE_URL, "outlinePluginStream", "15056", params, listener);
    }

    /// <summary>
    /// 外视频逐字稿生成大纲
    /// </summary>
    public EventSource requestGetStreamOutlineByTirade(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return sendCommonRequest(BASE_URL, "getStreamOutlineByTirade", "15076", params, listener);
    }

    /// <summary>
    /// 按大纲生成大纲
    /// </summary>
    public EventSource requestGetStreamOutlineByOutline(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        // Like the others, returns null if the stream could not be created, so callers should
        // check before cancelling it.
        return sendCommonRequest(BASE_URL, "getStreamOutlineByOutline", "15071", params, listener);
    }
}
