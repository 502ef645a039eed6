/*
 * Reports ad-attribution events to a backend over HTTP POST, with one sender method per endpoint.
 * Most senders first compare AppConfig.cachedValueD with their own channel string and return
 * silently on a mismatch; requestXiaomiEvent, requestHonorAdEvent and the three-argument
 * requestHuaweiAdEvent have no such check. After that a worker builds a JSON envelope from cmd,
 * appid, the getBase() block and a per-endpoint param object, posts it and parses the reply. The
 * reply's status decides which BizRetainEventListener method runs, and any exception inside the
 * worker becomes onFailed with the localized network error text, so callbacks arrive off the main
 * thread.
 */
package com.landevia.xzzj.network;

import android.app.Activity;
import android.content.Context;

import com.landevia.baseutils.DateUtils.CloudService;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.DeviceInfo;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.AdUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

public class BizRetainEventRequest {
    /**
     * Resolved once when the class loads. Every endpoint below is this value with a path appended,
     * so whatever RxHttpUtils.host returns here decides the host for all senders.
     */
    private static final String BASE_URL = RxHttpUtils.host("https://ads.adtrack.example");
    /**
     * Read only inside the workers' catch blocks, to look up R.string.network_error after a
     * failure. It is touched from background threads, possibly after the caller has returned, so
     * it must stay usable for as long as a request can be pending.
     */
    Context mContext;

