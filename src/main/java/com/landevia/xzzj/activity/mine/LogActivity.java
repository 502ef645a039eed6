/*
 * Offers one action, which sends the app's log file to WeChat. A tap on the log row first checks
 * the manage-all-files permission. shareLogFile then picks a route by OS version. On Android 11
 * and later it wraps the file in a FileProvider content URI and opens WeChat's share screen
 * directly. On earlier versions it sends a file message through the WeChat open SDK. The back
 * button just finishes.
 */
package com.landevia.xzzj.activity.mine;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hjq.permissions.XXPermissions;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class LogActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleView;
    private View backView, logView;

    /**
     * Shared click dispatcher for both rows. Without MANAGE_EXTERNAL_STORAGE granted it shows a
     * toast and returns before any share is attempted. The file sent is LogUtils.filePath, under
     * the title log.txt.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_log_ll:
                if(!XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
                    ToastUtils.show(this,"么有权限");
                    return;
                }
                shareLogFile(LogUtils.filePath, "log.txt");
                break;
        }
    }

    private void onLogClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    //分享日志文件
    private void shareLogFile(String path, String title) {

        // On API 30 and above the file goes out as a content URI. getUriForFile throws
        // IllegalArgumentException unless a provider with the authority package name plus
        // ".fileprovider" exists and its configured paths cover the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File file = new File(path);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri fileUri = FileProvider.getUriForFile(
                    LogActivity.this,
                    getPackageName() + ".fileprovider",
                    file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.setType("text/plain");
            // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            //下面三行代码是分享到微信的
            shareIntent.setPackage("com.tencent.mm");
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            // The explicit component sends the intent straight to WeChat's share activity, so no
            // app chooser appears.
            shareIntent.setComponent(comp);
            startActivity(shareIntent);
        } else {
            // The API object is created and registered with the configured app ID each time a
            // share runs, before the request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.getWechatAppId(), true);
            api.registerApp(AppConfig.getWechatAppId());
            //初始化一个WXFileObject对象，填写分享的文件路径
            WXFileObject file = new WXFileObject();
            file.setFilePath(path);
            //用WXFileObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.description = "日志";
            msg.mediaObject = file;
            msg.mediaTagName = "日志";
            msg.title = title;
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds makes each request's transaction string different.
            req.transaction = "file" + System.currentTimeMillis(); //transaction字段用于唯一标识一个请求
            // WXSceneSession sends the file to a chat, not to a public feed.
            req.scene = SendMessageToWX.Req.WXSceneSession;  //分享到微信会话
            req.message = msg;
            //调用api接口发送数据到微信
            api.sendReq(req);
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        backView = view.findViewById(R.id.m_back_iv);
        logView = view.findViewById(R.id.m_log_ll);
        // Both clicks go through onClick and are then reported to the analytics tracker.
        backView.setOnClickListener(v -> {
            onBackClick(v);
        });
        logView.setOnClickListener(v -> {
            onLogClick(v);
        });
    }

    private void onBackClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());

        Utils.setStatusBar(this, rootLayout);
        titleView.setText("日志");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }
}
