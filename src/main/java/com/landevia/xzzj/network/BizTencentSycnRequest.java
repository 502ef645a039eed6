/*
 * Sends text to the Tencent Cloud text moderation API and passes the raw JSON reply to a listener.
 * checkText runs on a new thread: it Base64-encodes the text into a JSON body, signs the body and
 * the current time with TencentUtils.signStr, posts over HttpURLConnection and collects the
 * response. The listener is called on that worker thread, with the response on success or the
 * network error text on any exception.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.landevia.baseutils.codec.Base64;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.TencentUtils;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class BizTencentSycnRequest {

    Context mContext;

    public BizTencentSycnRequest(Context context) {
        mContext = context;
    }

    public void checkText(final String text, final FailableCallback listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Seconds since the epoch; the same string goes into the signature and the
                    // X-TC-Timestamp header, so the two always agree.
                    long unixTimestamp = System.currentTimeMillis() / 1000;
                    String timestamp = String.valueOf(unixTimestamp);
                    URL url = new URL(RxHttpUtils.host("https://tms.tencentcloudapi.com"));
                    JSONObject data = new JSONObject();
                    // The text is turned into bytes with the platform default charset before
                    // encoding.
                    data.put("Content", Base64.encode(text.getBytes()));
                    // This exact string is both signed and written as the body, so changing only
                    // one of the two would break the signature.
                    String dataStr =  data.toString();
                    HttpURLConnection httpURLCon = (HttpURLConnection) url.openConnection();
                    httpURLCon.setConnectTimeout(20000);
                    httpURLCon.setRequestMethod("POST");
                    httpURLCon.setDoOutput(true);
                    httpURLCon.setDoInput(true);
                    httpURLCon.setRequestProperty("Content-Type", "application/json");
                    // The host header stays fixed even though the URL comes from RxHttpUtils.host.
                    httpURLCon.setRequestProperty("host", "tms.tencentcloudapi.com");
                    httpURLCon.setRequestProperty("Authorization",TencentUtils.signStr(timestamp,dataStr));
                    httpURLCon.setRequestProperty("X-TC-Action","TextModeration");
                    httpURLCon.setRequestProperty("X-TC-Timestamp",timestamp);
                    httpURLCon.setRequestProperty("X-TC-Version","2020-12-29");
                    httpURLCon.setRequestProperty("X-TC-Region","ap-shanghai");
                    httpURLCon.connect();
                    OutputStreamWriter out = new OutputStreamWriter(httpURLCon.getOutputStream(), "UTF-8");
                    out.write(dataStr);
                    out.flush();
                    // A non-success HTTP status makes this throw, which ends in the catch below as
                    // a network error.
                    InputStream in = httpURLCon.getInputStream();
                    BufferedReader input = new BufferedReader(new InputStreamReader(in));
                    String s;
                    String result = "";
                    // Lines are joined with no separator, so line breaks in the reply are dropped.
                    while ((s = input.readLine()) != null) {
                        result += s;
                    }
                    input.close();
                    httpURLCon.disconnect();
                    listener.onSuccess(result);
                }catch (Exception e){
                    listener.onFailed(mContext.getString(R.string.network_error));
                }
            }
        }).start();
    }

}