    public BizRetainEventRequest(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the shared "base" block that every request embeds. Any exception is swallowed, so
     * callers may get a partly filled object: keys put before the failure stay, and later ones are
     * missing. A null user from UserManager.getInstance() stops filling at "userid".
     */
    public JSONObject getBase() {
        JSONObject jsonObject = new JSONObject();
        try {
            DeviceInfo.getInstance();
            if (StringUtil.isEmpty("c65fb61e6aac898a6742032f56e4af6a874c2423")) {
                DeviceInfo.getInstance().refresh();
            }
            DeviceInfo.getInstance();
            // The sha1 value is a fixed literal, not computed at runtime.
            jsonObject.put("sha1", "c65fb61e6aac898a6742032f56e4af6a874c2423");
            // df carries the same AppConfig.cachedValueD that the gated senders compare against,
            // so for those senders it equals the string that let the request through.
            jsonObject.put("df", AppConfig.cachedValueD);
            jsonObject.put("userid", UserManager.getInstance().userId);
            jsonObject.put("sid", UserManager.getInstance().sid);
            jsonObject.put("deviceid", UserManager.getInstance().deviceId);
            // DeviceInfo fields are read as they stand; the conditional refresh above is the only
            // place this method reloads them.
            jsonObject.put("osid", DeviceInfo.getInstance().osId);
            jsonObject.put("lg", DeviceInfo.getInstance().language);
            jsonObject.put("version", DeviceInfo.getInstance().appVersion);
            jsonObject.put("ua", DeviceInfo.getInstance().userAgent);
            // ap is a fixed literal, sent whatever the device's actual connection type is.
            jsonObject.put("ap", "wifi");
            // Duplicates the top-level appid that each sender puts next to this base block.
            jsonObject.put("appid", AppConfig.getChannelName());
            jsonObject.put("pid", "mix");
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * Convenience overloads for five endpoints. Each passes fee as null, and the three-argument
     * forms run fee through StringUtil.isEmpty before adding a fee key.
     */
    public void requestBdAdEvent(final String eventType, final BizRetainEventListener listener) {
        requestBdAdEvent(eventType, null, listener);
    }

    public void requestDyAdEvent(final String eventType, final BizRetainEventListener listener) {
        requestDyAdEvent(eventType, null, listener);
    }

    public void requestOppoAdEvent(final String eventType, final BizRetainEventListener listener) {
        requestOppoAdEvent(eventType, null, listener);
    }

    public void requestTxAdEvent(final String eventType, final BizRetainEventListener listener) {
        requestTxAdEvent(eventType, null, listener);
    }

    public void requestVivoAdEvent(final String eventType, final BizRetainEventListener listener) {
        requestVivoAdEvent(eventType, null, listener);
    }

    /**
     * Differs from the three-argument requestVivoAdEvent in its channel string and endpoint. It
     * stores fee unformatted and sends no addf key. The literal sits on the left of equals, so a
     * null cachedValueD just returns instead of throwing.
     */
    public void requestVivoAdEvent2(final String eventType, final String fee, final BizRetainEventListener listener) {

        if (!"vivoad".equals(AppConfig.cachedValueD))
            return;

        // Each call starts a fresh thread and returns at once. The listener is later invoked from
        // that thread, so UI work in a callback must be moved to the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL is built inside the try, so even a malformed BASE_URL reaches the
                    // caller as onFailed rather than as a thrown exception.
                    URL url = new URL(BASE_URL + "/bizad/ad/commonVivo/adEvent");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "aixzds-app");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    // getBase() runs on the worker when the request is sent, so it reflects
                    // UserManager and DeviceInfo state at that moment, not when the method was
                    // called.
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    // Unlike the other senders, fee goes in raw without Utils.setFormat. With a
                    // null fee, org.json's put(name, null) removes the mapping, so the body then
                    // has no fee key at all.
                    param.put("fee", fee);
                    param.put("eventType", eventType);

                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", CloudService.encrypt(""));
                    }
                    param.put("idfa", "");
                    // The Android ID passes through CloudService.encrypt. Below, hash_oaid gets
                    // the plain OAID and oaid gets the encrypted one.
                    param.put("androidid", CloudService.encrypt(Utils.getAndroidId()));

                    param.put("hash_oaid", BaseApplication.getInstance().getOaid2());

                    param.put("oaid", CloudService.encrypt(BaseApplication.getInstance().getOaid2()));

                    jsonObject.put("param", param);

                    AppLogger.log(BASE_URL + "/bizad/ad/commonVivo/adEvent");
                    // Logs the whole request body, identifiers included, through AppLogger before
                    // sending.
                    AppLogger.log(jsonObject.toString());

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    // Only the connect timeout is set (20000 ms, or 20 s). setReadTimeout is never
                    // called, so waiting for the reply uses the connection's default.
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    // The utf-8 charset declared here matches the getBytes("utf8") encoding used
                    // for the body below.
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    // The body is written, flushed and closed before getInputStream, which then
                    // completes the POST and waits for the server's reply.
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    // getInputStream throws for HTTP status codes of 400 and above, which ends in
                    // the catch as the generic network error. The reader has no explicit charset,
                    // so it uses the platform default, which is UTF-8 on Android.
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    // readLine strips line breaks and the loop adds none back. A reply sent as the
                    // two lines {"status":"0", and "descinfo":"ok"} becomes
                    // {"status":"0","descinfo":"ok"}, which still parses because breaks between
                    // JSON tokens are only whitespace.
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    AppLogger.log(result);
                    JSONObject resultJson = new JSONObject(result);
                    // getString throws JSONException when status is absent, and the catch reports
                    // that as a network error. An integer status 0 is coerced to the string "0",
                    // so it matches the check below just like a quoted "0".
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        // The listener gets the raw response text, not the parsed object. If
                        // onSuccess itself throws, the catch below then also calls onFailed.
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        // Status 100027 maps to a fixed Chinese message asking the user to check
                        // permissions or update the app, in place of the server's descinfo.
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        // Any other status passes the server's descinfo through. If that key is
                        // missing, getString throws and the caller gets the network error text
                        // instead.
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    // One catch covers everything from URL building to JSON parsing, so transport,
                    // HTTP and parse failures all reach the caller as the same localized message.
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        // The caller gets no handle to cancel the request or wait for it; completion is known only
        // through the listener.
        thread.start();
    }

    /**
     * Requires a non-null AppConfig.cachedValueD because equals is called on it. On a mismatch it
     * returns without calling either listener method, so a skipped report cannot be told apart
     * from one still pending.
     */
    public void requestBdAdEvent(final String eventType, final String fee, final BizRetainEventListener listener) {

        if (!AppConfig.cachedValueD.equals("bdad"))
            return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Shares the cmd value eventCall with most senders; only the endpoint path
                    // tells the server which integration this is.
                    URL url = new URL(BASE_URL + "/bizad/ad/bdeventCall");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        // A non-empty fee is passed through Utils.setFormat with "0" before it is
                        // stored. A null or empty fee leaves the key out rather than sending an
                        // empty value.
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    // addf is read from GrayControl when the request is sent.
                    param.put("addf", GrayControl.getInstance().getAdDef());
                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }
                    param.put("idfa", "");
                    // This endpoint receives the plain Android ID and plain OAID; nothing in its
                    // param passes through CloudService.encrypt.
                    param.put("androidid", Utils.getAndroidId());

                    param.put("oaid", BaseApplication.getInstance().getOaid2());

                    jsonObject.put("param", param);

                    AppLogger.log(BASE_URL + "/bizad/ad/bdeventCall");
                    AppLogger.log(jsonObject.toString());

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    AppLogger.log(result);
                    JSONObject resultJson = new JSONObject(result);
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    // This is the only sender that prints the stack trace before reporting, which
                    // helps tell a transport failure from a parse failure in the logs.
                    e.printStackTrace();
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }


