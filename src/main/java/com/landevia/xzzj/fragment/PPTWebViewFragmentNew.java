/*
 * Hosts a WebView that shows a generated or previewed presentation and drives the page in both
 * directions: Java calls page functions through javascript: URLs, and the page calls back through
 * JsBridge (exposed as trans_obj) and a BlobSaver (exposed as Android). initView reads the
 * arguments written by newInstance, wipes web storage, configures the view and loads the page.
 * When the page asks for its start data through loadJosn, the fragment sends either encrypted user
 * info (when params is set) or an encrypted preview request. Generation progress and results come
 * back through onProgress and endFlow; an export starts in handleExport and ends in a download
 * callback. The int exportState is shared by all these paths, and the host reads it through
 * getExportState.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseVBFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.binding.PptWebviewFragmentBinding;
import com.landevia.xzzj.blob.BlobSaver;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.PptShareHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.PPTRequest;
import com.landevia.xzzj.network.bean.EventCallRequest;
import com.landevia.xzzj.network.bean.RecordData;
import com.landevia.xzzj.network.rxhttp.CatEncryptionUtil;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.landevia.xzzj.utils.AppLogger;

public class PPTWebViewFragmentNew extends BaseVBFragment<PptWebviewFragmentBinding> {
    /**
     * Built lazily by the BlobSaver listener's showDownloadDialog and nulled again on dismiss, so
     * a non-null value means the progress dialog is open.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> downloadDialog;
    /**
     * progressBar and progressText are looked up inside downloadDialog and keep their values after
     * it is dismissed; updateProgress checks only progressBar for null.
     */
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * The page to load; when the argument is empty, initView falls back to GrayControl's preview
     * URL.
     */
    private String pptUrl;
    /**
     * Base of exported file names, cut to at most 18 characters in initView before ".pptx" is
     * appended.
     */
    private String mainIdea;
    /**
     * Read from the "key" argument. Whether it is empty decides the whole flow: a non-empty value
     * sends user info for generation, an empty one requests preview data instead.
     */
    private String params;
    private String templateId;
    /**
     * Values assigned in this class: -1 before anything happens, 0 after user info is sent, 1
     * after a successful generation or a failed download, 2 after a generation failure or a page
     * error, 3 while an export download runs, and 4 after an export file is saved. handleExport
     * refuses to start a second export while the value is 3.
     */
    private int exportState = -1;
    /**
     * Set from the export dialog choice and stays -1 until a choice is made. 0 routes the saved
     * file to PptShareHelper as an ExportToWX record; 1 shows the saved path instead.
     */
    private int downloadType = -1;
    private String taskId;
    private String outlineId;

    /**
     * Packs all six values under fixed keys that initView reads back, so the keys on both sides
     * must stay identical; note that mParams is stored under "key".
     */
    public static PPTWebViewFragmentNew newInstance(String urlString, String mMainIdea, String mParams, String mId, String mTaskId, String mOutlineId) {
        Bundle bundle = new Bundle();
        bundle.putString("PPTUrl", urlString);
        bundle.putString("MainIdea", mMainIdea);
        bundle.putString("key", mParams);
        bundle.putString("TemplateId", mId);
        bundle.putString("mTaskId", mTaskId);
        bundle.putString("OutlineId", mOutlineId);
        PPTWebViewFragmentNew fragment = new PPTWebViewFragmentNew();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs only while the fragment is attached. A logged-out user is sent to login and nothing
     * reaches the page.
     */
    private void sendUserInfoToWeb(String params) {
        if (this.isDetached() || getActivity() == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            exportState = 0;
            long tm = DateUtils.currentTimeMillis();
            // The same timestamp tm goes into encrypt and is also passed as the second argument of
            // sendUserInfo, so the app and the page work from one value.
            String data = CatEncryptionUtil.encrypt(params, "15053", AppConfig.getChannelName(), String.valueOf(tm));
            AppLogger.d(tm + ":" + data);
            // data is spliced in between single quotes and tm as a bare number; for example, tm
            // 1234 gives javascript:sendUserInfo('<data>', 1234).
            getBinding().webView.loadUrl("javascript:sendUserInfo('" + data + "', " + tm + ")");
            // toastView stays visible until onGenerateResult hides it, and JsBridge.onProgress
            // rewrites its text in between.
            getBinding().toastView.setVisibility(View.VISIBLE);
        } else {
            Utils.goLogin(requireActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // 确保在Fragment销毁时清理WebView资源
        getBinding().webView.destroy();
        super.onDestroyView();
    }

    /**
     * Returns the bound view, which onDestroyView destroys, so callers must not keep or use it
     * past that point.
     */
    public WebView getWebView() {
        return getBinding().webView;
    }

    /**
     * Export entry point for the host. Only "export_wx_ppt" is handled; any other type falls
     * through the switch and does nothing.
     */
    public void handleExport(String type) {
        if (this.isDetached() || getActivity() == null) {
            return;
        }
        // Without MANAGE_EXTERNAL_STORAGE the user is routed to the permission screen and this
        // export ends here. It does not resume by itself, so the action has to be triggered again.
        if (!PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionInfo = new ArrayList<>();
            permissionInfo.add("存储权限用于导出文件，保存到SD卡!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(requireActivity(), permissionInfo, permissions);
            return;
        }
        // A value of 3 means a download from an earlier export is still running, so the loading
        // dialog is shown instead of starting another.
        if (exportState == 3) {
            showLoadingDialog(R.string.请耐心等待);
            return;
        }
        switch (type) {
            case "export_wx_ppt":
                FileUtil.exportPPT(requireActivity(), new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        AppLogger.d("position = " + position);
                        // exportState changes only inside this callback; until the user picks an
                        // option, the previous state stays in place.
                        exportState = 3;
                        // Position 2 gives downloadType 0 and the ExportToWX record after saving;
                        // any other position gives 1 and a message showing the path.
                        if (position == 2) {
                            downloadType = 0;
                        } else {
                            downloadType = 1;
                        }
                        AppLogger.d("startDownloading");
                        // Asks the page to begin the export. The reply arrives through the bridge
                        // and listeners set up in initView, and exportState stays 3 until one of
                        // the download callbacks changes it.
                        getBinding().webView.loadUrl("javascript:startDownload()");
                    }
                });
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // Uses the same keys newInstance writes. Without arguments every field stays null and
        // pptUrl falls back further down.
        if (getArguments() != null) {
            pptUrl = getArguments().getString("PPTUrl");
            mainIdea = getArguments().getString("MainIdea");
            params = getArguments().getString("key");
            templateId = getArguments().getString("TemplateId");
            taskId = getArguments().getString("mTaskId");
            outlineId = getArguments().getString("OutlineId");
            // Keeps file names short: a 25-character title becomes its first 18 characters.
            if (StringUtil.isNotEmpty(mainIdea) && mainIdea.length() > 18) {
                AppLogger.d("mMainIdea 截取前 ::" + mainIdea);
                mainIdea = mainIdea.substring(0, 18);
            }
        }
        AppLogger.d("urlString = " + pptUrl + ";mMainIdea = " + mainIdea + ";mParams = " + params + ";mId = " + templateId);
        // Every view creation starts clean: this view's cache, form data and history are cleared,
        // and WebStorage.deleteAllData wipes web storage for all WebViews in the app.
        getBinding().webView.clearCache(true);
        getBinding().webView.clearFormData();
        getBinding().webView.clearHistory();
        WebStorage.getInstance().deleteAllData();

        WebSettings webSettings = getBinding().webView.getSettings();
        // JavaScript is needed for the page's own code and for the javascript: calls and
        // interfaces registered below; DOM storage is needed for the page's local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        getBinding().progressWheel.setBarWidth(Utils.dip2px(requireActivity(), 1.5f));
        getBinding().webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (!isDetached()) {
                    // The loading layout shows for any progress below 100 and hides only at
                    // exactly 100, so it can reappear when a later load starts.
                    if (100 == newProgress) {
                        getBinding().loadingLayout.setVisibility(View.GONE);
                    } else {
                        getBinding().loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //监听网页加载状态
        getBinding().webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // This overload exists only from API 23; the older overload below covers earlier
            // devices, and both only log.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppLogger.d("onReceivedError " + error.getDescription().toString());
            }

            // Returning true stops the WebView from following any navigation the page requests;
            // the URL is only logged, so the loaded page stays put.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLogger.d("url: " + url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                AppLogger.d("onReceivedError description = " + description + " ;failingUrl = " + failingUrl);
            }

        });


        //兼容webView下载处理
        getBinding().webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // An empty URL or a detached fragment ends the download silently.
                if (TextUtils.isEmpty(url)) return;
                if (PPTWebViewFragmentNew.this.isDetached() || getActivity() == null) {
                    return;
                }
                AppLogger.d("url：" + url);
                // Same rule as in handleExport: a missing permission opens the permission screen
                // and drops this download.
                if (!PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> permissionInfo = new ArrayList<>();
                    permissionInfo.add(getString(R.string.存储权限用于保存ppt文件到本地sd));
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(requireActivity(), permissionInfo, permissions);
                    return;
                }

                // A blob: URL exists only inside the page. Instead of a native download, a script
                // from BlobSaver.buildBlobScript is loaded into the page, and BlobSaver, exposed
                // as "Android", then reports back through the listener set below.
                if (url.startsWith("blob")) {
                    AppLogger.d("filename：" + mainIdea);
                    getBinding().webView.loadUrl(BlobSaver.buildBlobScript(url, mimetype, mainIdea));
                } else if (url.startsWith("http")) {
                    DialogUtils.downloadFile(requireActivity(), url, mainIdea + ".pptx", new DownloadManager.DownloadCallback() {
                        @Override
                        public void onDownloadFailed(Exception exception) {
                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadSuccess(File filePath) {
                            showToast(getString(R.string.下载成功_) + filePath.getAbsolutePath());
                        }

                        @Override
                        public void onDownloadFailed(String error) {
                            showToast(getString(R.string.导出失败_) + error);
                        }
                    });
                }
            }
        });
        // One BlobSaver per view. Its listener owns the progress dialog, and it is registered with
        // the page under the name "Android" further down.
        BlobSaver blobSaver = new BlobSaver(requireContext());
        blobSaver.setListener(new BlobSaver.Listener() {

            @Override
            public void onProgress(int downloadProgress) {
                AppLogger.d("downloadProgress = " + downloadProgress);
                // View updates are handed to post because these callbacks are not guaranteed to
                // arrive on the UI thread.
                post(() -> updateProgress(downloadProgress));
            }

            @Override
            public void onStart() {
                AppLogger.d("downloadStart");
                post(this::showDownloadDialog);
            }

            @Override
            public void onSuccess(String path) {
                if (PPTWebViewFragmentNew.this.isDetached() || getActivity() == null) {
                    return;
                }
                // Marks the export as done so handleExport no longer sees 3, and closes the
                // loading dialog that a repeated export request may have opened.
                exportState = 4;
                dismissLoadingDialog();
                post(this::dismissDownloadDialog);

                AppLogger.d("mDownloadType = " + downloadType);

                // downloadType 0 hands the file name to PptShareHelper as an ExportToWX record.
                // Any other value, including -1 from a download not started through handleExport,
                // only shows the saved path.
                if (downloadType == 0) {
                    RecordData recordData = new RecordData();
                    recordData.setTxtFileName(FileUtil.getFileNameAndEx(path));
                    PptShareHelper.getInstance(requireActivity()).exportRecord(PptShareHelper.ExportType.ExportToWX, recordData);
                } else {
                    showMessage(getString(R.string.保存成功_路径_) + path);
                }
            }

            private void updateProgress(int downloadProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(downloadProgress);
                    // For example, 42 is shown as "42%".
                    progressText.setText(String.format("%d%%", downloadProgress));
                }
            }

            private void showDownloadDialog() {
                // The first onStart builds and shows the dialog. A later onStart while it is still
                // open only resets the bar to 0 rather than creating a second dialog.
                if (downloadDialog == null) {
                    downloadDialog = new BottomDialog.Builder<>(requireContext());
                    downloadDialog.setContentView(R.layout.dialog_download)
                            .setGravity(Gravity.CENTER)
                            .setAnimStyle(R.style.IOSAnimStyle)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false);

                    progressBar = (ProgressBar) downloadDialog.findViewById(R.id.progress_bar);
                    progressText = (TextView) downloadDialog.findViewById(R.id.progress_tv);

                    downloadDialog.show();
                } else {
                    progressBar.setProgress(0);
                }
            }

            private void dismissDownloadDialog() {
                // Clearing the reference lets the next onStart build a fresh dialog.
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
            }
        });

        // These names are the globals the page script calls. They are added before loadUrl so that
        // the first page load already sees them.
        getBinding().webView.addJavascriptInterface(blobSaver, "Android");
        getBinding().webView.addJavascriptInterface(new JsBridge(), "trans_obj");
        // An empty argument means no explicit page was given, so the URL comes from GrayControl.
        if (StringUtil.isEmpty(pptUrl)) {
            pptUrl = GrayControl.getInstance().getPptPreviewUrl();
        }
        AppLogger.d("mUrl = " + pptUrl);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBinding().webView.getLayoutParams();
        // Pages that do not start with this prefix fill the view edge to edge; for matching pages,
        // the margins from the layout stay in place.
        if (!pptUrl.startsWith("https://view.officeapps")) {
            layoutParams.setMargins(0, 0, 0, 0);
            getBinding().webView.setLayoutParams(layoutParams);
        }

        getBinding().webView.loadUrl(pptUrl);
    }

    /**
     * Follows the same guard pattern as sendUserInfoToWeb: it does nothing when detached, sends a
     * logged-out user to login, and otherwise runs the page's executiveEdit().
     */
    public void editPpt() {
        if (this.isDetached() || getActivity() == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            getBinding().webView.loadUrl("javascript:executiveEdit()");
        } else {
            Utils.goLogin(requireActivity());
        }
    }

    public int getExportState() {
        return exportState;
    }

    /**
     * The id is inlined as a number, so id 7 becomes javascript:setSpeech(7).
     */
    public void setSpeech2(int id) {
        if (this.isDetached() || getActivity() == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            getBinding().webView.loadUrl("javascript:setSpeech(" + id + ")");
        } else {
            Utils.goLogin(requireActivity());
        }
    }

    /**
     * Lets the host reset or force the state that handleExport and the callbacks read; the value
     * is not checked.
     */
    public void setExportState(int exportState) {
        this.exportState = exportState;
    }

    public class JsBridge {
        @JavascriptInterface
        @SuppressLint("DefaultLocale")
        public void onProgress(int progress, int totalSize) {
            // Updates that arrive after the fragment is gone are dropped.
            if (isFragmentDestroyed()) {
                return;
            }
            AppLogger.d("onProgress ::progress " + progress + ";totalSize = " + totalSize);
            post(() -> updateProgressText(progress, totalSize));
        }

        private void updateProgressText(int progress, int totalSize) {
            if (isFragmentDestroyed()) {
                return;
            }
            // For example, progress 3 of totalSize 10 gives 生成中,请勿退出...(3/10页).
            String toastText = "生成中,请勿退出...(" + String.format("%d/%d页", progress, totalSize) + ")";
            getBinding().toastView.setText(toastText);
        }

        @JavascriptInterface
        public void endFlow(int code, String message) {
            // There is no guard here; the attachment check happens in onGenerateResult after post.
            AppLogger.d("endFlow ::code " + code + ";message = " + message);
            post(() -> onGenerateResult(code, message));
        }

        private void onGenerateResult(int code, String message) {
            // The activity is captured once so the dialog buttons below finish the same activity
            // that showed them.
            FragmentActivity context = getActivity();
            if (PPTWebViewFragmentNew.this.isDetached() || context == null) {
                return;
            }
            // 200 is the only success code; every other code is treated as a failure and sets
            // state 2.
            if (200 == code) {
                exportState = 1;
                FragmentActivity activity = requireActivity();
                if (activity instanceof PPTPreviewActivity) {
                    ((PPTPreviewActivity) activity).onPreviewReady();
                }
                // The success event fires only in the generation flow, where params is non-empty;
                // the failure event below fires in both flows.
                if (!StringUtil.isEmpty(params)) {
                    UmengUtil.useEvent("", "PPT生成成功");
                }
            } else {
                exportState = 2;
                // Only a message containing this quota text opens a purchase dialog. Non-VIP users
                // are offered the VIP center with 0 and VIP users with 1, and either button
                // finishes the activity.
                if (message.contains("次数已用完")) {
                    if (!ChargeManager.getInstance().hasVipStatus()) {
                        DialogUtils.showTwoTextTipDialog(requireActivity(), "提示", "剩余积分不足，可选择开通会员生成完整作品",
                                "开通会员", "取消", new ActionDialog.ConfirmListener() {
                                    @Override
                                    public void onDialogConfirm() {
                                        Utils.goVipCenter(requireActivity(), 0);
                                        context.finish();
                                    }

                                    @Override
                                    public void onDialogCancel() {
                                        context.finish();
                                    }
                                });
                    } else {
                        DialogUtils.showTwoTextTipDialog(requireActivity(), "提示", "积分不足，购买加油包可继续生成",
                                "开通加油包", "取消", new ActionDialog.ConfirmListener() {
                                    @Override
                                    public void onDialogConfirm() {
                                        Utils.goVipCenter(requireActivity(), 1);
                                        context.finish();
                                    }

                                    @Override
                                    public void onDialogCancel() {
                                        context.finish();
                                    }
                                });
                    }
                } else {
                    // Any other failure shows the raw message from the page and fires the failure
                    // event.
                    showToast(message);
                    UmengUtil.useEvent("", "PPT生成失败");
                }
            }
            // Hidden on both success and failure, which ends the progress text shown since
            // sendUserInfoToWeb.
            getBinding().toastView.setVisibility(View.GONE);

            // In the generation flow, a WorkSessionData "SHOW_MY_WORK" is posted on RxBus under
            // the tag "refresh".
            if (StringUtil.isNotEmpty(params)) {
                WorkSessionData data = new WorkSessionData("SHOW_MY_WORK");
                RxBus.get().post("refresh", data);
            }
        }

        @JavascriptInterface
        public void startDownload(String ppt_url) {
            // The URL is passed through unchecked; the attachment check happens in downloadPpt.
            post(() -> downloadPpt(ppt_url));
        }

        private void downloadPpt(String ppt_url) {
            if (isDetached() || getActivity() == null) {
                return;
            }
            String pptName = FileUtil.getFileNameAndEx(ppt_url);
            // The file is saved as mainIdea + ".pptx" regardless of the name the URL carries.
            DialogUtils.downloadFile(requireActivity(), ppt_url, mainIdea + ".pptx", new DownloadManager.DownloadCallback() {
                @Override
                public void onDownloadFailed(Exception exception) {
                    // Both failure callbacks drop the state from 3 back to 1, so handleExport will
                    // accept a new export request.
                    exportState = 1;
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadSuccess(File file) {
                    if (PPTWebViewFragmentNew.this.isDetached() || getActivity() == null) {
                        return;
                    }
                    exportState = 4;
                    String fileName = file.getAbsolutePath();
                    showToast(getString(R.string.导出成功_) + fileName);
                    try {
                        ContentResolver contentResolver = requireActivity().getContentResolver();

                        ContentValues contentValues = new ContentValues();
                        // The MediaStore row records path, name, the pptx MIME type and times in
                        // seconds; for example, 5432 ms becomes 5.
                        contentValues.put(MediaStore.MediaColumns.DATA, fileName);
                        contentValues.put(MediaStore.MediaColumns.TITLE, file.getName());
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);

                        // Any exception from the insert is caught and printed, so the scanner
                        // broadcast and the follow-up below still run.
                        contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan targets the works directory from CommonConfig rather than the saved
                    // file itself.
                    intent.setData(Uri.fromFile(new File(CommonConfig.getWorksPath())));
                    requireActivity().sendBroadcast(intent);

                    AppLogger.d("mDownloadType = " + downloadType);

                    // Same branch as in BlobSaver's onSuccess: 0 creates the ExportToWX record,
                    // and anything else shows the path.
                    if (downloadType == 0) {
                        RecordData recordData = new RecordData();
                        recordData.setTxtFileName(FileUtil.getFileNameAndEx(fileName));
                        PptShareHelper.getInstance(requireActivity())
                                .exportRecord(PptShareHelper.ExportType.ExportToWX, recordData);
                    } else {
                        showMessage(getString(R.string.保存成功_路径_) + fileName);
                    }
                }

                @Override
                public void onDownloadFailed(String error) {
                    exportState = 1;
                    showToast(getString(R.string.导出失败_) + error);
                }
            });
        }

        /**
         * speechDraft, exportFile and getUserInfos only log, so the page can call them without
         * changing any app state.
         */
        @JavascriptInterface
        public void speechDraft(String taskId) {
            AppLogger.d("speechDraft ::taskId " + taskId);
        }

        @JavascriptInterface
        public void exportFile(int code, String message) {
            AppLogger.d("exportFile ::code " + code + ";message = " + message);
        }

        @JavascriptInterface
        public void loadSuccess(int code, String message) {
            AppLogger.d("loadSuccess code = " + code + ";message = " + message);
            // Tells PPTPreviewActivity that the preview is ready; any other host activity is left
            // alone.
            post(this::onWebLoaded);
        }

        private void onWebLoaded() {
            // The binding is checked before webView because the posted work may run after the view
            // has been torn down.
            if (getBinding() == null) {
                return;
            }
            if (getBinding().webView == null || isDetached() || getActivity() == null) {
                return;
            }
            FragmentActivity context = requireActivity();
            if (context instanceof PPTPreviewActivity) {
                ((PPTPreviewActivity) context).onPreviewReady();
            }
        }

        @JavascriptInterface
        public void getUserInfos() {
            AppLogger.d("getUserInfos");
        }

        /**
         * Runs on the bridge thread and sets state 2 directly, without post.
         */
        @JavascriptInterface
        public void error(int errorCode, String errorMessage) {
            AppLogger.d("error ::code " + errorCode + ";message = " + errorMessage);
            exportState = 2;
        }

        @JavascriptInterface
        public void loadJosn(String type) {
            AppLogger.d("loadJosn ::type =  " + type + " ::" + Thread.currentThread().getName());
            // The type string from the page decides what loadPreviewData sends back.
            post(() -> loadPreviewData(type));
        }

        private void loadPreviewData(String type) {
            if (PPTWebViewFragmentNew.this.isDetached() || getActivity() == null) {
                return;
            }
            // An empty params means preview mode; a non-empty one switches to generation, which
            // sends user info instead.
            if (StringUtil.isEmpty(params)) {
                Map<String, String> param = new HashMap<>();
                param.put("templateId", templateId);
                param.put("taskId", taskId);
                param.put("outlineId", outlineId);

                EventCallRequest request = new EventCallRequest();
                // Type "0" sets cmd previewTemplate, encrypts with "15059" and calls
                // getPreviewJSON. Type "2" sets pptRecordJson, encrypts with "15061" and calls
                // previewWorkID. Any other type builds the request but sends nothing.
                if ("0".equals(type)) {
                    request.setCmd("previewTemplate");
                } else if ("2".equals(type)) {
                    request.setCmd("pptRecordJson");
                }

                // PPTRequest fills the base fields before the id map is merged into param; null
                // ids are put into the map as null.
                PPTRequest.fillBaseParams(request.getBase());
                request.getParam().putAll(param);
                Gson gson = new Gson();
                String json = gson.toJson(request);

                // As in sendUserInfoToWeb, the timestamp used for encryption is also passed as the
                // second argument of the page call.
                long now = DateUtils.currentTimeMillis();

                String data = "";
                if ("0".equals(type)) {
                    data = CatEncryptionUtil.encrypt(json, "15059", AppConfig.getChannelName(), String.valueOf(now));
                    AppLogger.d(data);
                    getBinding().webView.loadUrl("javascript:getPreviewJSON('" + data + "', " + now + ")");
                } else if ("2".equals(type)) {
                    data = CatEncryptionUtil.encrypt(json, "15061", AppConfig.getChannelName(), String.valueOf(now));
                    AppLogger.d(data);
                    getBinding().webView.loadUrl("javascript:previewWorkID('" + data + "', " + now + ")");
                }
            } else {
                sendUserInfoToWeb(params);
            }
        }
    }
}
