/*
 * Exports the work that refreshStatus set before export() is called. A work that is neither VIP
 * nor bought is sent to the VIP centre. An mp4 mix file is delivered as it is, and audio is first
 * converted to a temporary mp3 through AppLog. deliver() then either shares the file as a link or
 * card, or copies it to the export folder and hands the copy to an app or to the media scanner.
 * Every path ends in onFinish.
 */
package com.landevia.xzzj.upload;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.landevia.xzzj.tts.TTSData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;

/**
 * Exports a dubbing work (audio) or a saved video to a target: the export folder, a share card
 * link, or another app. A work that is neither VIP nor bought goes to the VIP centre instead.
 */
public class ExportHelper extends AppLog {
    /**
     * One shared instance holds both the context and the current work. A later getInstance or
     * refreshStatus changes them for any export still running.
     */
    private static ExportHelper instance;

    public interface ExportCallback {
        void onSuccess(TTSData ttsData);

        default void onFinish(boolean hasDealVip) {
        }
    }

    public static synchronized ExportHelper getInstance(Context ctx) {
        if (instance == null) instance = new ExportHelper();
        instance.context = ctx;
        return instance;
    }

    public void refreshStatus(TTSData data) {
        ttsData = data;
    }

    public void export(String source, ExportTarget target, ExportCallback callback) {
        // onFinish(true) tells the caller that the export stopped at the VIP gate, and onSuccess
        // is not called.
        if (!ttsData.isVip && !ttsData.mp3Purchased) {
            Utils.goVipCenter(context, 0);
            callback.onFinish(true);
            return;
        }
        // A video work (e.g. a watermark-free download) is its mix file itself.
        if (ttsData.mixPcmFileName != null && ttsData.mixPcmFileName.endsWith("mp4")) {
            deliver(target, ttsData.mixPcmFileName, callback);
            return;
        }
        export(context, ttsData, new AppLog.ExportCallback() {
            @Override
            public void onSuccess() {
                // getTmpMp3Path() is the file that the AppLog export produced.
                deliver(target, getTmpMp3Path(), callback);
            }

            @Override
            public void onError(String errMsg) {
                callback.onFinish(false);
            }
        });
    }

    private void deliver(ExportTarget target, String path, ExportCallback callback) {
        // Example: a title of "Story" with path ".../x.mp3" gives the name "Story.mp3". An empty
        // title falls back to the work's time field.
        String ext = path.substring(path.lastIndexOf('.') + 1);
        String name = (ttsData.title == null || ttsData.title.isEmpty() ? ttsData.time : ttsData.title) + "." + ext;
        // The card and link targets share the original file and make no copy in the export folder.
        if (target == ExportTarget.ExportCardType || target == ExportTarget.ExportLinkType) {
            shareMp3(ttsData, "audio", path, true, new AppLog.ExportCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess(ttsData);
                    callback.onFinish(false);
                }

                @Override
                public void onError(String errMsg) {
                    callback.onFinish(false);
                }
            }, context);
            return;
        }
        String saved = CommonConfig.getExportMp3Path() + name;
        // If the copy fails, only onFinish(false) is called, so the caller gets no onSuccess.
        if (!FileUtil.copyFile(path, saved)) {
            callback.onFinish(false);
            return;
        }
        switch (target) {
            case ExportToWX:
            case ExportToQQ:
            case ExportToOther:
                // The authority is the package name plus ".fileprovider", and it must match the
                // provider the app declares. Read permission is granted so that the receiving app
                // can open the file.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(saved));
                Intent intent = new Intent(Intent.ACTION_SEND).setType(ext.equals("mp4") ? "video/*" : "audio/*")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (target == ExportTarget.ExportToWX) intent.setPackage("com.tencent.mm");
                if (target == ExportTarget.ExportToQQ) intent.setPackage("com.tencent.mobileqq");
                // Only ExportToOther shows a chooser. The other two share targets send the intent
                // straight to the package set for them.
                context.startActivity(target == ExportTarget.ExportToOther ? Intent.createChooser(intent, name) : intent);
                break;
            default:
                // The remaining targets just save the file, and the scan makes it visible to media
                // apps.
                MediaScannerConnection.scanFile(context, new String[]{saved}, null, null);
                break;
        }
        callback.onSuccess(ttsData);
        callback.onFinish(false);
    }
}
