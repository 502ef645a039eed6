/*
 * Exports a record's text as a file and hands it to WeChat or to the system share sheet.
 * exportRecord first makes sure a text file exists in the works directory, writing the record's
 * text there when the stored name is missing or points nowhere, then dispatches on the export
 * type. getInstance keeps one shared helper and swaps in the latest context on each call; that
 * context starts the share activities and shows dialogs.
 */
package com.landevia.xzzj.data;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.network.bean.RecordData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import com.landevia.xzzj.utils.AppLogger;

public class PptShareHelper {
    private static PptShareHelper instance;
    public static final String SD_PPT_EXPORT_TAG = "export_sd_ppt";
    public static final String WX_PPT_EXPORT_TAG = "export_wx_ppt";
    private static final String TAG = "\u52b2\u7801\u9fa2\u5bf7\u589c\u55cb";

    private Context context;
    private ExportType exportType;

    /**
     * 导出方式
     */
    public enum ExportType {
        ExportToSD,
        ExportToQQ,
        ExportToWX,
        ExportToUStorage,
        ExportToOther, //其它方式
    }

    public PptShareHelper(Context context) {
        this.context = context;
    }

    private void shareFileToWeChat(String filePath, String title) {
        // From API 24 the file goes out as a content URI straight to WeChat's share activity;
        // older versions send it through the WeChat open SDK instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(filePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The authority must match the FileProvider the app declares, or getUriForFile throws
            // IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            //使用ComponentName指定应用包名
            shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            // If WeChat is not installed, startActivity throws ActivityNotFoundException.
            context.startActivity(shareIntent);
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getWechatAppId(), true);
            api.registerApp(AppConfig.getWechatAppId());
            WXFileObject fileOBject = new WXFileObject();
            fileOBject.setFilePath(filePath);

            WXMediaMessage msg = new WXMediaMessage();
            msg.description = title;
            msg.mediaObject = fileOBject;
            msg.mediaTagName = title;
            msg.title = title;
            if (!title.endsWith(".pptx") && msg.title.endsWith("pptx")) {
                msg.title = title.substring(0, title.length() - 3) + ".pptx";
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A timestamp-based transaction string tells this request apart from others;
            // WXSceneSession sends it to a chat rather than to moments or favourites.
            req.transaction = "file" + System.currentTimeMillis();
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            boolean ret = api.sendReq(req);
            // A false result from sendReq leads to a dialog whose confirm button opens an export
            // guide page in the browser, tagged with the channel name.
            if (!ret) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("微信导出失败");
                builder.setMessage("导出文件大于过大，需要直接从微信应用里面导出，是否查看导出教程?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        String url = "http://www.dubbing-help.example/app/android/help/zh_hans/export_help.html?app=" + AppConfig.getChannelName();
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        context.startActivity(intent);
                        // Both buttons report the click to the dialog tracking helper.
                        GravityEngineAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GravityEngineAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.show();
            }
        }
    }

    private void shareFileToOther(String filePath) {
        File file = new File(filePath);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // The chooser lets the user pick any app that accepts the send intent.
        Intent chooserIntent = Intent.createChooser(shareIntent, "分享到:");
        context.startActivity(chooserIntent);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; later calls replace its
     * context.
     */
    public synchronized static PptShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PptShareHelper(context);
        } else {
            instance.context = context;
        }

        return instance;
    }

    public void exportRecord(ExportType exportType, RecordData recordData) {
        AppLogger.log(new Gson().toJson(recordData));

        // A file is written only when no name is stored or the named file is absent, and only if
        // the record has text; otherwise the existing path is shared as is.
        if (StringUtil.isEmpty(recordData.getTxtFileName()) || !FileUtil.isExist(CommonConfig.getWorksPath() + recordData.getTxtFileName())) {
            if (!StringUtil.isEmpty(recordData.getText())) {
                // The new name is the old name run through getFileNameNoEx with .txt appended.
                recordData.setTxtFileName(FileUtil.getFileNameNoEx(recordData.getTxtFileName()) + ".txt");
                FileUtil.saveFile(CommonConfig.getWorksPath() + recordData.getTxtFileName(), recordData.getText(), true);
                // Keeps the stored length in step with the text just written.
                recordData.setTextLength(recordData.getText().length());
            }
        }

        AppLogger.log(CommonConfig.getWorksPath() + recordData.getTxtFileName());
        // Only WeChat and other-app exports are handled here; the other export types do nothing.
        switch (exportType) {
            case ExportToWX:
                shareFileToWeChat(CommonConfig.getWorksPath() + recordData.getTxtFileName(), recordData.getTxtFileName());
                break;
            case ExportToOther:
                shareFileToOther(CommonConfig.getWorksPath() + recordData.getTxtFileName());
                break;
        }
    }
}
