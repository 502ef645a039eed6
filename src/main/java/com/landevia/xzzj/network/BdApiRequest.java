/*
 * Posts forms over OkHttp on a fresh thread per call and routes the reply body or any exception to
 * a FailableCallback. requestImgToken must succeed first, since its token goes into the review
 * URL.
 */
package com.landevia.xzzj.network;

import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image review of the image-to-text job: an access token, then the review of one image (its reply
 * JSON carries "conclusion"). Callbacks run on a worker thread.
 */
public class BdApiRequest {
    private static final String BASE_URL = RxHttpUtils.host("https://aip.baidubce.com");

    public void requestImgToken(FailableCallback callback) {
        post(BASE_URL + "/oauth/2.0/token", new FormBody.Builder().add("grant_type", "client_credentials").build(), body -> {
            String token = new JSONObject(body).optString("access_token");
            // optString yields an empty string when access_token is missing, so an error reply is
            // passed back whole as the failure text.
            if (token.isEmpty()) {
                callback.onFailed(body);
            } else {
                callback.onSuccess(token);
            }
        }, callback);
    }

    /** image: the picture as URL-encoded Base64, as the caller builds it. */
    public void requestImgCensor(String token, String image, FailableCallback callback) {
        // The review reply body is handed on raw, without parsing.
        post(BASE_URL + "/rest/2.0/solution/v1/img_censor/v2/user_defined?access_token=" + token,
                new FormBody.Builder().addEncoded("image", image).build(), callback::onSuccess, callback);
    }

    /**
     * Lets the reply handlers throw checked exceptions such as JSONException; post turns them into
     * onFailed.
     */
    private interface Body {
        void accept(String body) throws Exception;
    }

    private void post(String url, FormBody form, Body ok, FailableCallback callback) {
        new Thread(() -> {
            // A non-2xx reply does not throw here, so its body still reaches ok; a token reply
            // that is not JSON throws in the handler and lands in onFailed, as does an exception
            // from the callback's own onSuccess.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
                ok.accept(response.body().string());
            } catch (Exception e) {
                callback.onFailed(e.getMessage());
            }
        }).start();
    }
}
