/*
 * Encrypts the body of any call whose URL carries a "c" value and decrypts the successful response
 * that comes back, passing that value to Base64DES in both directions. intercept pulls "c" out of
 * the URL, calls encrypt, sends the rewritten request down the chain, then hands the response to
 * decrypt. The text before "c=" decides which Base64DES method is used, by matching it against the
 * base, tts, stream and tuiWen URLs held in RxHttpUtils. Calls without "c" pass through unchanged
 * both ways.
 */
package com.landevia.xzzj.network.rxhttp;

import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.StringUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.landevia.xzzj.utils.AppLogger;

/**
 * 请求数据加密
 */
public class DataEncryptInterceptor2 implements Interceptor {

    private static final String TAG = "DataEncryptInterceptor";

    /**
     * Only successful responses are rewritten; error responses are returned as received. The body
     * is read fully as text, changed according to the URL, and then wrapped in a new body with the
     * original content type.
     */
    private Response decrypt(Response response, String cmd, String url) throws IOException {
        if (!response.isSuccessful()) {
            return response;
        }

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer, so it can
        // be read as one string.
        source.request(Long.MAX_VALUE); // Buffer the entire body
        Buffer buffer = source.buffer();
        Charset charset = Charset.defaultCharset();
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }

        // Reading from a clone leaves the source buffer itself unread.
        String resStr = buffer.clone().readString(charset);
        AppLogger.log("decrypt" + "  cmd11==" + cmd + "    decryptStr==" + resStr);
        String decryptStr = null;
        // tts 与 stream 接口的响应为 json，其 data 字段是加密字符串
        if (null != cmd) {
            // A base-URL response is one encrypted string as a whole, while a tts or stream
            // response is a JSON envelope in which only "data" is encrypted.
            if (url.contains(RxHttpUtils.baseUrl)) {
                decryptStr = Base64DES.decrypt(resStr, cmd);
            } else if (url.contains(RxHttpUtils.ttsUrl) || url.contains(RxHttpUtils.streamUrl)) {
                try {
                    JSONObject jsonObject = new JSONObject(resStr);
                    String code = jsonObject.getString("code");
                    String dataStr = jsonObject.getString("data");
                    // With code "200", decrypted text "{\"a\":1}" goes back as a nested object,
                    // "[1]" as an array, and anything else as a plain string. For any other code
                    // the decrypted data always goes back as a string.
                    if ("200".equals(code)) {
                        decryptStr = Base64DES.decrypt2(dataStr, cmd);
                        //解密json
                        if (StringUtil.isNotEmpty(decryptStr) && decryptStr.startsWith("{")) {
                            jsonObject.put("data", new JSONObject(decryptStr));
                        } else if (StringUtil.isNotEmpty(decryptStr) && decryptStr.startsWith("[")) {
                            jsonObject.put("data", new JSONArray(decryptStr));
                        } else {
                            jsonObject.put("data", decryptStr);
                        }
                    } else {
                        String decryptData = Base64DES.decrypt2(dataStr, cmd);
                        AppLogger.log("decryptData2==" + decryptData);
                        jsonObject.put("data", decryptData);
                    }
                    decryptStr = jsonObject.toString();
                } catch (JSONException e) {
                    // A missing "code" or "data" field, or decrypted text that starts with a brace
                    // but is not valid JSON, ends the call with an unchecked exception.
                    throw new RuntimeException(e);
                }

            } else {
                // 不用加解密的接口类型，直接返回
                decryptStr = resStr;
            }
        } else {
            decryptStr = resStr;
        }
        AppLogger.log("cmd22==" + cmd + "  decryptStr==" + decryptStr);

        ResponseBody body;
        // If decryption gave null, the raw response text is sent on instead.
        if (null != decryptStr) {
            body = ResponseBody.create(contentType, decryptStr);
        } else {
            body = ResponseBody.create(contentType, resStr);
        }
        response = response.newBuilder().body(body).build();
        return response;
    }

    /**
     * Requests without a body are returned unchanged. Otherwise the body is read as text, using
     * UTF-8 unless the content type names another charset, and is replaced.
     */
    private Request encrypt(Request request, String cmd, String url) throws IOException {
        // 请求参数加密在body里面
        RequestBody body = request.body();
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
        AppLogger.log("encrypt" + "  cmd==" + cmd + " string==" + resStr);
        String encryptStr = resStr;
        // Base-URL calls use encrypt, and stream, tuiWen and tts calls use encrypt2. Any other URL
        // keeps its original text, re-wrapped in a new body.
        if (url.contains(RxHttpUtils.baseUrl)) {
            encryptStr = Base64DES.encrypt(resStr, cmd);
        } else if (url.contains(RxHttpUtils.streamUrl) || url.contains(RxHttpUtils.tuiWenUrl) || url.contains(RxHttpUtils.ttsUrl)) {
            encryptStr = Base64DES.encrypt2(resStr, cmd);
        }
        AppLogger.log("encrypt" + "  encryptStr==" + encryptStr);
        RequestBody requestBody = RequestBody.create(contentType, encryptStr);
        // post() sets the method to POST whatever it was before.
        request = request.newBuilder().post(requestBody).build();

        return request;
    }

    /**
     * Returns the text before the first '&', so "login&x=1" gives "login". Input made only of '&'
     * leaves an empty split array, and indexing it throws, which yields "".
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
        AppLogger.log("Url path: " + request.url());
        String cmd = null;
        // split[0], the URL up to the first "c=", is what encrypt and decrypt match against the
        // known URLs. The parsed query value is tried first, and raw text after "c=" is the
        // fallback.
        String[] split = url.split("c=");
        if (split.length > 1) {
            cmd = request.url().queryParameter("c");
            if (StringUtil.isEmpty(cmd)) {
                cmd = getQueryParameter(split[1]);
            }
        }
        AppLogger.log("cmd: " + cmd);

        Request encryptRequest = null;
        if (null != cmd) {
            encryptRequest = encrypt(request, cmd, split[0]);
        } else {
            encryptRequest = request;
        }

        // The request is encrypted before it is sent, and the response is decrypted only after
        // proceed returns, both under the same cmd.
        Response response = chain.proceed(encryptRequest);

        if (null != cmd) {
            response = decrypt(response, cmd, split[0]);
        }

        response.body();

        return response;
    }
}
