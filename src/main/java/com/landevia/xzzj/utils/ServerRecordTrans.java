/*
 * Turns an audio or video file into recognised text through a remote service and reports the
 * outcome through a PairCallback, with event 2 carrying the result and event 3 an error message.
 * startRecordTrans picks a path: plain wav or mp3 files are uploaded directly, other media are
 * first stream-copied to a temporary mp3 by FFmpeg, and a ready URL skips the upload. The uploaded
 * file's URL goes to startFileTranscriber, which submits a task and gets a taskId.
 * waitLoop4Complete then polls for that task until it ends or the request budget runs out, sharing
 * mp3Path and the request counter across these steps.
 */
package com.landevia.xzzj.utils;

import android.app.Activity;

import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.callback.PairCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.FFmpegSession.ConsumeLimitHandler;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.media.MediaTaskFactory;
import com.landevia.xzzj.upload.FileUploader;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class ServerRecordTrans implements ConsumeLimitHandler {
    Activity activity;

    /**
     * Client used only for the blocking poll requests in waitLoop4Complete.
     */
    OkHttpClient okHttpClient;
    /**
     * Receives every outcome: code 2 with the recognised text, code 3 with a failure or timeout
     * message.
     */
    PairCallback onTransCallBackListener;
    /**
     * Local file that uploadFile sends; startRecordTrans sets it, and the FFmpeg branch replaces
     * it with the temporary mp3.
     */
    String mp3Path;
    public ServerRecordTrans(final Activity activity,PairCallback onTransCallBackListener) {
        // Long timeouts on all three phases, and up to 20 idle connections kept for 5 minutes so
        // repeated polls can reuse them.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(180, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(180, TimeUnit.SECONDS)//设置读取数据超时时间
                .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                .build();

        // The poll budget is read once per instance, so a later change in GrayControl does not
        // affect a running object.
        mMaxRequestTimes = GrayControl.getInstance().getMaxExtractCopyRequestNum();
        mCurrentRequestTimes = 0;
        this.onTransCallBackListener=onTransCallBackListener;
        this.activity=activity;
    }

    /**
     * Runs on the capped pool so the submit request never blocks the caller, and passes the remote
     * file URL as videoPath.
     */
    private void startFileTranscriber(final String mp3Url) {
        CappedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                HashMap<String, Object> params = new HashMap<>();
                params.put("videoPath", mp3Url);
                TwRequestUtils.tweetRequestCVAT_V2(activity, "13015", params, new FailableCallback() {
                    @Override
                    public void onFailed(String message) {
                        if(onTransCallBackListener!=null) {
                            onTransCallBackListener.onEvent(3,message);
                        }
                    }

                    @Override
                    public void onFailed(String message, List<String> priceTips) {
                    }

                    @Override
                    public void onSuccess(final String fileRecognitionResult) {
                        // Parsing and the blocking poll loop are moved onto another pool thread
                        // rather than running inside the request callback.
                        CappedThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {

                                AppLogger.log("startFileTranscriber-13015:" + fileRecognitionResult);
                                JSONObject result = null;
                                try {
                                    result = new JSONObject(fileRecognitionResult);
                                    String code = result.getString("code");

                                    // Only code "0" means the task was accepted; any other code is
                                    // reported with the server's message, or a generic failure if
                                    // that message is missing.
                                    if(code.equals("0")) {
                                        String data = result.getString("data");
                                        JSONObject dataObject = new JSONObject(data);
                                        String taskId = dataObject.getString("taskId");
                                        // Each new task starts with a fresh budget, even if this
                                        // instance polled before.
                                        mCurrentRequestTimes = 0;
                                        waitLoop4Complete(taskId);
                                    } else {
                                        String data = result.getString("data");
                                        try {
                                            String message = result.getString("message");
                                            if(onTransCallBackListener!=null) {
                                                onTransCallBackListener.onEvent(3,message);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if(onTransCallBackListener!=null) {
                                                onTransCallBackListener.onEvent(3,"提取失败!");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(onTransCallBackListener!=null) {
                                        onTransCallBackListener.onEvent(3,"提取失败!");
                                    }
                                }

                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Upper bound on result requests per task.
     */
    private final int mMaxRequestTimes;
    /**
     * Counts requests for the current task; reset before every new taskId is polled.
     */
    private int mCurrentRequestTimes;
    private void waitLoop4Complete(String taskId) {
        // The counter is checked before each request, so with a budget of 3 the calls see 0, 1 and
        // 2 and send requests, and the fourth call reports a timeout; the total wait is about 5 s
        // times (budget minus 1), plus request time.
        if (mCurrentRequestTimes < mMaxRequestTimes) {
            mCurrentRequestTimes++;
        } else {
            if(onTransCallBackListener!=null) {
                onTransCallBackListener.onEvent(3,"提取超时!");
            }
            return;
        }

        // A timestamp and the channel name are appended as query parameters to every poll URL.
        String getResultUrl = RxHttpUtils.host("https://api.voice-service.example/tuiwen/tts/api/c=1053&v=3.0") + "&t=" +
                DateUtils.getTimestamp() + "&a=" + AppConfig.getChannelName();

        HashMap map = new HashMap();
        map.put("taskId", taskId);

        // The request is a command envelope holding the command name, device base info and the
        // taskId, serialised and then encrypted before it is sent.
        com.alibaba.fastjson.JSONObject jsonParam = new com.alibaba.fastjson.JSONObject();
        jsonParam.put("cmd", "getTransResult");
        jsonParam.put("base", Utils.getBaseInfo());
        jsonParam.put("param", map);

        String str  = jsonParam.toJSONString();

        /**
         * 把json数据加密返回的也是一个经过base64加码的字符串。
         */
        String dataString = Base64DES.encrypt2(str, "1053");

        AppLogger.log(getResultUrl);
        AppLogger.log(str);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                dataString);

        //生成最终请求Request
        Request request = new Request.Builder()
                .url(getResultUrl).addHeader("Content-Type", "application/json; charset=utf-8")
                .post(body)
                .build();

        try {

            // A blocking call; this method is only reached from pool threads, never the caller's
            // thread.
            Response response = okHttpClient.newCall(request).execute();
            // The body is read fully before the response is closed, because it cannot be read
            // after closing.
            String ret = response.body().string();
            response.close();

            // If the activity is gone, polling stops without any event, so the listener hears
            // nothing for this task.
            if(activity==null||activity.isFinishing()){
                return;
            }
            AppLogger.log(ret);
            JSONObject result = new JSONObject(ret);
            String code = result.getString("code");
            // Here "200" is the success code, unlike the submit step, which uses "0".
            if ("200".equals(code)) {

                /**
                 * 推文服务器返回的json数据是经过base64加码且用1053秘钥加密了的字符串。
                 */
                String retData = Base64DES.decrypt2(result.getString("data"), "1053");
                JSONObject data = new JSONObject(retData);
                String status = data.getString("status");

                // Status "2" means finished and "3" means failed; any other value means still
                // running.
                if (status.equals("2")) {
                    String resultOfSR = data.getString("result");
                    onTransCallBackListener.onEvent(2,resultOfSR);
                } else if (status.equals("3")){
                    onTransCallBackListener.onEvent(3,"提取失败!");
                }else {
                    // Waits 5 seconds and recurses, so every pending poll adds one stack frame on
                    // the same thread until the budget is used up.
                    Thread.sleep(5000);
                    waitLoop4Complete(taskId);
                }

            } else {
                onTransCallBackListener.onEvent(3,"提取失败!");

            }

        } catch (Exception e) {
            // Any network, parse or decryption error, or an interrupted sleep, ends polling with a
            // single failure event.
            e.printStackTrace();
            if(onTransCallBackListener!=null) {
                onTransCallBackListener.onEvent(3,"提取失败!");
            }
        }
    }



    /**
     * With isNeedMp3File false, the argument must already be a URL the service can fetch, so it
     * goes straight to transcription without an upload.
     */
    public void startRecordTrans(String mp3Url,boolean isNeedMp3File) {
        if(isNeedMp3File){
            this.mp3Path = mp3Url;

            // The choice depends only on the file name suffix; for example a name ending "wav" is
            // uploaded as-is with a .wav name.
            if (mp3Url.endsWith("wav")) {
                uploadFile("wav");
            } else if (mp3Url.endsWith("mp3")) {
                uploadFile("mp3");
            } else {
                // Other formats are copied into a fixed temporary name, so two conversions at once
                // would write to the same file; only the success callback continues the flow.
                MediaTaskFactory.createStreamCopy(mp3Url, CommonConfig.getTmpPath2() + "extract.mp3", new FfmpegCallback() {
                    @Override
                    public void onSuccess(int resultCode, String outpath) {
                        mp3Path = CommonConfig.getTmpPath2() + "extract.mp3";
                        uploadFile("mp3");
                    }
                });
            }
        }else{
            this.mp3Path = mp3Url;
            startFileTranscriber(mp3Url);
        }

    }


    public void uploadFile(String fileType) {
        // The upload name uses the current time in seconds, so two uploads in the same second get
        // the same name; the uploader's success message is used as the file URL.
        FileUploader.getInstance(activity).uploadPicture(activity,
                mp3Path,
                "extract_" + System.currentTimeMillis() / 1000 +"."+fileType,
                new FailableCallback() {
                    @Override
                    public void onSuccess(String message) {
                        startFileTranscriber(message);
                    }

                    @Override
                    public void onFailed(String message) {
                        if(onTransCallBackListener!=null) {
                            onTransCallBackListener.onEvent(3,message);
                        }
                    }
                });
    }
}
