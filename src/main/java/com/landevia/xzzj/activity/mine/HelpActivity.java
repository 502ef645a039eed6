/*
 * Shows a web page inside an in-app WebView, with a title bar and a loading overlay, and lets
 * scripts on that page ask for QQ or WeChat shares. The launch helpers put a URL and an optional
 * title into the intent. initView reads them, wipes cached web data, enables JavaScript and DOM
 * storage, registers the share bridge and loads the URL. The WebViewClient keeps currentPageUrl up
 * to date, and the bridge compares it with the launch URL before sharing anything. Back, from
 * either the title-bar button or the system key, steps through WebView history and finishes only
 * when none is left.
 */
package com.landevia.xzzj.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.ProgressWheel;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class HelpActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView titleView;
    private WebView webView;
    private RelativeLayout loadingLayout;
    private ProgressWheel progressWheel;
    private View backView;
    /**
     * url is the launch URL and the reference origin for isLoadedOrigin. title4 is the fixed
     * title; it is set to "" when none was passed, so that onPageFinished keeps showing each
     * page's own title.
     */
    String url, title4;
    /**
     * Volatile because the WebViewClient writes it on the UI thread, while methods annotated with
     * JavascriptInterface read it on the WebView's bridge thread.
     */
    private volatile String currentPageUrl;
    private static final String KEY_URL = "key_url";
    private static final String TITLE_KEY = "title";

    /**
     * Passes only a URL, so the title bar follows the loaded page's title. Any exception from
     * starting the activity is printed and swallowed, here and in the other launch helpers.
     */
    public static void launchWithUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(activity, HelpActivity.class);
            intent.putExtra(KEY_URL, url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts in the same extras as launchWithTitle, but accepts any Context instead of an Activity.
     */
    public static void launchFromContext(Context context, String title, String url) {
        try {
            Intent intent = new Intent(context, HelpActivity.class);
            intent.putExtra(TITLE_KEY, title);
            intent.putExtra(KEY_URL, url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchWithTitle(Activity activity, String title, String url) {
        try {
            Intent intent = new Intent(activity, HelpActivity.class);
            intent.putExtra(TITLE_KEY, title);
            intent.putExtra(KEY_URL, url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        loadingLayout = view.findViewById(R.id.loading_layout);
        webView = view.findViewById(R.id.webView1);
        progressWheel = view.findViewById(R.id.progress_wheel);
        backView = view.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    /**
     * Runs the back logic first and then reports the click to the analytics tracker.
     */
    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Intent intent = getIntent();
        // The extra is read through getSerializableExtra and cast back. A String put with putExtra
        // is Serializable, so the cast holds for the launch helpers above.
        url = (String) intent.getSerializableExtra(KEY_URL);
        title4 = intent.getStringExtra(TITLE_KEY);
        // A non-empty title from the intent is shown and never replaced. A missing or empty title
        // becomes "".
        if (StringUtil.isNotEmpty(title4)) {
            titleView.setText(title4);
        } else {
            title4 = "";
        }
        Utils.setStatusBar(this, rootLayout);
        // Clears cache, form data, history and all WebStorage data before the first load, so each
        // launch starts without data left by earlier pages.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        WebStorage.getInstance().deleteAllData();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Page scripts reach ShareJsBridge as the global object GroupHandler.
        webView.addJavascriptInterface(new ShareJsBridge(), "GroupHandler");
        progressWheel.setBarWidth(Utils.dip2px(this, 1.5f));
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // No view updates once the activity is finishing. Any progress below 100 shows the
                // loading overlay, and exactly 100 hides it.
                if (!isFinishing()) {
                    if (100 == newProgress) {
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, so navigation stays
                // inside this screen.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated as soon as a navigation starts, so the bridge checks against the page
                // being loaded rather than the previous one.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Set again when the page finishes, which records the final URL after any
                // redirects.
                currentPageUrl = url;
                if (StringUtil.isEmpty(title4)) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    /**
     * True only when pageUrl has the same scheme, host (case-insensitive) and port as the launch
     * url. Path and query are ignored. For example, an https launch URL with no port matches any
     * https page on that host that also has no port, because both getPort calls return -1. The
     * same host over http, or with an explicit port, fails. A null argument, a null url, or a page
     * with no host gives false.
     */
    private boolean isLoadedOrigin(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(base.getHost())
                && TextUtils.equals(page.getScheme(), base.getScheme())
                && page.getPort() == base.getPort();
    }


    @Override
    public void onBackPressed() {
        // Same history-first rule as the title-bar back button.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the WebView together with the activity stops page timers and media
        // while the screen is hidden.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Methods called from page JavaScript. Each one acts only when the url argument is non-null
     * and the page shown at that moment passes isLoadedOrigin, so a page from another origin
     * cannot start a share.
     */
    public class ShareJsBridge {
        /**
         * 分享
         */

        @JavascriptInterface
        public void jointQQ(String title, String descp, String url) {
            // descp is not passed on; only title and url reach shareToQQ.
            if (url != null && isLoadedOrigin(currentPageUrl)) {
                shareToQQ(title, url);
            }
        }

        @JavascriptInterface
        public void jointWX(String title, String url) {
            if (url != null && isLoadedOrigin(currentPageUrl)) {
                shareToWeChat(title, url);
            }
        }
    }

    public boolean shareToWeChat(String content, String url) {
        // Sends an image loaded from url to WeChat through shareImage. It returns true right after
        // starting the share, whatever the outcome.
        shareImage(url, SHARE_MEDIA.WEIXIN, content + StringUtil.getCurrentTime());
        return true;
    }

    public boolean shareToQQ(String content, String url) {
        Intent intent = new Intent();
        // The url from the page is appended unencoded after a fixed, already percent-encoded
        // prefix. The intent names no target, so if no app handles the URI, startActivity throws,
        // the toast is shown and false is returned.
        intent.setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq" +
                        ".com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%" +
                        "3D" + url));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, " 未安装手Q或安装的版本不支持", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public void shareImage(String url, SHARE_MEDIA media, final String content) {
        UMImage image = null;
        // An empty url falls back to the local file invite.jpg under CommonConfig.getImagePath();
        // any other value makes UMImage load from that url.
        if (StringUtil.isEmpty(url)) {
            String filePath = CommonConfig.getImagePath() + "invite.jpg";
            File file2 = new File(filePath);
            image = new UMImage(HelpActivity.this, file2);
        } else {
            image = new UMImage(HelpActivity.this, url);
        }
        new ShareAction(HelpActivity.this)
                .setPlatform(media)//传入平台
                .withMedia(image)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * Every callback is empty, so start, success, error or cancel of a share leaves the screen
     * unchanged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
