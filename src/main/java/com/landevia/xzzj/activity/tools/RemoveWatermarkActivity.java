/*
 * Screen that takes a short-video link and, for a logged-in VIP user, resolves it through
 * BizRemoveWatermarkRequest. The resolved video is downloaded into the temp directory, and the
 * rename dialog then opens to save it. The link comes from tapping the link view, which pastes the
 * clipboard, or from the clipboard at parse time. The fileName field is shared state: clearing or
 * pasting a link empties it, and a successful parse sets it to a timestamp name. A later play tap
 * then reuses the downloaded file instead of parsing again. All four clickable views go through
 * handleClick, and each wrapper then reports the click for tracking.
 */
package com.landevia.xzzj.activity.tools;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.landevia.baseutils.DateUtils.PersonalInfoStore;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.network.BizRemoveWatermarkRequest;
import com.landevia.xzzj.network.bean.ExtractCopyDataInfo;
import com.landevia.xzzj.tts.TTSData;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

public class RemoveWatermarkActivity extends AudioBaseActivity {
    private LinearLayout rootLayout;
    private TextView titleView;
    /**
     * Shows the current link and is also a click target that pastes the clipboard; parseVideoUrl
     * treats its placeholder text as empty.
     */
    private TextView urlInput;
    private View backView;
    private View playView;
    private View deleteView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark;
    }

    /**
     * Dispatches on the clicked view's id; called by each of the four click wrappers.
     */
    private void handleClick(View v) {
        int ids = v.getId();
        if (ids == R.id.m_back_iv) {
            finish();
        } else if (ids == R.id.m_delete_ll) {
            // Clearing fileName forgets any file downloaded for the old link, so the next play tap
            // parses again.
            fileName = "";
            urlInput.setText("粘贴复制短视频链接");
        } else if (ids == R.id.tv_copy_url) {
            String clipText = ClipboardHelper.getInstance(this).getClipText();
            // An empty clipboard leaves both the shown link and fileName unchanged.
            if(!StringUtil.isEmpty(clipText)) {
                fileName = "";
                urlInput.setText(clipText);
            }
        } else if (ids == R.id.play_layout) {
            // Play checks run in this order: storage permission, then login, then reuse or VIP; a
            // failed check shows its prompt and stops.
            if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                ArrayList<String> msgList = new ArrayList<>();
                msgList.add("存储权限用于下载保存去除水印的视频!");
                ArrayList<String> permissionsNo = new ArrayList<>();
                permissionsNo.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                Utils.goPermission(this, msgList, permissionsNo);
                return;
            }
            if (!com.landevia.xzzj.db.UserManager.getInstance().isLogin()) {
                Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int option) {
                        // Only option 1 opens the login screen.
                        if (option == 1) {
                            Utils.goLogin(RemoveWatermarkActivity.this);
                        }
                    }
                });
                return;
            }
            // A file already downloaded for the current link is reused, and both the VIP check and
            // a new request are skipped; for example, after a parse sets fileName to "mark_1234",
            // the next tap looks for mark_1234.mp4 in the temp path.
            if(!StringUtil.isEmpty(fileName) && FileUtil.isExist(CommonConfig.getTmpPath() + fileName + ".mp4")) {
                startTtsWork();
            }else if(ChargeManager.getInstance().hasVipStatus()) {
                parseVideoUrl();
            }else if (!Utils.isFastDoubleClick(500)) {
                Utils.showTip(this, "使用此功能需要开通VIP会员!", "取消", "开通",
                        new ItemClickListener() {
                            @Override
                            public void onItemsClick(int option) {
                                if (option == 1) {
                                    Utils.goVipCenter(RemoveWatermarkActivity.this, 0);
                                }
                            }
                        });
            }
        }
    }
    /**
     * Base name, without extension, of the downloaded video in CommonConfig.getTmpPath(); emptied
     * whenever the link changes.
     */
    String fileName;

    /**
     * Like the other three wrappers, this runs handleClick first and then reports the click for
     * tracking.
     */
    private void onDeleteClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onUrlClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        urlInput = view.findViewById(R.id.tv_copy_url);
        backView = view.findViewById(R.id.m_back_iv);
        playView  = view.findViewById(R.id.play_layout);
        deleteView = view.findViewById(R.id.m_delete_ll);

        backView.setOnClickListener(this::onBackClick);
        playView.setOnClickListener(this::onPlayClick);
        deleteView.setOnClickListener(this::onDeleteClick);
        urlInput.setOnClickListener(this::onUrlClick);
    }

    /**
     * Describes the downloaded video as TTSData and passes it to the rename dialog under the
     * "tools_video" tag; fileName must already name a file in the temp path.
     */
    private void startTtsWork() {
        TTSData ttsData = new TTSData();
        ttsData.mp3Purchased = true;
        ttsData.isVip = true;
        ttsData.rawPcmFileName = "去水印";
        // This field carries the full path of the mp4, while mp3worksName below carries only the
        // file name.
        ttsData.mixPcmFileName = CommonConfig.getTmpPath() + fileName + ".mp4";
        ttsData.title = PersonalInfoStore.getFileBaseName();
        ttsData.desc = getString(R.string.app_name) + "-专业配音服务软件";
        ttsData.mp3worksName = fileName + ".mp4";
        ttsData.lrcFileName = "mp4";
        ttsData.text = "去水印";
        DialogUtils.showRenameDialog(this, ttsData, "tools_video");
    }

    private void onBackClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPlayClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {
        // bindViews must run first, because the next two lines use rootLayout and titleView.
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("短视频去水印");
    }

    public void parseVideoUrl() {
        // An empty or placeholder link is replaced by the clipboard text, and parsing stops only
        // if that is empty as well.
        if(StringUtil.isEmptyTrim(urlInput.getText().toString()) || "粘贴复制短视频链接".equals(urlInput.getText().toString())) {
            urlInput.setText(ClipboardHelper.getInstance(this).getClipText());
            if (TextUtils.isEmpty(urlInput.getText())) {
                showToast("请先设置视频地址");
                return;
            }
        }
        // The dialog stays up through both the request and the download, and the branches below
        // dismiss it.
        showLoadingDialog("解析中...");
        new BizRemoveWatermarkRequest(this)
                .start2(urlInput.getText().toString(), new FailableCallback() {
                    @Override
                    public void onFailed(String msg) {
                        dismissLoadingDialog();
                        // A failure without a message falls back to a generic toast.
                        if (StringUtil.isEmpty(msg)) {
                            ToastUtils.show(RemoveWatermarkActivity.this, "未识别到内容，请稍后再试");
                        } else {
                            ToastUtils.show(RemoveWatermarkActivity.this, msg);
                        }

                    }

                    @Override
                    public void onSuccess(String body) {
                        if (TextUtils.isEmpty(body)) {
                            dismissLoadingDialog();
                            ToastUtils.show(RemoveWatermarkActivity.this, "去水印失败");
                            return;
                        }
                        try {
                            // A malformed body, or data that is null, throws into the catch, which
                            // only dismisses the dialog and logs the error.
                            ExtractCopyDataInfo extractCopyDataInfo = new Gson().fromJson(body, ExtractCopyDataInfo.class);
                            if (extractCopyDataInfo != null) {
                                // Per its toast, type 2 is an image-and-text post, which has no
                                // video to process.
                                if (extractCopyDataInfo.getData().getType() == 2) {
                                    dismissLoadingDialog();
                                    ToastUtils.show(RemoveWatermarkActivity.this, "图文作品无法去水印");
                                    return;
                                }
                                // The size arrives as text; a non-numeric value throws into the
                                // catch, and a zero or negative value stops here.
                                if (Float.parseFloat(extractCopyDataInfo.getData().getSize()) <= 0) {
                                    dismissLoadingDialog();
                                    ToastUtils.show(RemoveWatermarkActivity.this, "未提取到视频资源，请检查视频链接");
                                    return;
                                }
                                // Seconds since the epoch, so for example 1234567 ms gives
                                // "mark_1234"; two parses in the same second produce the same
                                // name.
                                fileName = "mark_" + System.currentTimeMillis() / 1000;
                                // The usage counter is raised before the download starts, so it
                                // counts successful parses rather than completed downloads.
                                int count = CommonSetting.instance().getWaterMarkNum()+1;
                                CommonSetting.instance().setWaterMarkNum(count);
                                ToastUtils.show(RemoveWatermarkActivity.this, "去水印成功，正在下载视频，请稍后");
                                DownloadManager.getInstance()
                                        .download(new URL(extractCopyDataInfo.getData().getPlayAddr()), CommonConfig.getTmpPath(), fileName + ".mp4", new DownloadManager.DownloadCallback() {
                                            @Override
                                            public void onDownloading(int progress) {
                                            }

                                            @Override
                                            public void onDownloadFailed(Exception e) {
                                                dismissLoadingDialog();
                                                ToastUtils.show(RemoveWatermarkActivity.this, "下载失败");

                                            }

                                            @Override
                                            public void onDownloadSuccess(File file) {
                                                // Switches to the UI thread before touching the
                                                // dialog or opening the rename flow.
                                                runOnUiThread(()-> handleDownloadedFile(file));
                                            }

                                            @Override
                                            public void onDownloadFailed(String msg) {


                                            }

                                            private void handleDownloadedFile(File file) {
                                                // 文件过小视为无效视频
                                                if(file != null && file.length() < 10) {
                                                    // A file under 10 bytes is rejected; for example, a
                                                    // 4-byte file shows this toast and the rename dialog
                                                    // never opens.
                                                    showToast("不支持此链接");
                                                }else {
                                                    startTtsWork();
                                                }
                                                // The loading dialog is dismissed after either
                                                // branch.
                                                dismissLoadingDialog();
                                            }
                                        });
                            } else {
                                dismissLoadingDialog();
                                ToastUtils.show(RemoveWatermarkActivity.this, "去水印失败");
                            }
                        } catch (Exception ex) {
                            dismissLoadingDialog();
                            ex.printStackTrace();
                        }
                    }
                });
    }
}
