/*
 * Sends server-sent-event chat requests and delivers each streamed event to an
 * OnStreamChatListener on the Android main thread. Each public request method passes an event name
 * and a numeric command to sendCommonRequest. That method builds the query string, fills the
 * device and user fields of an EventCallRequest, and adds the caller's parameters. sendRequest
 * then reads c, a and t back out of the URL to key CatEncryptionUtil.encrypt, posts the encrypted
 * body, and opens an EventSource. The OkHttpClient is created on the first request and reused, and
 * mEventSource always holds the latest stream so removeEventListener can cancel it.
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
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.network.rxhttp.CatEncryptionUtil;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

public class ChatRequestV2 {

    /**
     * Computed once when the class loads; every request method puts its query right after this
     * value.
     */
    public  static final  String BASE_URL=RxHttpUtils.host("https://chat-server.example/chat/api/");

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * object.
     */
    private static volatile ChatRequestV2 instance;
    /**
     * Only the most recent stream is kept, because each sendRequest call overwrites this field.
     */
    private EventSource mEventSource;
    /**
     * OkHttp delivers event-source callbacks on its own threads, so each listener call is posted
     * through this main-looper handler.
     */
    private Handler mainHandler;
    private OkHttpClient mOkHttpClient;
    Context mContext;

    /**
     * Each instance made here, apart from the singleton, has its own client and its own current
     * stream.
     */
    public ChatRequestV2(Context context) {
        this.mContext = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private ChatRequestV2() {
        mContext = BaseApplication.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Returns the text between the first "param=" and the next '&' or the end, or "" on bad input
     * or no match. For example, with ".../api/c=14079&v=9.0&a=X&t=123", param "c" gives "14079"
     * and param "t" gives "123".
     */
    private String extractParamFromUrl(String url, String param) {
        if (url == null || param == null || url.isEmpty() || param.isEmpty()) {
            AppLogger.warn("Invalid input parameters for extractParamFromUrl: url=" + url + ", param=" + param);
            return "";
        }

        try {
            String paramStart = param + "=";
            // The match is plain substring search, so it can also land inside a longer name that
            // ends with param.
            int startIndex = url.indexOf(paramStart);
            if (startIndex != -1) {
                startIndex += paramStart.length();
                // When no '&' follows, the parameter is last and runs to the end of the URL.
                int endIndex = url.indexOf("&", startIndex);
                String result = url.substring(startIndex, endIndex == -1 ? url.length() : endIndex);
                AppLogger.debug("Extracted parameter " + param + "=" + result);
                return result;
            } else {
                AppLogger.info("Parameter " + param + " not found in URL: " + url);
                return "";
            }
        } catch (Exception e) {
            AppLogger.error("Failed to extract parameter " + param + " from URL: " + url, e);
            return "";
        }
    }

    /**
     * Copies the cached config, user and device values into the request's base block, using "0"
     * wherever model, oaid, unionid or adtrackerid is empty.
     */
    private void fillBaseParams(EventCallRequest.BaseInfo mBaseInfo) {


        mBaseInfo.df = AppConfig.cachedValueD;
        mBaseInfo.userid =  UserManager.getInstance().userId;
        mBaseInfo.sid =  UserManager.getInstance().sid;
        // osId must have at least three characters, or substring throws
        // StringIndexOutOfBoundsException.
        mBaseInfo.osid =  DeviceInfo.getInstance().osId.substring(0,3);
        mBaseInfo.lg ="zh_hans";
        mBaseInfo.version = DeviceInfo.getInstance().appVersion;
        String model = Build.MODEL;
        mBaseInfo.model = TextUtils.isEmpty(model) ? "0" : model;
        mBaseInfo.deviceid=BaseApplication.getOaidHash();
        mBaseInfo.ua=DeviceInfo.getInstance().userAgent;
        mBaseInfo.oaid = TextUtils.isEmpty(AppConfig.cachedValueA) ? "0" : AppConfig.cachedValueA;
        mBaseInfo.unionid = TextUtils.isEmpty(UserManager.getInstance().unionId) ? "0" : UserManager.getInstance().unionId;
        mBaseInfo.adtrackerid =  !TextUtils.isEmpty(AppConfig.cachedValueB) ? AppConfig.cachedValueB : "0";
        mBaseInfo.pid="mix";
        mBaseInfo.thirduid= BaseApplication.getGravityClientId();
        mBaseInfo.installfrom= BaseApplication.getInstallerPackage();
    }


    /**
     * Checks a second time inside the lock so that two threads racing past the first check still
     * create only one instance.
     */
    public static ChatRequestV2 getInstance() {
        if (instance == null) {
            synchronized (ChatRequestV2.class) {
                if (instance == null) {
                    instance = new ChatRequestV2();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the client once. The 180-second timeouts leave room for long streams, and the pool
     * keeps up to 20 idle connections for five minutes.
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

    private EventSource sendCommonRequest(String url, String event, String command, HashMap<String, Object> eventParams, OnStreamChatListener callBackListener ){
        // For command "14079" this gives BASE_URL + "c=14079&v=9.0&a=<channel>&t=<timestamp>",
        // which is the exact text sendRequest later parses.
        String urlStr = url + "c=" + command + "&v=9.0&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.getTimestamp();
        AppLogger.debug(urlStr);
        EventCallRequest eventRequest = new EventCallRequest();
        eventRequest.setCmd(event);
        fillBaseParams(eventRequest.getBase());
        // The caller's parameters go into the param map after the base block is filled. A null
        // eventParams makes putAll throw a NullPointerException.
        eventRequest.getParam().putAll(eventParams);
        AppLogger.debugTagged("eventRequest", command + ": " + GsonUtils.beanToJson(eventRequest));
        return sendRequest(urlStr, eventRequest, callBackListener);
    }

    private EventSource sendRequest(String urlStr,EventCallRequest eventRequest, OnStreamChatListener callBackListener) {
        // The encryption keys are taken back from the finished URL, so they always match the query
        // values the server receives.
        String c = extractParamFromUrl(urlStr, "c");
        String a = extractParamFromUrl(urlStr, "a");
        String t = extractParamFromUrl(urlStr, "t");
        String rawPostData = new Gson().toJson(eventRequest);
        // Only this encrypted string is posted. The plain JSON goes no further than the log.
        String postData = CatEncryptionUtil.encrypt(rawPostData, c, a, t);
        AppLogger.debug(rawPostData);
        AppLogger.debug(postData);
        initOkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), postData);

        Request request = new Request.Builder()
                .url(urlStr)
                .post(requestBody)
                .addHeader("Accept", "text/event-stream")
                .addHeader("Connection", "keep-alive")
                .build();
        try {
            // newEventSource starts the connection right away, so callbacks can arrive before this
            // method returns.
            mEventSource = EventSources.createFactory(mOkHttpClient).newEventSource(request, new EventSourceListener() {
                @Override
                public void onClosed(EventSource eventSource) {
                    AppLogger.debug("onClosed");
                    mainHandler.post(() -> {
                        // Only onClose checks the listener for null before calling it.
                        if (null != callBackListener) {
                            callBackListener.onClose();
                        }
                    });
                }

                @Override
                public void onEvent(EventSource eventSource, String id, String type, String data) {
                    AppLogger.debug(data);
                    // Only payloads that start with '{' are passed on. Every other data line is
                    // logged and dropped.
                    if (data.startsWith("{")) {
                        mainHandler.post(() -> callBackListener.onSuccess(eventSource, id, data));
                    }
                }

                @Override
                public void onFailure(EventSource eventSource, Throwable t, Response response) {
                    AppLogger.debug("onFailure");
                    if (t != null) {
                        AppLogger.debug("onFailure  " + t.getMessage());
                    }
                    if (response != null) {
                        AppLogger.debug("onFailure  " + response.code());
                    }
                    // The listener gets no throwable or response, so every failure looks the same
                    // to it.
                    mainHandler.post(callBackListener::onFailed);
                }

                @Override
                public void onOpen(@NonNull EventSource eventSource, @NonNull Response response) {
                    AppLogger.debug("onOpen");
                    mainHandler.post(() -> {});
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null when the stream could not be created, and mEventSource keeps its
            // earlier value.
            return null;
        }
        return mEventSource;
    }

    /**
     * 获取事件源
     */
    public EventSource getEventSource() {
        // This is null before the first request. After that it is the stream from the last
        // successful sendRequest.
        return mEventSource;
    }

    /**
     * 移除监听器
     */
    public void removeEventListener() {
        if (mEventSource != null) {
            // Cancels only the last stream. The dispatcher call below then cancels every call
            // queued or running on this client.
            mEventSource.cancel();
        }
        if (null != mOkHttpClient) {
            mOkHttpClient.dispatcher().cancelAll();
        }
    }

    public EventSource requestArticleIllStream(HashMap<String, Object> eventParams, OnStreamChatListener callBackListener) {
        // The event name becomes the body's cmd, and the command code becomes the c query value
        // that also keys the encryption.
        return sendCommonRequest(BASE_URL, "articleIll", "14079", eventParams, callBackListener);
    }

    public EventSource requestBdStream(HashMap<String, Object> eventParams, OnStreamChatListener callBackListener) {
        // Same path as the other request methods, with its own event name and command code.
        return sendCommonRequest(BASE_URL, "bdStream", "14012", eventParams, callBackListener);
    }

    public EventSource requestBdStreamNew(HashMap<String, Object> eventParams, OnStreamChatListener callBackListener) {
        // Uses a different event name and command code from requestBdStream but the same request
        // path.
        return sendCommonRequest(BASE_URL, "bdStreamNew", "14013", eventParams, callBackListener);
    }

    public EventSource requestGenerateExcel(HashMap<String, Object> eventParams, OnStreamChatListener callBackListener) {
        // Returns the live stream, or null if it could not be created.
        return sendCommonRequest(BASE_URL, "generateExcel", "14109", eventParams, callBackListener);
    }

    public EventSource requestMagicChatStream(HashMap<String, Object> eventParams, OnStreamChatListener callBackListener) {
        // The listener's callbacks run on the main thread.
        return sendCommonRequest(BASE_URL, "magicChatStream", "14038", eventParams, callBackListener);
    }

    public EventSource requestPseudoBdStream(HashMap<String, Object> eventParams, OnStreamChatListener callBackListener) {
        // Sends through the shared client, so removeEventListener cancels this stream together
        // with any other stream running on it.
        return sendCommonRequest(BASE_URL, "pseudoBd", "14020", eventParams, callBackListener);
    }

    public EventSource requestPseudoMaxBdStream(HashMap<String, Object> eventParams, OnStreamChatListener callBackListener) {
        // This request replaces any earlier stream held in mEventSource.
        return sendCommonRequest(BASE_URL, "pseudoMaxBd", "14019", eventParams, callBackListener);
    }


}
