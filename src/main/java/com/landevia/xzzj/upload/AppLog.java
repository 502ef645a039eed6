/*
 * Moves synthesized audio and other files between local storage, a download manager and a cloud
 * uploader, while showing progress dialogs on an Activity and reporting through callbacks. Export
 * turns a stored recording (plain mp3 or encrypted .mykj) into the temp mp3 path. downloadMp3
 * fetches into that same temp file, stores a permanent copy and saves the record. The upload
 * methods send a file through the OssUploader singleton and write the returned URL into the
 * TTSData record or CommonSetting. The context field is assigned only in exportWithDialog and is
 * later read by downloadMp3 and by several upload paths for strings, so those rely on an export
 * having run first. Every Context used here is cast to Activity.
 */
package com.landevia.xzzj.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.TtsDatabase;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.tts.TTSData;
import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class AppLog {
    final static int STATE_IDLE = 0;
    final static int STATE_READY = 1;
    final static int STATE_WORKING = 2;
    final static int STATE_DONE = 3;

    /**
     * Set only by exportWithDialog; downloadMp3, shareMp3 and the failure alerts read it through
     * the Activity cast or getString.
     */
    Context context;
    /**
     * shareMp3 creates this once and reuses it on later calls, while uploadAsset replaces it on
     * every call.
     */
    ActionDialog actionDialog;

    /**
     * Created anew on each export; downloadMp3 also dismisses it, so it must already exist when a
     * download succeeds.
     */
    AlertDialog progressDialog;
    /**
     * downloadMp3 writes the stored file name into this record and saves it, so it must be
     * non-null before a download succeeds.
     */
    protected TTSData ttsData;

    /**
     * Every method has an empty default, so callers override only the events they need.
     */
    public interface ExportCallback {
        default void onSuccess(){}
        default void onSuccess(String value){}
        default void onError(String errMsg){}
        default void onEvent(String event,String status){}
        default void onSaved(String url, String path){}
    }

    public interface StringResultCallback {
        void onSuccess(String result);
        void onError(String errMsg);
    }
    /**
     * Downloads url into the temp folder as tmp.mp3, then keeps a permanent copy, saves its path
     * in ttsData, closes the progress dialog and calls callback.onStart as the completion signal.
     * A malformed URL only prints a stack trace and the callback is never called.
     */
    private void downloadMp3(String url, CancelableCallback callback){
        try {
            DownloadManager.getInstance().download(new URL(url), CommonConfig.getTmpPath(),"tmp.mp3", new DownloadManager.DownloadCallback() {
                @Override
                public void onDownloadSuccess(File file) {
                    String localFilePath;

                    // VIP users keep a plain hidden mp3, others get an encrypted .mykj file
                    if(ChargeManager.getInstance().hasVipStatus()){
                        // Names come from the current epoch seconds; at second 1234 the VIP file
                        // is "<voice path>.1234mix.mp3" (leading dot) and the other is "<voice
                        // path>1234mix.mykj".
                        localFilePath = CommonConfig.getVoiceDataPath()
                                + "." + System.currentTimeMillis()/1000
                                + "mix.mp3";
                        FileUtil.copyFile(CommonConfig.getTmpPath() + "tmp.mp3",localFilePath);
                    } else {
                        localFilePath = CommonConfig.getVoiceDataPath()
                                + System.currentTimeMillis()/1000
                                + "mix.mykj";
                        // exportWithDialog reverses this with Base64DES.decodeToFile when it meets
                        // a name ending in "mykj".
                        Base64DES.encodeToFile(CommonConfig.getTmpPath() + "tmp.mp3",localFilePath);
                    }


                    // Both fields get the same path, so exportWithDialog finds the file through
                    // either its mix branch or its raw-file branch.
                    ttsData.rawPcmFileName = localFilePath;
                    ttsData.mixPcmFileName = localFilePath;
                    TtsDatabase.getInstance(context).updateTts(ttsData);

                    // Dismissing is skipped if the dialog is already gone or the Activity is
                    // destroyed, so no window operation runs against a dead Activity.
                    if (progressDialog.isShowing() && !((Activity) context).isDestroyed())
                        progressDialog.dismiss();
                    callback.onStart();
                }

                @Override
                public void onDownloadFailed(Exception e) {

                }

                @Override
                public void onDownloadFailed(String msg) {

                }

                @Override
                public void onDownloading(int progress) {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Forwards a download's outcome to an ExportCallback: success calls onSuccess(), an exception
     * calls onError with its message. String failures and progress are ignored, and a malformed
     * URL is reported synchronously through onError.
     */
    protected void startDownload(String url, String folder, String fileName, ExportCallback callback){
        try {
            DownloadManager.getInstance().download(new URL(url), folder,fileName, new DownloadManager.DownloadCallback() {
                @Override
                public void onDownloadSuccess(File file) {
                    AppLogger.log("onSuccess url = " + url);
                    callback.onSuccess();
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    callback.onError(e.getMessage());
                }

                @Override
                public void onDownloadFailed(String msg) {

                }

                @Override
                public void onDownloading(int progress) {

                }
            });
        } catch (MalformedURLException e) {
            callback.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stores ctx in the context field, shows a full-screen progress dialog, then writes the
     * recording to getTmpMp3Path() and calls onSuccess. An existing non-empty mix file takes
     * priority over rawPcmFileName. Example: raw "a.pcm" with an existing mix "b.mykj" is decoded
     * from b.mykj. Raw "a.mp3" with no mix file is copied from a.mp3.
     */
    private void exportWithDialog(Context ctx, TTSData data, ExportCallback callback) {
        context = ctx;
        // The empty title and message only create the dialog; its window content is then replaced
        // with the custom progress layout, so the views below are looked up in that layout.
        progressDialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT).setTitle("").setMessage("").show();
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog.getWindow().setContentView(R.layout.dialog_progress_view);

        LinearLayout cancelLayout = (LinearLayout) progressDialog.getWindow().findViewById(R.id.cancelBtn);
        TextView infoTipLayout = (TextView)progressDialog.getWindow().findViewById(R.id.infoTipTextView);
        TextView btnText = (TextView)progressDialog.getWindow().findViewById(R.id.btnText);
        btnText.setText("取消");
        ProgressBar progressBar = (ProgressBar)progressDialog.getWindow().findViewById(R.id.checkProgressBar);
        infoTipLayout.setText(String.format("%s，预计耗时%s", "编码中", data.getEncodeDuration()));

        // Back is consumed on every press, but only its first, non-repeated event closes the
        // dialog, and unlike the cancel button it does not call onError.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (!((Activity) context).isFinishing()
                            && !((Activity) context).isDestroyed())
                        progressDialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The cancel button reports a cancellation as an error to the caller before closing the
        // dialog.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onError("已经取消！");
                if (!((Activity) context).isFinishing()
                        && !((Activity) context).isDestroyed())
                    progressDialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });


        String localFile = data.rawPcmFileName;

        // The temp folder is created so the copy or decode target below has a parent directory.
        File tmpFolder = new File(CommonConfig.getTmpPath());
        if (!tmpFolder.exists()) {
            tmpFolder.mkdirs();
        }

        // A mix file ending in "mp3" is copied and returns here, so a later "mp3" match on
        // localFile can only be the raw file.
        if(data.mixPcmFileName != null && data.mixPcmFileName.length() > 0 && FileUtil.isExist(data.mixPcmFileName)) {
            localFile = data.mixPcmFileName;
            if(localFile.endsWith("mp3")){
                FileUtil.copyFile(data.mixPcmFileName,getTmpMp3Path());
                if (progressDialog.isShowing() && !((Activity) context).isDestroyed())
                    progressDialog.dismiss();
                callback.onSuccess();
                return;
            }

        }

        if (localFile.endsWith("mykj")) {
            Base64DES.decodeToFile(localFile,getTmpMp3Path());
            if (progressDialog.isShowing() && !((Activity) context).isDestroyed())
                progressDialog.dismiss();
            callback.onSuccess();
        }else if (localFile.endsWith("mp3")) {
            // Copies rawPcmFileName, which equals localFile here because a plain mp3 mix file has
            // already returned above.
            FileUtil.copyFile(data.rawPcmFileName, getTmpMp3Path());
            if (progressDialog.isShowing() && !((Activity) context).isDestroyed())
                progressDialog.dismiss();
            callback.onSuccess();
        }
        else if (localFile.endsWith("pcm")){
        }
    }

    /**
     * Same file name as getTmpMp3Path, but under the sign folder rather than the temp folder.
     */
    public String getSignedMp3Path(){
        return String.format("%stmp.mp3", CommonConfig.getSignPath());
    }

    /**
     * Uses "tmp3.mp3", so it never collides with the tmp.mp3 that export and downloadMp3 write.
     */
    public String getTmp3Path(){
        return String.format("%stmp3.mp3", CommonConfig.getTmpPath());
    }

    /**
     * Both export and downloadMp3 write this exact file, so a download overwrites the last
     * export's output.
     */
    public String getTmpMp3Path(){
        return String.format("%stmp.mp3", CommonConfig.getTmpPath());
    }

    public enum ExportTarget {
        ExportVideoAlbumType,
        ExportVideoType,
        ExportFileType,
        ExportLinkType,
        ExportCardType,
        ExportToQQ,
        ExportToWX,
        ExportToUStorage,
        ExportToOther,
        RealCardType,
        RealToQQ,
        RealToWX,
        RealToUStorage,
        RealToOther,
        RealAlbumType,//相册
        RealVideoType;//视频
    };

    public interface SuccessCallback {
        void onSuccess();
    }
    /**
     * Uploads mp3Path into "share" under a random UUID key. On success the URL goes to ossMp3Url
     * when type is "audio" and to shareUrl otherwise, and the record is saved before onSuccess.
     * Confirming the dialog cancels the uploader singleton.
     */
    void shareMp3(TTSData data, String type,String mp3Path,
                  boolean showProgress, ExportCallback callback,
                  Context ctx){
        if (showProgress) {
            if (actionDialog == null) {
                actionDialog = new ActionDialog(ctx, new ActionDialog.ConfirmListener() {
                    @Override
                    public void onDialogConfirm() {
                        OssUploader.getInstance().cancel();
                    }

                    @Override
                    public void onDialogCancel() {
                    }
                });
            }
            // The title comes from the context field, not ctx, so it relies on an earlier export
            // having set it.
            actionDialog.show(context.getString(R.string.UploadMp3ToCloud), "取消");
            actionDialog.setProgress(0);
        }
        // A fresh random key per call gives every shared file its own object name.
        UUID uuid = UUID.randomUUID();
        OssUploader.getInstance().uploadFile(mp3Path, "share", uuid.toString(), "mp3", null,new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                if (showProgress) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        public void run(){
                            actionDialog.updateProgress(100,(int)progress * 100);
                        }
                    });

                }
            }

            @Override
            public void onComplete(boolean isOk, String msg, String url) {
                if (showProgress) {
                    if (!((Activity) ctx).isFinishing()
                            && !((Activity) ctx).isDestroyed())
                        actionDialog.dismiss();
                }
                if (isOk) {
                    if (type.equals("audio")){
                        data.ossMp3Url = url;
                    }
                    else {
                        data.shareUrl = url;
                    }
                    TtsDatabase.getInstance(ctx).updateTts(data);
                    callback.onSuccess();
                } else {
                    // On failure both the alert and onError happen only while the Activity is not
                    // finishing, so a closing screen gets no error callback.
                    if(!((Activity) ctx).isFinishing()){
                        new AlertDialog.Builder(ctx,R.style.DialogStyle)
                                .setTitle(null)
                                .setMessage(msg)
                                .setPositiveButton(context.getString(R.string.OK), null).show();
                        callback.onError(msg);
                    }
                }
            }
        });
    }

    /**
     * Public entry point for exporting; all work and dialog handling happen in exportWithDialog.
     */
    void export(Context ctx, TTSData data, ExportCallback callback) {
        exportWithDialog(ctx, data, callback);
    }

    /**
     * Time-limited upload with an empty third argument. On success the URL goes to
     * failableCallback; on failure an alert is shown, only if the Activity is not finishing,
     * and the failure goes to failableCallback.
     */
    void uploadWithTimeLimit(Context ctx, String abPathFile,String fileName, FailableCallback failableCallback){
        OssUploader.getInstance().uploadTimeLimited(abPathFile,fileName, "", new UploadCallback() {
            @Override
            public void onProgress(float progress) {
            }
            @Override
            public void onComplete(boolean ok, String msg, String url) {
                if (ok) {
                    failableCallback.onSuccess(url);
                }
                else {
                    if (!((Activity) ctx).isFinishing()) {
                        new AlertDialog.Builder(ctx)
                                .setTitle(null)
                                .setMessage(msg)
                                .setPositiveButton(context.getString(R.string.OK), null).show();
                    }
                    failableCallback.onFailed(msg);
                }
            }
        });
    }

    /**
     * Uploads into a caller-chosen dir and key with empty extension arguments. Success passes the
     * URL to onSuccess. Failure shows an alert only if the Activity is not finishing, but onFailed
     * is called either way.
     */
    void uploadFileWithCallback(String dir, String abPathFile,String key, FailableCallback failableCallback, Context ctx) {
        OssUploader.getInstance().uploadFile(abPathFile,dir, key, "", "", new UploadCallback() {
            @Override
            public void onProgress(float progress) {
            }
            @Override
            public void onComplete(boolean ok, String msg, String url) {
                if (ok) {
                     failableCallback.onSuccess(url);
                }
                else {
                    if (!((Activity) ctx).isFinishing()) {
                        new AlertDialog.Builder(ctx)
                                .setTitle(null)
                                .setMessage(msg)
                                .setPositiveButton(context.getString(R.string.OK), null).show();
                    }
                    failableCallback.onFailed(msg);
                }
            }
        });
    }

    /**
     * Uploads a file under a random UUID key with a fresh progress dialog. The extension decides
     * where the URL is saved: "mp3" becomes the background music URL, "png" the feedback URL, and
     * any other value, such as "jpg", the video URL. On failure only an alert is shown and no
     * callback is called.
     */
    void uploadAsset(String dir,String abFilePath,String fileExt,ExportCallback exportCallback, Context ctx){
        actionDialog = new ActionDialog(ctx, new ActionDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                OssUploader.getInstance().cancel();
            }

            @Override
            public void onDialogCancel() {

            }
        });
        actionDialog.show(ctx.getString(R.string.UploadFileToCloud), "取消");
        actionDialog.setProgress(0);
        UUID uuid = UUID.randomUUID();
        OssUploader.getInstance().uploadFile(abFilePath, dir, uuid.toString(), fileExt, null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    public void run(){
                        actionDialog.updateProgress(100,(int)progress * 100);
                    }
                });

            }
            @Override
            public void onComplete(boolean ok, String msg, String url) {
                if(!((Activity) ctx).isFinishing()
                        && !((Activity) ctx).isDestroyed())
                    actionDialog.dismiss();
                if (ok) {
                    if (fileExt.equals("mp3")) {
                        CommonSetting.instance().setBackgroundMusicUrl(url);
                    }
                    else if (fileExt.equals("png")) {
                        CommonSetting.instance().setFeedBackUrl(url);
                    }
                    else
                        CommonSetting.instance().setVideoUrl(url);

                    // Both overloads are called so a caller receives the result whether it
                    // overrides the no-argument or the URL variant.
                    exportCallback.onSuccess();
                    exportCallback.onSuccess(url);
                } else {
                    if(!((Activity) ctx).isFinishing()){
                        new AlertDialog.Builder(ctx)
                                .setTitle(null)
                                .setMessage(msg)
                                .setPositiveButton(context.getString(R.string.OK),null).show();
                    }
                }
            }
        });
    }
}
