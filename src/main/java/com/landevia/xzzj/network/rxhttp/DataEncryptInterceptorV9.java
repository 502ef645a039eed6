/*
 * Encrypts every request body with CryptoHelper, using the "a", "c" and "t" values taken from the
 * URL, and passes the response back untouched. intercept reads the URL values and calls
 * encrypt_9_0 on every request. The rewritten request is then sent down the chain.
 */
package com.landevia.xzzj.network.rxhttp;

import com.landevia.xzzj.utils.CryptoHelper;
import com.landevia.xzzj.utils.StringUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;

import okhttp3.MediaType;
import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import com.landevia.xzzj.utils.AppLogger;

/**
 * 请求数据加密 9.0加密方法
 */
public class DataEncryptInterceptorV9 implements Interceptor {

    private static final String TAG = "DataEncryptInterceptorV9";

    /**
     * The body text is read as UTF-8 unless the content type names another charset. It goes to
     * CryptoHelper.INSTANCE.encrypt as (text, c, a, t), and the result becomes a POST body with
     * the same content type. cmd appears only in the log.
     */
    private Request encrypt_9_0(Request request, String a, String c, String t, String cmd, String url) throws IOException {
        // 请求参数加密在body里面
        RequestBody body = request.body();
        // A request without a body is sent on unchanged.
        if (null == body) {
            return request;
        }

        Buffer requestBuffer = new Buffer();
        body.writeTo(requestBuffer);
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }

        String resStr = requestBuffer.readString(charset);
        AppLogger.logMessage("encrypt" + "  cmd==" + cmd + " string==" + resStr);
        String encryptStr = CryptoHelper.INSTANCE.encrypt(resStr, c, a, t);

        RequestBody requestBody = RequestBody.create(contentType, encryptStr);
        request = request.newBuilder().post(requestBody).build();

        return request;
    }

    /**
     * Returns the text before the first '&', or "" when splitting throws.
     */
    public String getQueryParameter(String s) {
        try {
            String[] split = s.split("&");
            String value = split[0];
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        AppLogger.logMessage("Url path: " + request.url());
        String cmd = null;
        String v = null;
        String[] split0 = url.split("c=");
        String[] split1 = url.split("v=");
        // cmd and v use the same lookup as a, c and t below: the parsed query value first, then
        // the raw text after the key's "=".
        if (split0.length > 1) {
            cmd = request.url().queryParameter("c");
            if (StringUtil.isEmpty(cmd)) {
                cmd = getQueryParameter(split0[1]);
            }
        }

        if (split1.length > 1) {
            v = request.url().queryParameter("v");
            if (StringUtil.isEmpty(v)) {
                v = getQueryParameter(split1[1]);
            }
        }

        Request encryptRequest_9_0;

        // For "...?a=1&c=go&t=9" this gives a "1", c "go" and t "9". Any key missing from the URL
        // stays null and is passed to encrypt_9_0 as null.
        String a = null;
        String c = null;
        String t = null;
        String[] split2 = url.split("a=");
        String[] split3 = url.split("c=");
        String[] split4 = url.split("t=");
        if (split2.length > 1) {
            a = request.url().queryParameter("a");
            if (StringUtil.isEmpty(a)) {
                a = getQueryParameter(split2[1]);
            }
        }

        if (split3.length > 1) {
            c = request.url().queryParameter("c");
            if (StringUtil.isEmpty(c)) {
                c = getQueryParameter(split3[1]);
            }
        }

        if (split4.length > 1) {
            t = request.url().queryParameter("t");
            if (StringUtil.isEmpty(t)) {
                t = getQueryParameter(split4[1]);
            }
        }


        // Encryption has no guard on cmd, so every request with a body is encrypted.
        encryptRequest_9_0 = encrypt_9_0(request, a, c, t, cmd, split0[0]);
        request = encryptRequest_9_0;

        AppLogger.logMessage("cmd: " + cmd + "----" + request.url());

        // The response is not decrypted here.
        Response response = chain.proceed(request);

        response.body();

        return response;
    }
}
