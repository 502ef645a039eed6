/*
 * Downloads one URL to a local file through RxHttp and reports progress, success and failure to an
 * optional FailureCallback. On success it asks the media scanner to index the saved file. download
 * builds the target path, creates the directory and deletes any file already at that path before
 * the request starts. It returns the Disposable so the caller can cancel the transfer. Failures
 * are also written to a log file and sent as an analytics event through UmengUtil.
 */
package com.landevia.xzzj.data;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.landevia.xzzj.callback.FailureCallback;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.UmengUtil;

import java.io.File;

import com.landevia.xzzj.utils.AppLogger;

import io.reactivex.rxjava3.disposables.Disposable;

import com.landevia.xzzj.network.rxhttp.RxHttp;

public class FileDownloader {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile FileDownloader instance;

    public FileDownloader() {

    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Any exception from the scan is only logged, so a scan failure never turns a finished
     * download into a failure.
     */
    private void scanMediaFile(Context context, String fileSavePath) {
        //更新相册
        try {
            MediaScannerConnection.scanFile(context, new String[]{fileSavePath}, null, null);
        }catch (Exception e){
            AppLogger.error("更新相册失败: " + e.getMessage());
        }
    }

    /**
     * Logs, scans the saved path, then calls back.onSuccess with the original URL and the local
     * path. The i argument is the saveName passed in by download.
     */
    private void onDownloaded(String i, String url, Context context, String fileSavePath, FailureCallback back, String result) throws Throwable {
        AppLogger.info("success i = " + i + ";url = " + url);
        scanMediaFile(context, fileSavePath);
        if (back != null) {
            back.onSuccess(url, fileSavePath);
        }
    }


    /**
     * saveDir is joined by plain concatenation, so it must end with a separator. Example:
     * "/sdcard/a/" + "pic" + "." + "jpg" gives "/sdcard/a/pic.jpg".
     */
    public Disposable download(Context context, String url, String saveDir, String saveName, FailureCallback back) {
        AppLogger.info("download i = " + saveName + ";url = " + url);

        String suffix = FileUtil.getExtensionNameFromUrl(url);//下载文件的后缀
        AppLogger.info("download save = " + saveDir + saveName + "." + suffix);
        String fileSavePath = saveDir + saveName + "." + suffix;

        File file = new File(saveDir);
        if (!file.exists()){
            file.mkdirs();
        }

        // Removes a file left at the same path by an earlier download before the new one is
        // written.
        FileUtil.delFile(fileSavePath);

        // 10000 ms to connect, and 10 * 60 * 1000 = 600000 ms (ten minutes) each for reading and
        // writing, to leave room for large files.
        RxHttp downLoadRequest = RxHttp.get(url)
                .connectTimeout(10000L)
                .readTimeout(10 * 60 * 1000L)
                .writeTimeout(10 * 60 * 1000L).setFilePath(fileSavePath);

        return downLoadRequest.setProgressListener(response -> {
            if (null != back) {
                // The progress value is multiplied by 100 and truncated to int before reaching
                // onItemSelected.
                back.onItemSelected((int) (response.getProgress() * 100));
            }
        }).execute(
                (result) -> onDownloaded(saveName, url, context, fileSavePath, back, result),
                (e) -> {
                    if (null != back) {
                        back.onFailure(url, e.getMessage());
                    }
                    // Logged and reported whether or not a callback was supplied.
                    LogUtils.saveLogFile2("下载失败：url = " + url + " ;e：：" + e.getMessage());
                    UmengUtil.useEvent("", "下载失败：url = " + url + " ;e：：" + e.getMessage());
                });


    }
}
