/*
 * Shows a help web page in a WebView and lets page script ask the app to join a chat group or
 * share an image. initView binds the views and takes the URL from the "url" intent extra, using
 * GrayControl's help URL when the extra is empty or not http/https. It then wipes cache, form
 * data, history and WebStorage, configures the settings, registers the GroupHandler bridge and
 * loads the page. The bridge's jointQQ and jointWX forward to joinQQGroup and shareToWeChat. The
 * back arrow and the system back key both walk WebView history before finishing, and
 * onPause/onResume forward the lifecycle to the WebView.
 */
package com.landevia.xzzj.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.ProgressWheel;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class AddGroupActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView titleView;
    private RelativeLayout loadingLayout;
    private WebView webView;
    String url;
    private View backButton;
    private ProgressWheel progressWheel;


    /**
     * Steps back through page history first and finishes the activity only when there is nothing
     * to go back to; any other view id does nothing.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Runs the navigation logic, then reports the click to GravityEngineAutoTrackHelper.
     */
    private void onClickWithTracking(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Finds every view under the given root, which initView passes as the window decor view; only
     * the back arrow gets a listener here.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        loadingLayout = view.findViewById(R.id.loading_layout);
        webView = view.findViewById(R.id.webView1);
        progressWheel = view.findViewById(R.id.progress_wheel);
        backButton = view.findViewById(R.id.m_back_iv);
        backButton.setOnClickListener(clickedView -> onClickWithTracking(clickedView));
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        // A missing, empty or non-http(s) extra is replaced by the help URL, so a value such as
        // "tel:123" never reaches loadUrl from here.
        url = getIntent().getStringExtra("url");
        titleView = findViewById(R.id.m_title_tv);
        if (StringUtil.isEmpty(url) || !isWebUrl(url)) {
           url= GrayControl.getInstance().getHelpUrl();
        }
        titleView.setText("智能客服");
        Utils.setStatusBar(this, rootLayout);
        // Clearing cache, form data, history and all WebStorage data before loading means each
        // opening starts with no stored page state.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        WebStorage localWebStorage = WebStorage.getInstance();
        localWebStorage.deleteAllData();
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持 javascript
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 适合移动设备
        webView.getSettings().setLoadWithOverviewMode(true);// 设置缩放 HTML 页面至适合屏幕大小
        webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过 js打开新的窗口
        webView.getSettings().setGeolocationEnabled(true); // 启用地理定位扩展
        webView.getSettings().setDomStorageEnabled(true); // 启用 DOM Storage API
        webView.getSettings().setDatabaseEnabled(true); // 启用数据库
        webView.getSettings().setUseWideViewPort(true); // 适应分辨率
        webView.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据

        webView.getSettings().setPluginState(WebSettings.PluginState.ON); // 支持插件（如Flash）
        // With LOAD_NO_CACHE plus the clearing above, the page is fetched from the network each
        // time.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置不加载缓存，尽快加载最新的页面。
        progressWheel.setBarWidth(Utils.dip2px(this, 1.5f));

        // The loading overlay is hidden before the first load, and nothing in this activity shows
        // it again.
        loadingLayout.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {

            // Returning true for every request keeps all navigation inside this WebView:
            // http/https links load here, and any other scheme is dropped rather than handed to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                if (isWebUrl(requestUrl)) {
                    view.loadUrl(requestUrl);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String requestUrl) {

            }
        });
        // Exposes JoinGroupBridge to page script under the name GroupHandler; it is registered
        // before loadUrl so the first page can call it.
        webView.addJavascriptInterface(new JoinGroupBridge(), "GroupHandler");
        webView.loadUrl(url);

    }

    private static boolean isWebUrl(String value) {
        if (value == null) {
            return false;
        }
        String scheme = Uri.parse(value).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
    public class JoinGroupBridge {

        @JavascriptInterface
        public void jointQQ(String k, String code, String url) {
            if (url != null) {

                joinQQGroup(k,url);

            }
        }

        @JavascriptInterface
        public void jointWX(String k, String url) {

            if (url != null) {

                shareToWeChat(k,url);

            }
        }

    }

    /**
     * Mirrors the back arrow, so the hardware back key also walks page history before closing.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }


    /**
     * For request code 1, if the storage permission is still not held, a refusal is stored in
     * SPUtils under "refuse_sdcard"; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    //用户拒绝应用使用本地存储权限
                    SPUtils.put("refuse_sdcard", true);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Every callback is empty, so share start, success, failure and cancellation give the user no
     * feedback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Always returns true whatever happens to the share; the text is k followed by
     * StringUtil.getCurrentTime().
     */
    public boolean shareToWeChat(String k, String url) {
        shareImage(url, SHARE_MEDIA.WEIXIN, k+ StringUtil.getCurrentTime());
        return true;
    }
    /**
     * An empty imagePath falls back to the local file invite.jpg under
     * CommonConfig.getImagePath(); otherwise the string is passed to UMImage as given, and the
     * share targets the given platform.
     */
    public void shareImage(String imagePath, SHARE_MEDIA target, String content) {

        UMImage image = null;
        if (StringUtil.isEmpty(imagePath)) {
            String qrCodePath = CommonConfig.getImagePath() + "invite.jpg";
            image = new UMImage(this, new File(qrCodePath));
        } else {
            image = new UMImage(this, imagePath);
        }
        new ShareAction(this).setPlatform(target)

               .withMedia(image)
                .setCallback(shareListener).share();
    }
    /**
     * Appends key to the end of a fixed mqqopensdkapi deep link and starts it; if no installed app
     * handles it, startActivity throws, a toast is shown and false is returned.
     */
    public boolean joinQQGroup(String k,String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(this, " 未安装手Q或安装的版本不支持", Toast.LENGTH_LONG).show();
            return false;
        }
    }            
}