    /**
     * Builds the same param layout as requestBdAdEvent under its own channel gate and posts it to
     * the eventCall path. It logs neither the request nor the reply.
     */
    public void requestDyAdEvent(final String eventType, final String fee, final BizRetainEventListener listener) {

        if (!AppConfig.cachedValueD.equals("dyad"))
            return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(BASE_URL + "/bizad/ad/eventCall");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    param.put("addf", GrayControl.getInstance().getAdDef());
                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }
                    param.put("idfa", "");
                    // Android ID and OAID go in plain, as in requestBdAdEvent.
                    param.put("androidid", Utils.getAndroidId());

                    param.put("oaid", BaseApplication.getInstance().getOaid2());

                    jsonObject.put("param", param);

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    // No log call precedes parsing here, so a body that fails to parse leaves only
                    // the generic network error to go on.
                    JSONObject resultJson = new JSONObject(result);
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }


    /***
     * 上报oppo接口
     */
    public void requestOppoAdEvent(final String eventType, final String fee, final BizRetainEventListener listener) {
        // The match is an exact, case-sensitive equals, and cachedValueD must be non-null for the
        // call not to throw on the caller's thread.
        if (!AppConfig.cachedValueD.equals("oppo"))
            return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(BASE_URL + "/bizad/adoppo/oppoEvent");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    param.put("addf", GrayControl.getInstance().getAdDef());
                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", CloudService.encrypt(""));
                    }
                    param.put("idfa", "");
                    // Here the Android ID and hash_oaid pass through CloudService.encrypt while
                    // oaid stays plain, the reverse of the vivo senders, where oaid is encrypted
                    // and hash_oaid is plain.
                    param.put("androidid", CloudService.encrypt(Utils.getAndroidId()));
                    param.put("hash_oaid", CloudService.encrypt(BaseApplication.getInstance().getOaid2()));
                    param.put("oaid", BaseApplication.getInstance().getOaid2());

                    AppLogger.log(BASE_URL + "/bizad/adoppo/oppoEvent");
                    AppLogger.log(jsonObject.toString());

                    jsonObject.put("param", param);

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    AppLogger.log(result);
                    JSONObject resultJson = new JSONObject(result);
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * Same param layout as requestBdAdEvent, posted to the txeventCall path under its own gate,
     * with no logging of request or reply.
     */
    public void requestTxAdEvent(final String eventType, final String fee, final BizRetainEventListener listener) {

        if (!AppConfig.cachedValueD.equals("txad"))
            return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(BASE_URL + "/bizad/ad/txeventCall");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    param.put("addf", GrayControl.getInstance().getAdDef());
                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }
                    param.put("idfa", "");
                    // Plain Android ID and OAID, with no CloudService.encrypt call anywhere in
                    // this body.
                    param.put("androidid", Utils.getAndroidId());

                    param.put("oaid", BaseApplication.getInstance().getOaid2());

                    jsonObject.put("param", param);

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    JSONObject resultJson = new JSONObject(result);
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * Its gate string differs from requestVivoAdEvent2's. This one formats fee and adds addf,
     * while both encrypt the Android ID and oaid and put the plain OAID in hash_oaid.
     */
    public void requestVivoAdEvent(final String eventType, final String fee, final BizRetainEventListener listener) {
        if (!AppConfig.cachedValueD.equals("vivo"))
            return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(BASE_URL + "/bizad/advivo/vivoEvent");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    param.put("addf", GrayControl.getInstance().getAdDef());
                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", CloudService.encrypt(""));
                    }
                    param.put("idfa", "");
                    // Encrypted Android ID here, and below hash_oaid plain with oaid encrypted,
                    // the same pairing as requestVivoAdEvent2.
                    param.put("androidid", CloudService.encrypt(Utils.getAndroidId()));

                    param.put("hash_oaid", BaseApplication.getInstance().getOaid2());

                    param.put("oaid", CloudService.encrypt(BaseApplication.getInstance().getOaid2()));

                    jsonObject.put("param", param);

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    JSONObject resultJson = new JSONObject(result);
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /***
     * 上报华为广告
     */
    public void requestHuaweiAdEvent(Activity activity, final String eventType, final String fee, final BizRetainEventListener listener) {

        // The channel gate for this route lives in this wrapper; the three-argument
        // requestHuaweiAdEvent it calls performs no check of its own.
        if (!AppConfig.cachedValueD.equals("huawei"))
            return;

        // The track id is looked up through AdUtils.getTrackId on the caller's thread and cached
        // in AppConfig.cachedValueB, so later calls reuse it without another lookup.
        if (StringUtil.isEmpty(AppConfig.cachedValueB)) {
            AppConfig.cachedValueB = AdUtils.getTrackId(activity, "com.landevia.czgu");
        }

        // Passes null instead of the fee parameter, so the fee given to this wrapper is not
        // forwarded to the request.
        requestHuaweiAdEvent(eventType, null, listener);
    }

    /**
     * Uses the same gate and track-id caching as the Activity overload of requestHuaweiAdEvent,
     * but looks the id up with a different package string and forwards fee.
     */
    public void requestHwPayEvent(Activity activity, final String eventType, final String fee, final BizRetainEventListener listener) {
        if (!AppConfig.cachedValueD.equals("huawei"))
            return;

        // Both wrappers test and fill the same cachedValueB field. Whichever runs first decides
        // the track id, and the other then reuses that value without a lookup of its own.
        if (StringUtil.isEmpty(AppConfig.cachedValueB)) {
            AppConfig.cachedValueB = AdUtils.getTrackId(activity, "com.landevia.xzzj");
        }
        requestHuaweiAdEvent(eventType, fee, listener);
    }

    /**
     * Has no channel gate, so it posts whenever it is called. Its param has no addf or imei keys
     * but adds a time field: System.currentTimeMillis() as a decimal string, captured when the
     * worker runs.
     */
    public void requestXiaomiEvent(final String eventType, final String fee, final BizRetainEventListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(BASE_URL + "/bizad/adxiaomi/xiaomiEvent");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);

                    // hash_oaid is the OAID passed through CloudService.encrypt, while oaid and
                    // the Android ID go plain.
                    param.put("hash_oaid", CloudService.encrypt(BaseApplication.getInstance().getOaid2()));

                    param.put("androidid", Utils.getAndroidId());

                    param.put("oaid", BaseApplication.getInstance().getOaid2());
                    param.put("idfa", "");
                    param.put("time", System.currentTimeMillis() + "");

                    jsonObject.put("param", param);

                    AppLogger.log(BASE_URL + "/bizad/adxiaomi/xiaomiEvent");
                    AppLogger.log(jsonObject.toString());


                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }

                    // Parsing comes before the log here, so a body that does not parse throws
                    // before it is written to AppLogger.
                    JSONObject resultJson = new JSONObject(result);

                    AppLogger.log(result);

                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * Core sender shared by the two Activity wrappers. Calling it directly skips both the channel
     * check and the track-id lookup, and it still posts.
     */
    public void requestHuaweiAdEvent(final String eventType, final String fee, final BizRetainEventListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(BASE_URL + "/bizad/adhuawei/linkEvent");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    // addf comes from GrayControl, as in the gated senders.
                    param.put("addf", GrayControl.getInstance().getAdDef());
                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }
                    param.put("idfa", "");
                    param.put("androidid", Utils.getAndroidId());
                    // 没有 oaid 时使用备用值
                    if (StringUtil.isEmpty(BaseApplication.getInstance().getOaid2())) {
                        param.put("oaid", AppConfig.cachedValueA);
                    } else {
                        param.put("oaid", BaseApplication.getInstance().getOaid2());
                    }
                    param.put("idfa", "");
                    // trackid is whatever cachedValueB holds when the worker runs. If it is null,
                    // org.json's put drops the key instead of sending a null.
                    param.put("trackid", AppConfig.cachedValueB);

                    jsonObject.put("param", param);

                    AppLogger.log(BASE_URL + "/bizad/adhuawei/linkEvent");
                    AppLogger.log(jsonObject.toString());

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    AppLogger.log(result);
                    JSONObject resultJson = new JSONObject(result);
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * Also posts with no channel gate. Apart from the extra honor_oaid key its param follows the
     * requestBdAdEvent layout, and both request and reply are logged.
     */
    public void requestHonorAdEvent(final String eventType, final String fee, final BizRetainEventListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(BASE_URL + "/bizad/adhonor/honorEvent");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    param.put("addf", GrayControl.getInstance().getAdDef());
                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }
                    param.put("idfa", "");
                    param.put("androidid", Utils.getAndroidId());

                    param.put("honor_oaid", BaseApplication.getInstance().userAgent);
                    // The plain OAID is sent; this body makes no CloudService.encrypt call.
                    param.put("oaid", BaseApplication.getInstance().getOaid2());
                    param.put("idfa", "");
                    jsonObject.put("param", param);

                    AppLogger.log(BASE_URL + "/bizad/adhonor/honorEvent");
                    AppLogger.log(jsonObject.toString());

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    AppLogger.log(result);
                    JSONObject resultJson = new JSONObject(result);
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * Its gate has the literal on the left of equals, like requestVivoAdEvent2, so a null
     * cachedValueD returns instead of throwing. Neither request nor reply is logged.
     */
    public void requestYYBAdEvent(final String eventType, final String fee, final BizRetainEventListener listener) {
        if (!"yingyongbao".equals(AppConfig.cachedValueD))
            return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(BASE_URL + "/bizad/ad/aixzzjOcpd/adEvent");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    param.put("addf", GrayControl.getInstance().getAdDef());
                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }
                    param.put("idfa", "");
                    param.put("androidid", Utils.getAndroidId());

                    // hash_oaid carries the OAID passed through CloudService.encrypt, next to the
                    // plain oaid and the plain Android ID.
                    param.put("hash_oaid", CloudService.encrypt(BaseApplication.getInstance().getOaid2()));
                    param.put("oaid", BaseApplication.getInstance().getOaid2());

                    jsonObject.put("param", param);

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    JSONObject resultJson = new JSONObject(result);
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * The only sender that runs on CappedThreadPool.getInstance() instead of a new Thread, so its
     * work is handed to that shared executor rather than started directly.
     */
    public void requestJLAdEvent(final String eventType, final String fee, final BizRetainEventListener listener) {

        if (!"jlad".equals(AppConfig.cachedValueD))
            return;

        CappedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(BASE_URL + "/bizad/jlad/jladEvent");
                    String result = "";
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", AppConfig.getChannelName());
                    jsonObject.put("base", getBase());

                    JSONObject param = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);

                    // addf is a fixed literal here, unlike the other senders that read
                    // GrayControl.
                    param.put("addf", "gdtad");
                    if (StringUtil.isEmpty("")) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", CloudService.encrypt(""));
                    }
                    param.put("idfa", "");
                    param.put("androidid", CloudService.encrypt(Utils.getAndroidId()));

                    param.put("hash_oaid", CloudService.encrypt(BaseApplication.getInstance().getOaid2()));
                    // hash_oaid and oaid are both set from CloudService.encrypt of the OAID, and
                    // the Android ID is encrypted as well.
                    param.put("oaid", CloudService.encrypt(BaseApplication.getInstance().getOaid2()));

                    jsonObject.put("param", param);

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // 写入输出流
                    String msg = jsonObject.toString();
                    DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
                    byte[] data = (msg).getBytes("utf8");

                    out.write(data);
                    out.flush();
                    out.close();
                    //获取服务器的响应结果
                    InputStream in = httpUrlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String response = "";
                    while ((response = br.readLine()) != null) {
                        result += response;
                    }
                    AppLogger.log(result);
                    JSONObject resultJson = new JSONObject(result);
                    String status = resultJson.getString("status");
                    if (status.equals("0")) {
                        listener.onSuccess(result);
                    } else if (status.equals("100027")) {
                        listener.onFailed("请检查权限或升级版本");
                    } else {
                        listener.onFailed(resultJson.getString("descinfo"));
                    }
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * For a request that actually starts, the callbacks run on its worker thread; a request
     * stopped by its gate calls neither method. Because onSuccess runs inside the sender's try, an
     * exception it throws leads to a following onFailed call as well.
     */
    public interface BizRetainEventListener {
        /**
         * result is the full raw response body, with its line breaks removed by the reading loop.
         */
        void onSuccess(String result);

        /**
         * msg is the fixed permission message for status 100027, the server's descinfo for other
         * non-zero statuses, or the localized network error text for any exception.
         */
        void onFailed(String msg);
    }
}
