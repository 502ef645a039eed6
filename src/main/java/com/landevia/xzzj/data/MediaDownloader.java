/*
 * Fetches the media of a DBWorkInfo into local folders through RxHttp. downloadFile saves one URL
 * as parentPath + name + extension and reports through an ExportCallback. downloadImages and
 * downloadTtsFiles call it for each item, naming the files by list index. They track completion by
 * removing finished entries from a copy of the input list and call the caller's onSuccess with the
 * folder once that copy is empty. Local image paths are copied instead of downloaded.
 */
package com.landevia.xzzj.data;

import android.annotation.SuppressLint;
import android.util.Log;

import com.landevia.xzzj.network.bean.DBWorkInfo;
import com.landevia.xzzj.upload.AppLog;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.landevia.xzzj.network.rxhttp.RxHttp;
import com.landevia.xzzj.utils.AppLogger;
import io.reactivex.rxjava3.disposables.Disposable;

public class MediaDownloader extends AppLog {

    private static volatile MediaDownloader instance;

    public static MediaDownloader getInstance() {
        if (instance == null) {
            synchronized (MediaDownloader.class) {
                if (instance == null)
                    instance = new MediaDownloader();
            }
        }
        return instance;
    }


    /**
     * parentPath is joined to name without a separator, so it must end with one: parentPath
     * "/a/imgs/", name "0" and a jpg extension give "/a/imgs/0.jpg". The returned Disposable lets
     * the caller cancel the request.
     */
    public Disposable downloadFile(String path, String parentPath, String name, ExportCallback saveAudioCallBack) {
        AppLogger.log("download i = " + name + ";url = " + path);

        String suffixName = "." + FileUtil.getExtensionNameFromUrl(path);//截取后缀名

        AppLogger.log("download save = " + parentPath + name + suffixName);

        String fullPath = parentPath + name + suffixName;
        // An existing file at the target path is deleted first, so an earlier file with the same
        // name is replaced.
        FileUtil.delFile(fullPath);
        // Connect times out after 10 s; reads and writes time out after 10 min; progress events
        // are ignored.
        return RxHttp.get(path)
                .connectTimeout(10 * 1000L).readTimeout(10 * 60 * 1000L).writeTimeout(10 * 60 * 1000L)
                .setFilePath(fullPath).setProgressListener(progress -> {

        }).execute(path1 -> {
            // onSuccess receives the source URL, not the saved path, because callers remove that
            // URL from their pending list; onSaved then gets both.
            AppLogger.log("success i = " + name + ";url = " + path);

            if (saveAudioCallBack != null) {
                saveAudioCallBack.onSuccess(path);
                saveAudioCallBack.onSaved(path, fullPath);
            }
        }, errorInfo -> {
            // A failure goes to the callback, the log file and a Umeng event; onSuccess is not
            // called for this file.
            if (saveAudioCallBack != null) {
                saveAudioCallBack.onError(errorInfo.getMessage());
            }
            LogUtils.saveLogFile2("下载失败：url = " + path + " ;e：：" + errorInfo.getMessage());
            UmengUtil.useEvent("", "下载失败：url = " + path + " ;e：：" + errorInfo.getMessage());
        });
    }


