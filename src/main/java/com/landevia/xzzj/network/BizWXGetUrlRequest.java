/*
 * Chains three steps: start gets a token through the backend, generateUrlLink trades that token
 * for a link over OkHttp, and getQRCode runs the second step and draws the link as a bitmap.
 * Callers pass the token from start into the other two methods. Each OkHttp call uses a new client
 * on its own thread.
 */
package com.landevia.xzzj.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Invite link and QR code of the mini program: the access token comes from the backend (cmd 1092),
 * the URL link from the WeChat URL-link API, and the QR code is drawn here from that link.
 * Callbacks run on a worker thread.
 */
public class BizWXGetUrlRequest {
    private static final String URL_LINK_API = RxHttpUtils.host("https://api.weixin.qq.com/wxa/generate_urllink");

    /**
     * Used only by start, to make the backend request.
     */
    Context mContext;

    public interface BizWXGetQRCodeCallBackListener {
        void onSuccess(Bitmap bitmap);
    }

    public BizWXGetUrlRequest(Context context) {
        mContext = context;
    }

    /** Fetches the access token. */
    public void start(FailableCallback listener) {
        HttpRequestUtil.httpRequest(mContext, "1092", "", new FailableCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A reply without accessToken, or one that is not JSON, throws here and is
                    // reported as a failure; so does an exception from the listener's own
                    // onSuccess.
                    listener.onSuccess(new JSONObject(s).getString("accessToken"));
                } catch (Exception e) {
                    listener.onFailed(e.getMessage());
                }
            }

            @Override
            public void onFailed(String s) {
                listener.onFailed(s);
            }
        });
    }

    /** Asks for the URL link of the invite page. */
    public void generateUrlLink(String accessToken, FailableCallback listener) {
        new Thread(() -> {
            try {
                Request request = new Request.Builder().url(URL_LINK_API + "?access_token=" + accessToken)
                        .post(RequestBody.create("{\"path\":\"pages/index/index\"}", MediaType.parse("application/json"))).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    JSONObject js = new JSONObject(response.body().string());
                    // optInt returns 0 when errcode is absent, so such a reply counts as success
                    // and getString then throws if url_link is missing; that exception, or one
                    // from the listener's onSuccess, is reported by the outer catch.
                    if (js.optInt("errcode") == 0) {
                        listener.onSuccess(js.getString("url_link"));
                    } else {
                        listener.onFailed(js.optString("errmsg"));
                    }
                }
            } catch (Exception e) {
                listener.onFailed(e.getMessage());
            }
        }).start();
    }

    /** The QR code of the invite link; nothing is called back when the link cannot be had. */
    public void getQRCode(String accessToken, BizWXGetQRCodeCallBackListener listener) {
        generateUrlLink(accessToken, new FailableCallback() {
            @Override
            public void onSuccess(String link) {
                try {
                    // The bitmap is 400 by 400 pixels; an encoding error is only printed, so the
                    // listener then hears nothing.
                    listener.onSuccess(new BarcodeEncoder().encodeBitmap(link, BarcodeFormat.QR_CODE, 400, 400));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
