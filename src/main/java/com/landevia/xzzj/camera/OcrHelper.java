/*
 * Sends a picture file for text recognition and hands back the raw JSON reply. recognizeText reads
 * and encodes the file, posts it as a form field, blocks for the answer and then passes the text
 * to the listener.
 */
package com.landevia.xzzj.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

import java.io.File;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * General text recognition of a picture (Baidu OCR general_basic); the answer is its JSON with
 * words_result[].words. The request runs on the caller's thread; the answer comes on the main
 * thread, where the caller updates its screen.
 */
public class OcrHelper {
    private static final String URL = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic";

    public interface OnResultListener {
        void onResult(String result);
    }

    /**
     * Blocks on file and network I/O, so it must not be called on the main thread.
     */
    public static void recognizeText(Context context, String path, OnResultListener listener) {
        String result;
        try {
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form
            // field.
            String image = Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
            Request request = new Request.Builder().url(RxHttpUtils.host(URL))
                    .post(new FormBody.Builder().add("image", image).build()).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                result = response.body().string();
            }
        } catch (Exception e) {
            // Any failure, from reading the file to the request itself, yields "{}", so the
            // listener is always called exactly once.
            result = "{}";
        }
        String answer = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(answer));
    }
}