    /**
     * The Disposables from downloadFile are not kept, which the CheckResult suppression covers, so
     * these downloads cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    void downloadImages(DBWorkInfo workInfo, ExportCallback callBack) {
        try {
            String savePath = workInfo.getSaveImagePath();


            //savePath--->文件夹路径
            File file = new File(savePath);
            // An existing folder is deleted and recreated, so files from an earlier export do not
            // sit beside the new index-named ones; a mkdirs failure is only logged.
            if (!file.exists()) {
                //创建文件夹
                boolean result = file.mkdirs();
                if (!result) {
                    Log.d("CommonConfig", "initRootPath fail！");
                }
            } else {
                //删除文件夹,创建
                FileUtil.delFile(savePath);
                boolean result = file.mkdirs();
                if (!result) {
                    Log.d("CommonConfig", "initRootPath fail！");
                }
            }


            // jsonList is the pending set, and the caller's onSuccess fires when it becomes empty.
            // An empty images list never fires it, and a failed item stays pending, so onSuccess
            // does not follow an error.
            List<String> imgs = workInfo.getImages();
            //记录需要下载的文件
            List<String> jsonList = new ArrayList<>(imgs);
            for (int i = 0; i < imgs.size(); i++) {
                String img = imgs.get(i);
                //过滤掉为空的文件
                if (StringUtil.isEmpty(img)) {
                    // An empty entry is removed here and counts as done, so the completion check
                    // runs as well.
                    jsonList.remove(img);
                    if (callBack != null && jsonList.isEmpty()) {
                        callBack.onSuccess(savePath);
                    }
                    continue;
                }
                //下载网络文件
                if (img.startsWith("http")) {
                    // The file name is the index i, so list order decides names: the third image
                    // is saved as "2" plus its extension.
                    downloadFile(img, savePath, "" + i, new ExportCallback() {
                        @Override
                        public void onError(String errorInfo) {
                            if (callBack != null)
                                callBack.onError(errorInfo);
                        }

                        @Override
                        public void onSuccess(String url) {
                            if (callBack != null) {
                                // remove drops one equal string per completion, so duplicate URLs
                                // are each counted once per download.
                                jsonList.remove(url);
                                AppLogger.log("剩余图片下载数量：： " + jsonList.size());
                                //全部图片下载完毕
                                if (jsonList.isEmpty()) {
                                    callBack.onSuccess(savePath);
                                }
                            }
                        }
                    });
                } else {
                    //导出已存在的 拷贝
                    String suffName = "." + FileUtil.getExtensionNameFromUrl(img);//.jpg
                    // A local path that no longer exists counts as done without a copy, leaving a
                    // gap in the numbered files.
                    if (FileUtil.isExist(img)) {
                        FileUtil.copyFile(img, savePath + i + suffName, new com.landevia.xzzj.callback.FailableCallback() {
                            @Override
                            public void onFailed(String e) {
                                if (callBack != null)
                                    callBack.onError(e);
                            }


                            @Override
                            public void onSuccess(String s) {
                                if (callBack != null) {
                                    jsonList.remove(img);
                                    AppLogger.log("剩余图片下载数量：： " + jsonList.size());
                                    //全部图片下载完毕
                                    if (jsonList.isEmpty()) {
                                        callBack.onSuccess(savePath);
                                    }
                                }
                            }
                        });

                    } else {
                        //本地已删除
                        if (callBack != null) {
                            jsonList.remove(img);
                            AppLogger.log("剩余图片下载数量：： " + jsonList.size());
                            //全部图片下载完毕
                            if (jsonList.isEmpty()) {
                                callBack.onSuccess(savePath);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Catches only synchronous failures, such as a null images list; errors from async
            // downloads arrive through onError instead.
            AppLogger.log(e.getMessage());
            if (callBack != null) {
                callBack.onError("下载失败");
            }
        }
    }


    public void download(String path, String parentPath, String name, ExportCallback saveAudioCallBack) {
        startDownload(path, parentPath, name, saveAudioCallBack);
    }

    @SuppressLint("CheckResult")
    void downloadTtsFiles(DBWorkInfo workInfo, ExportCallback callBack) {
        // Unlike downloadImages, this neither clears the folder nor catches exceptions;
        // downloadFile still deletes old files of the same name.
        String savePath = workInfo.getSaveTtsPath();

        //savePath--->文件夹路径
        File file = new File(savePath);
        if (!file.exists()) {
            //创建文件夹
            boolean result = file.mkdirs();
            if (!result) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }

        // The mp3 is saved under name "0" and the subtitle file under "1".
        List<String> imgs = new ArrayList<>();
        imgs.add(workInfo.mp3Url);
        imgs.add(workInfo.srtUrl);
        //记录需要下载的文件
        List<String> mp3List = new ArrayList<>(imgs);
        for (int i = 0; i < imgs.size(); i++) {
            String img = imgs.get(i);
            //下载网络文件
            downloadFile(img, savePath, "" + i, new ExportCallback() {
                @Override
                public void onError(String errorInfo) {

                    AppLogger.log(errorInfo);
                    if (callBack != null)
                        callBack.onError(errorInfo);
                }

                @Override
                public void onSuccess(String url) {
                    if (callBack != null) {
                        // Completes after both files succeed; one error leaves mp3List non-empty,
                        // so onSuccess never fires.
                        mp3List.remove(url);
                        AppLogger.log("剩余tts下载数量：： " + mp3List.size());
                        if (mp3List.isEmpty()) {
                            callBack.onSuccess(savePath);
                        }
                    }
                }
            });


        }

    }
}
