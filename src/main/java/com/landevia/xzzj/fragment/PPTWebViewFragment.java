/*
 * Hosts a WebView that shows a PPT preview or editing page and carries the traffic between that
 * page and the app. newInstance packs the arguments into a Bundle. onCreateView binds the views,
 * registers with RxBus and calls setupWebView, which reads the arguments, configures the WebView,
 * installs its clients and interfaces and then loads the page. The page calls back through
 * JsBridge under "trans_obj": loadJosn makes the fragment send it a preview request or the user's
 * params, and endFlow reports the result of generation. An export started by exportPpt comes back
 * either as a URL through JsBridge.startDownload or as a blob download that BlobSaver saves. The
 * status field is shared by all these paths; it records the current phase and blocks a second
 * export while one is running.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.DeviceInfo;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.blob.BlobSaver;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.RecordData;
import com.landevia.xzzj.data.PptShareHelper;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.ProgressWheel;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import com.landevia.xzzj.utils.AppLogger;

public class PPTWebViewFragment extends BaseFragment {

    private WebView webView;
    private ProgressWheel progressWheel;
    private TextView progressText;
    private TextView toastView;
    private RelativeLayout loadingLayout;

    /**
     * Built lazily by showDownloadDialog and set back to null on dismiss, so the next BlobSaver
     * onStart builds a fresh dialog; mProgressBar and progressText are bound from this dialog's
     * layout.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> downloadDialog = null;
    private ProgressBar mProgressBar;

    // -1 初始 0 编辑中 1 生成成功 2 失败 3 下载中 4 下载成功
    private int status = -1;

    /**
     * Read from the arguments; when it is empty, setupWebView replaces it with the GrayControl
     * preview URL before loading.
     */
    String pptUrl;
    /**
     * Cut to at most 18 characters in setupWebView and then used as the base of every saved file
     * name, as mainIdea + ".pptx".
     */
    String mainIdea;

    /**
     * When non-empty, requestPreviewJson sends this value as user info instead of building a
     * preview request. handleEndFlow also checks it before sending analytics and the refresh
     * events.
     */
    String params;

    /**
     * Set only by the exportPpt choice callback; the initial -1 behaves like 1 in both success
     * handlers, because they only test for 0.
     */
    private int downloadType = -1; // 0 分享导出 1 导出PPT

    /**
     * Copied unchanged into the param section of the preview request built in requestPreviewJson.
     */
    int templateId;
    String taskId;
    String outlineId;

    /**
     * Must run before setupWebView, which dereferences webView and progressWheel at once;
     * progressText and mProgressBar are not bound here but from the download dialog.
     */
    private void initViews(View view) {
        loadingLayout = view.findViewById(R.id.loading_layout);
        webView = view.findViewById(R.id.webView1);
        progressWheel = view.findViewById(R.id.progress_wheel);
        toastView = view.findViewById(R.id.toast_tv);
    }

    /**
     * The Bundle keys here must match the ones setupWebView reads back, including the less obvious
     * "key" for params and "mTaskId" for taskId.
     */
    public static PPTWebViewFragment newInstance(String url, String main_idea, String params,
                                                 int id, String taskId,
                                                 String outlineId) {
        Bundle bundle = new Bundle();
        bundle.putString("PPTUrl", url);
        bundle.putString("MainIdea", main_idea);
        bundle.putString("key", params);
        bundle.putInt("TemplateId", id);
        bundle.putString("mTaskId", taskId);
        bundle.putString("OutlineId", outlineId);
        PPTWebViewFragment fragment = new PPTWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments, resets and configures the WebView, installs the progress, navigation
     * and download handlers and the two JavaScript interfaces, and loads the URL only at the end,
     * so the page never runs before its bridges exist.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            pptUrl = bundle.getString("PPTUrl");
            mainIdea = bundle.getString("MainIdea");
            params = bundle.getString("key");
            templateId = bundle.getInt("TemplateId");
            taskId = bundle.getString("mTaskId");
            outlineId = bundle.getString("OutlineId");
            // For example, an idea of 25 characters is logged in full and then cut to its first
            // 18, so the file is saved as those 18 characters plus ".pptx"; a null or empty idea
            // is left unchanged.
            if (StringUtil.isNotEmpty(mainIdea) && mainIdea.length() > 18) {
                AppLogger.log("mMainIdea 截取前 ::" + mainIdea);
                mainIdea = mainIdea.substring(0, 18);
            }
        }


        AppLogger.log(
                "urlString = " + pptUrl + ";mMainIdea = " + mainIdea + ";mParams = "
                        + params + ";mId = " + templateId);


        // Clears the cache, form data, history and all WebStorage before loading, so the page
        // starts with no data kept from an earlier session.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();

        WebStorage.getInstance().deleteAllData();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //设置允许访问文件数据
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        //默认缓存策略
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The mixed content setting is applied only from API 21 on; older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        progressWheel.setBarWidth(Utils.dip2px(requireActivity(), 1.5f));
        // 加载进度监听
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shows the loading overlay for any progress below 100 and hides it at exactly
                // 100. The isDetached check keeps late progress events from touching the views
                // once the fragment has left its activity.
                if (!isDetached()) {
                    if (100 == newProgress) {
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //监听的是h5页面的刷新，点击等事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The WebResourceError overload is logged only on API 23 and above, where
                // error.getDescription is available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppLogger.log("onReceivedError " + error.getDescription().toString());
                }
            }

            // Returning true means every navigation the page starts is logged and then dropped, so
            // the WebView stays on the loaded page; only this class's own loadUrl calls change it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLogger.log("url: " + url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                AppLogger.log("onReceivedError description = " + description +
                        " ;failingUrl = " + failingUrl);
            }
        });

        // Handles downloads the page starts itself; these run apart from the exportPpt flow and
        // never change status.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                //这里可能是空页面，直接忽略
                if (TextUtils.isEmpty(url) || isDetached() || getActivity() == null) {
                    return;
                }
                AppLogger.log("url：" + url);

                // Without the permission, the user is sent to the permission flow and this
                // download is dropped, so the page has to start it again afterwards.
                if (!PermissionUtils.checkPermission(requireActivity(),
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    final ArrayList<String> msgs = new ArrayList<>();
                    msgs.add("存储权限用于保存ppt文件到本地sd");
                    final ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(requireActivity(), msgs, permissions);
                    return;
                }

                // 处理blob URL
                if (url.startsWith("blob")) {
                    AppLogger.log("filename：" + mainIdea);
                    webView.loadUrl(
                            BlobSaver.buildBlobScript(url, mimetype, mainIdea));

                } else if (url.startsWith("http")) {
                    DialogUtils.downloadFile(requireActivity(), url, mainIdea + ".pptx",
                            new DownloadManager.DownloadCallback() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    showToast("下载成功:" + file.getAbsolutePath());
                                }

                                @Override
                                public void onDownloadFailed(String message) {
                                    showToast("导出失败:" + message);
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                }

                                @Override
                                public void onDownloading(int i) {
                                }
                            });
                }
            }
        });

        // The listener drives the download dialog and the end of a blob export, and its success
        // branch matches downloadFromUrl's.
        BlobSaver blobSaver = new BlobSaver(requireContext());
        blobSaver.setListener(new BlobSaver.Listener() {
            // 更新进度
            private void updateProgress(int percent) {
                // Progress that arrives before the first onStart has built the dialog is dropped.
                // For example, 37 sets the bar to 37 and the text to "37%".
                if (mProgressBar != null) {
                    mProgressBar.setProgress(percent);
                    progressText.setText(String.format("%d%%", percent));
                }
            }

            // 显示下载对话框
            private void showDownloadDialog() {
                // The first onStart builds and shows the dialog. A later onStart while the dialog
                // is still open only resets the bar to 0, which keeps a single dialog on screen.
                if (downloadDialog == null) {
                    downloadDialog = new BottomDialog.Builder<>(requireContext());
                    downloadDialog.setContentView(R.layout.dialog_download)
                            .setGravity(Gravity.CENTER)
                            .setAnimStyle(R.style.IOSAnimStyle)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false);
                    mProgressBar = downloadDialog.findViewById(R.id.progress_bar);
                    progressText = downloadDialog.findViewById(R.id.progress_tv);
                    downloadDialog.show();
                } else {
                    mProgressBar.setProgress(0);
                }
            }

            // 关闭下载对话框
            private void dismissDownloadDialog() {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
            }

            @Override
            public void onProgress(int progress) {
                AppLogger.log("downloadProgress = " + progress);
                // Listener callbacks can arrive off the main thread, so all dialog work is handed
                // to post.
                post(() -> updateProgress(progress));
            }

            @Override
            public void onStart() {
                AppLogger.log("downloadStart");
                post(() -> showDownloadDialog());
            }

            // Sets status to 4, which lets exportPpt accept a new export, and closes both the
            // loading dialog and the download dialog.
            @Override
            public void onSuccess(String filePath) {
                if (null == webView || isDetached() || getActivity() == null) {
                    return;
                }
                status = 4;
                dismissLoadingDialog();
                post(() -> dismissDownloadDialog());

                AppLogger.log("mDownloadType = " + downloadType);

                // A downloadType of 0 means the share choice was made, so the saved file name is
                // passed on for WeChat export; any other value only shows the saved path.
                if (downloadType == 0) {
                    RecordData data = new RecordData();
                    data.setTxtFileName(FileUtil.getFileNameAndEx(filePath));
                    PptShareHelper.getInstance(requireActivity())
                            .exportRecord(PptShareHelper.ExportType.ExportToWX, data);
                } else {
                    showMessage("保存成功，路径：" + filePath);
                }
            }
        });
        //Android 与JS互调
        webView.addJavascriptInterface(blobSaver, "Android");
        // Both names must match what the page calls, "Android" for blob saving and "trans_obj" for
        // the flow callbacks. They are added before loadUrl so they exist from the first script.
        webView.addJavascriptInterface(new JsBridge(), "trans_obj");

        // An empty or null URL falls back to the GrayControl preview URL; without it, the
        // startsWith check below would fail on null.
        if (StringUtil.isEmpty(pptUrl)) {
            pptUrl = GrayControl.getInstance()
                    .getPptPreviewUrl();
        }
        AppLogger.log("mUrl = " + pptUrl);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) webView.getLayoutParams();
        // The margins from the layout are kept only for the office viewer prefix; every other URL
        // fills the view with zero margins. The cast needs the WebView's parent to be a
        // ConstraintLayout.
        if (!pptUrl.startsWith("https://view.officeapps")) {
            layoutParams.setMargins(0, 0, 0, 0);
            webView.setLayoutParams(layoutParams);
        }
        webView.loadUrl(pptUrl);

    }

    /**
     * 开始编辑
     */
    private void sendUserInfo2(String params2) {
        // Reached only from requestPreviewJson when params is non-empty. A logged-in user gets
        // status 0 and the page's sendUserInfo with the raw params, and toastView stays visible
        // until handleEndFlow hides it. Otherwise the user goes to login and status stays
        // unchanged.
        if (null == webView || isDetached() || getActivity() == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            status = 0;
            webView.loadUrl("javascript:sendUserInfo('" + params2 + "')");
            toastView.setVisibility(View.VISIBLE);
        } else {
            Utils.goLogin(requireActivity());
        }
    }

    /**
     * The steps run in a fixed order: bind the views, register with RxBus, then set up the
     * WebView, which needs the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppt_webview, null);
        initViews(view);
        RxBus.get()
                .register(this);
        setupWebView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView when the view goes away; bridge callbacks that arrive later are
        // dropped by their isDetached and getActivity checks.
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Lets the host set the phase directly, for example to allow a new export after it has handled
     * a result.
     */
    public void setStatus(int state) {
        status = state;
    }

    // 一键编辑状态
    public void executiveEdit2() {
        // Asks the page to run executiveEdit only for a logged-in user; status is not changed
        // here, and the outcome comes back through endFlow.
        if (null == webView || isDetached() || getActivity() == null) {
            return;
        }

        if (UserManager.getInstance()
                .isLogin()) {
            webView.loadUrl("javascript:executiveEdit()");
        } else {
            Utils.goLogin(requireActivity());
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Checks the permission first, then refuses while status is 3 so two exports cannot run
     * together. Only the "export_wx_ppt" event is handled; any other value falls through and does
     * nothing.
     */
    public void exportPpt(String event) {
        if (null == webView || isDetached() || getActivity() == null) {
            return;
        }

        if (!PermissionUtils.checkPermission(requireActivity(),
                Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            final ArrayList<String> msgs = new ArrayList<>();
            msgs.add("存储权限用于导出文件，保存到SD卡!");
            final ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(requireActivity(), msgs, permissions);
            return;
        }

        if (status == 3) {
            showToast("请耐心等待");
            return;
        }
        switch (event) {
            case "export_wx_ppt":
                // Choice 2 selects sharing (downloadType 0) and any other choice selects saving
                // (1). Status 3 is set before the page is asked to download and holds until a
                // success handler sets 4 or a failure sets 2.
                FileUtil.exportPPT(requireActivity(), new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        AppLogger.log("position = " + position);
                        status = 3;
                        if (position == 2) {
                            downloadType = 0;
                        } else {
                            downloadType = 1;
                        }
                        AppLogger.log("startDownloading");
                        // The page answers either with JsBridge.startDownload and a URL or with a
                        // blob download that goes through the DownloadListener.
                        webView.loadUrl("javascript:startDownload()");
                    }
                });
                break;
        }

    }

    /**
     * Lets the host read the current phase, using the values listed on the field.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Its annotated methods can be called from the page as trans_obj. WebView calls them off the
     * main thread, so every method that touches views or the activity passes its work to post.
     */
    public class JsBridge {

        /**
         * 获取加载信息
         */
        @JavascriptInterface
        public void loadSuccess(int code, String message) {
            // The code and message are only logged; any call, successful or not, leads to
            // hideLoading.
            AppLogger.log("loadSuccess code = " + code + ";message = " + message);
            // 隐藏加载进度
            post(() -> hideLoading());
        }

        /**
         * Only a PPTPreviewActivity host is told the preview is ready; other hosts get nothing.
         */
        private void hideLoading() {
            if (null == webView || isDetached() || getActivity() == null) {
                return;
            }
            final Activity activity = requireActivity();
            if (activity instanceof PPTPreviewActivity) {
                ((PPTPreviewActivity) activity).onPreviewReady();
            }
        }

        /**
         * 加载H5json
         */
        @JavascriptInterface
        public void loadJosn(String type) {
            // The page asks for its data here; type "0" and type "2" pick which request is built
            // in requestPreviewJson.
            AppLogger.log("loadJosn ::" + "type =  " + type + " ::"
                    + Thread.currentThread()
                    .getName());
            post(() -> requestPreviewJson(type));
        }

        /**
         * With no params, builds a ParamsInfos holding a cmd, a base section and a param section.
         * Type "0" uses cmd previewTemplate and sends the result to getPreviewJSON. Type "2" uses
         * pptRecordJson and sends it to previewWorkID. Any other type builds the request but sends
         * nothing.
         */
        private void requestPreviewJson(String type) {
            if (null == webView || isDetached() || getActivity() == null) {
                return;
            }
            if (StringUtil.isEmpty(params)) {
                ParamsInfos infos = new ParamsInfos();
                if ("0".equals(type)) {
                    infos.cmd = "previewTemplate";
                } else if ("2".equals(type)) {
                    infos.cmd = "pptRecordJson";
                }

                // The base section carries the account, device and app fields; a logged-in user's
                // stored deviceId is used, otherwise Utils.getDeviceId supplies one.
                ParamsInfos baseInfos = new ParamsInfos();
                infos.base = baseInfos;
                baseInfos.sha1 = "d576d7cd54b69d30e84d03a36f6fbf268d8d0940";
                baseInfos.userid = UserManager.getInstance().userId;

                String mDeviceId;
                if (UserManager.getInstance().isLogin()) {
                    mDeviceId = UserManager.getInstance().deviceId;
                } else {
                    mDeviceId = Utils.getDeviceId(requireActivity());
                }

                baseInfos.deviceid = mDeviceId;
                baseInfos.sid = "";
                baseInfos.osid = "android";
                baseInfos.lg = "zh_hans";
                baseInfos.df = (Utils.getAppChannel());
                infos.base.version = Utils.getVersionName();
                infos.base.ua = (DeviceInfo.getInstance().userAgent);
                infos.base.ap = ("wifi");
                infos.base.apiVersion = ("5");
                infos.base.appId = AppConfig.getChannelName();
                baseInfos.pid = "mix";
                baseInfos.thirduid = (BaseApplication.getGravityClientId());
                baseInfos.installfrom = (BaseApplication.getInstallerPackage());

                // If a key was missing from the arguments, templateId stays 0, because
                // Bundle.getInt returns 0 for a missing key, and the string ids stay null.
                ParamsInfos paramsInfos = new ParamsInfos();
                infos.param = paramsInfos;
                paramsInfos.templateId = templateId;
                paramsInfos.taskId = (taskId);
                paramsInfos.outlineId = (outlineId);

                // The request is turned into JSON by Gson and encoded by Base64DES.encrypt2 with a
                // different second argument for each type. The result is placed inside single
                // quotes in a javascript: URL.
                Gson gson = new Gson();
                String json = gson.toJson(infos);
                if ("0".equals(type)) {
                    String params2 = Base64DES.encrypt2(json, "1059");
                    webView.loadUrl("javascript:getPreviewJSON('" + params2 + "')");
                } else if ("2".equals(type)) {
                    String params2 = Base64DES.encrypt2(json, "1061");
                    webView.loadUrl("javascript:previewWorkID('" + params2 + "')");
                }
            } else {
                // A non-empty params skips the request entirely and starts the edit flow with that
                // value.
                sendUserInfo2(params);
            }
        }

        /**
         * PPT编辑或生成完成的回调
         */
        @JavascriptInterface
        public void endFlow(int code, String message) {
            // Reports the end of editing or generation with a code and a message; the handling is
            // posted because it touches views and the activity.
            AppLogger.log("endFlow ::" + "code " + code + ";message = " + message);
            post(() -> handleEndFlow(code, message));
        }

        /**
         * Code 200 sets status 1 and tells a PPTPreviewActivity host the preview is ready;
         * analytics are sent only when params is set. Any other code sets status 2 and shows the
         * message. A message containing the quota text shows a limit toast to VIP users; other
         * users are also sent to the VIP center and the activity is closed. The quota case returns
         * early and skips the steps below.
         */
        private void handleEndFlow(int code, String message) {
            final Activity activity = getActivity();
            if (null == webView || isDetached() || activity == null) {
                return;
            }
            if (200 == code) {
                status = 1;
                final Activity activity1 = requireActivity();
                if (activity1 instanceof PPTPreviewActivity) {
                    ((PPTPreviewActivity) activity1).onPreviewReady();
                }
                if (!StringUtil.isEmpty(params)) {
                    UmengUtil.useEvent("",
                            "PPT生成成功");
                }
            } else {
                status = 2;
                showToast(message);
                if (message.contains("次数已用完")) {
                    if (ChargeManager.getInstance()
                            .hasVipStatus()) {
                        showToast(R.string.today_trial_procedure);
                    } else {
                        showToast(R.string.trial_procedure);
                        Utils.goVipCenter(requireContext(), 0);
                        activity.finish();
                    }
                    return;
                }
                // Other failures are reported with the code as a string and the user id.
                UmengUtil.useEventMap("" + code,
                        UserManager.getInstance().userId, message);
            }
            // Hides the editing toast shown by sendUserInfo2. When params is set, posts two
            // "refresh" events, HOME_INDEX with index 3 and then SHOW_MY_WORK.
            toastView.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(params)) {
                WorkSessionData workSessionData =
                        new WorkSessionData("HOME_INDEX");
                workSessionData.index = 3;
                RxBus.get()
                        .post("refresh", workSessionData);
                workSessionData = new WorkSessionData("SHOW_MY_WORK");
                RxBus.get()
                        .post("refresh", workSessionData);
            }
        }

        /**
         * Only logs the call; nothing is sent back to the page.
         */
        @JavascriptInterface
        public void getUserInfos() {
            // 获取用户信息
            AppLogger.log("getUserInfos");
        }

        /**
         * 错误回调
         */
        @JavascriptInterface
        public void error(int code, String message) {
            // Sets status to 2, which ends a running export, but unlike endFlow it does not hide
            // toastView or show anything.
            AppLogger.log("error ::" + "code " + code + ";message = " + message);
            status = 2;
        }

        /**
         * 下载回调
         */
        @JavascriptInterface
        public void exportFile(int code, String message) {
            // Only logs the result; the saving itself is done through startDownload and BlobSaver.
            AppLogger.log("exportFile ::" + "code " + code + ";message = " + message);
        }

        /**
         * 前端通知下载文件
         */
        @JavascriptInterface
        public void startDownload(String url) {
            // The page passes the final file URL here; the download is posted so its dialog starts
            // on the main thread.
            post(() -> downloadFromUrl(url));
        }

        /**
         * Downloads the file under mainIdea + ".pptx". On success it records the file in
         * MediaStore, sends a scan broadcast, and then shares the file or shows its path,
         * depending on downloadType.
         */
        private void downloadFromUrl(String url) {
            if (null == webView || isDetached() || getActivity() == null) {
                return;
            }
            final String fileName = FileUtil.getFileNameAndEx(url);
            DialogUtils.downloadFile(requireActivity(), url, mainIdea + ".pptx",
                    new DownloadManager.DownloadCallback() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            // The callback can arrive after the fragment has left its activity, so
                            // the same guard is checked again before requireActivity is used.
                            if (null == webView || isDetached() || getActivity() == null) {
                                return;
                            }
                            status = 4;
                            String filePath = file.getAbsolutePath();
                            // Adds the file to MediaStore with its path, name and pptx MIME type.
                            // The times are stored in seconds, so 12345678 ms becomes 12345. A
                            // failure here is printed, and the broadcast and the result handling
                            // still run.
                            try {
                                // 获取ContentResolver
                                ContentResolver resolver =
                                        requireActivity().getContentResolver();
                                // 定义MediaStore.Files的内容URI
                                Uri externalUri = MediaStore.Files.getContentUri("external");

                                // 设置相关元数据
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DATA, filePath);
                                values.put(MediaStore.MediaColumns.TITLE, file.getName());
                                values.put(MediaStore.MediaColumns.MIME_TYPE,
                                        "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                                values.put(MediaStore.MediaColumns.DATE_ADDED,
                                        System.currentTimeMillis() / 1000);
                                values.put(MediaStore.MediaColumns.DATE_MODIFIED,
                                        System.currentTimeMillis() / 1000);

                                Uri newUri = resolver.insert(externalUri, values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //发送广播
                            Intent intent =
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // The scan broadcast points at the works directory from CommonConfig,
                            // not at the downloaded file.
                            Uri uri =
                                    Uri.fromFile(new File(CommonConfig.getWorksPath()));
                            intent.setData(uri);
                            requireActivity().sendBroadcast(intent);

                            AppLogger.log("mDownloadType = " + downloadType);

                            // Same choice as in BlobSaver onSuccess: 0 passes the file name on for
                            // WeChat export, anything else shows the saved path.
                            if (downloadType == 0) {
                                RecordData data = new RecordData();
                                data.setTxtFileName(FileUtil.getFileNameAndEx(filePath));
                                PptShareHelper.getInstance(requireActivity())
                                        .exportRecord(PptShareHelper.ExportType.ExportToWX,
                                                data);
                            } else {
                                showMessage("保存成功，路径：" + filePath);
                            }
                        }

                        @Override
                        public void onDownloadFailed(String message) {
                            // Both failure variants set status to 2, so exportPpt accepts a new
                            // attempt; only the message variant tells the user.
                            status = 2;
                            showToast("导出失败:" + message);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            status = 2;
                        }

                        @Override
                        public void onDownloading(int i) {
                        }
                    });
        }
    }

}
