/*
 * Shows the about screen with version, company and links to related screens and pages. initView
 * looks up the views in findViews, attaches one handler per row, fills in the version and company
 * text, and shows or hides the publicity and ban rows from the cached channel and BanManager
 * state. Each row handler forwards to onViewClicked, which switches on the view id to open a
 * screen, a help page with a title and URL, or a toast, and then reports the click to the tracking
 * helper. Tapping the logo three times within a second shows the app channel through a sliding
 * window of timestamps. Static helpers check installed packages and open a store details page, and
 * jumpToAppStore tries a fixed list of stores through them.
 */
package com.landevia.xzzj.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.personal.PersonalActivity;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.data.BanManager;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

    /**
     * The view fields stay null until findViews runs, so nothing may touch them before initView.
     */
    private TextView titleText;
    private LinearLayout rootLayout;
    private View backView;
    private TextView versionNumText;
    private TextView companyText;
    private LinearLayout publicityLayout;
    private LinearLayout banLayout;
    private View logoView;
    private View logLayout;
    private View personalLayout;
    private View evaLayout;
    private View contactLayout;
    private View versionLayout;
    private View shareSdkLayout;
    private View privacyLayout;
    private View userStatementLayout;
    private View icpView;

    /**
     * This is the shared dispatcher for all row handlers; an id with no case does nothing. The
     * version row only shows a toast and performs no update check.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_contact_ll:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.m_eva_ll:
                startActivity(new Intent(this, EvaActivity.class));
                break;
            case R.id.m_ban_ll:
                startActivity(new Intent(this, BanActivity.class));
                break;
            case R.id.logo:
                // clickCount is passed as num, so checkRapidClicks resets the window to the same
                // length of three.
                checkRapidClicks(clickCount, 1000);
                break;
            case R.id.m_privacy_ll:
                HelpActivity.launchWithTitle(AboutActivity.this, getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
                break;
            case R.id.m_user_statement_ll:
                HelpActivity.launchWithTitle(AboutActivity.this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.m_publicity_ll:
                startActivity(new Intent(this, PublicityActivity.class));
                break;
            case R.id.m_version_ll:
                ToastUtils.show(this, "已是最新版!");
                break;
            case R.id.m_share_sdk_ll:
                HelpActivity.launchWithTitle(AboutActivity.this, "第三方SDK共享清单", "https://www.app-vendor.example/app/default/privacy/sharing/shareinfo.html");
                break;
            case R.id.icp_tv:
                HelpActivity.launchWithTitle(AboutActivity.this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;
            case R.id.m_log_ll:
                startActivity(new Intent(this, LogActivity.class));
                break;
            case R.id.m_personal_ll:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
        }
    }

    /**
     * Every listener is attached here, so a new row needs its lookup, a handler and a case in
     * onViewClicked, or its taps go nowhere.
     */
    private void findViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.m_root_ll);
        titleText = rootView.findViewById(R.id.m_title_tv);
        versionNumText = rootView.findViewById(R.id.m_version_num_tv);
        companyText = rootView.findViewById(R.id.m_company_tv);
        banLayout = rootView.findViewById(R.id.m_ban_ll);
        publicityLayout = rootView.findViewById(R.id.m_publicity_ll);

        logoView = rootView.findViewById(R.id.logo);

        backView = rootView.findViewById(R.id.m_back_iv);
        logLayout = rootView.findViewById(R.id.m_log_ll);

        contactLayout = rootView.findViewById(R.id.m_contact_ll);
        personalLayout = rootView.findViewById(R.id.m_personal_ll);
        evaLayout = rootView.findViewById(R.id.m_eva_ll);
        versionLayout = rootView.findViewById(R.id.m_version_ll);
        shareSdkLayout = rootView.findViewById(R.id.m_share_sdk_ll);
        privacyLayout = rootView.findViewById(R.id.m_privacy_ll);
        userStatementLayout = rootView.findViewById(R.id.m_user_statement_ll);
        icpView = rootView.findViewById(R.id.icp_tv);

        // Each handler calls onViewClicked first and reports the click to the tracking helper
        // afterwards.
        logoView.setOnClickListener(this::onLogoClick);
        backView.setOnClickListener(this::onBackClick);
        logLayout.setOnClickListener(this::onLogClick);

        contactLayout.setOnClickListener(this::onContactClick);
        personalLayout.setOnClickListener(this::onPersonalClick);
        evaLayout.setOnClickListener(this::onEvaClick);
        banLayout.setOnClickListener(this::onBanClick);
        versionLayout.setOnClickListener(this::onVersionClick);
        shareSdkLayout.setOnClickListener(this::onShareSdkClick);
        privacyLayout.setOnClickListener(this::onPrivacyClick);
        userStatementLayout.setOnClickListener(this::onUserStatementClick);
        icpView.setOnClickListener(this::onIcpClick);
        publicityLayout.setOnClickListener(this::onPublicityClick);
    }

    /**
     * The array length sets how many taps are compared, so it has to match clickCount because
     * checkRapidClicks rebuilds it with that length.
     */
    long[] clickTimestamps = new long[3];//保存连续点击的时间戳
    final int clickCount = 3;//连续点击的次数

    private void onLogoClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onUserStatementClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPrivacyClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPersonalClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPublicityClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onVersionClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onShareSdkClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onIcpClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {
        // This must run first, because every following line reads fields that findViews assigns.
        findViews(getWindow().getDecorView());

        titleText.setText("关于");

        Utils.setStatusBar(this, rootLayout);

        versionNumText.setText("版本号：" + Utils.getVersionName());
        // The channel is read once into a shared static field, and later screens reuse the cached
        // value instead of asking Utils again.
        if (StringUtil.isEmpty(AppConfig.cachedValueD)) {
            AppConfig.cachedValueD = Utils.getAppChannel();
        }
        companyText.setText(R.string.about_company);

        // The publicity row is visible only for one exact channel value, and every other channel
        // hides it.
        if (AppConfig.cachedValueD.equals("oppo")) {
            publicityLayout.setVisibility(View.VISIBLE);
        }else{
            publicityLayout.setVisibility(View.GONE);
        }
        // The ban row appears only when BanManager already holds a ban map, so it stays hidden
        // until that data is loaded.
        if (BanManager.getInstance().hasBanMap()) {
            banLayout.setVisibility(View.VISIBLE);
        } else {
            banLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This collects the name of every installed package into a list and tests membership, so it
     * returns false when the package manager returns a null list.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        List<String> listPk = new ArrayList<>();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                listPk.add(infos.get(i).packageName);
            }
        }
        return listPk.contains(packagename);
    }

    /**
     * 跳转到第一个已安装的应用商店
     */
    private void jumpToAppStore() {

        /**
         *
         * 腾讯应用宝：com.tencent.android.qqdownloader
         * 华为应用市场：com.huawei.appmarket
         * vivo应用商店：com.bbk.appstore
         * oppo应用商店：com.oppo.market
         * 三星 应用商店：com.sec.android.app.samsungapps
         * 小米应用商店：com.xiaomi.market
         * 360应用商店：com.qihoo.appstore
         * 豌豆荚应用商店：com.wandoujia.phoenix2
         * 淘宝应用商店：com.taobao.appcenter
         * 安智市场：com.hiapk.marketpho
         *
         */

        // 本应用包名
        String lanchApk = "com.landevia.xzzj";

        // The order of this chain sets the priority, so the first installed store wins. When none
        // of the listed stores is installed, nothing opens and the user gets no message.
        if (isAppInstalled(this, "com.tencent.android.qqdownloader")) {    // 判断是否安装应用市场,如果安装则根据上面设置的包名进行跳转
            openMarketDetail(this, lanchApk, "com.tencent.android.qqdownloader");
        } else if (isAppInstalled(this, "com.huawei.appmarket")) {
            openMarketDetail(this, lanchApk, "com.huawei.appmarket");
        } else if (isAppInstalled(this, "com.bbk.appstore")) {
            openMarketDetail(this, lanchApk, "com.bbk.appstore");
        } else if (isAppInstalled(this, "com.oppo.market")) {
            openMarketDetail(this, lanchApk, "com.oppo.market");
        } else if (isAppInstalled(this, "com.sec.android.app.samsungapps")) {
            openMarketDetail(this, lanchApk, "com.sec.android.app.samsungapps");
        } else if (isAppInstalled(this, "com.xiaomi.market")) {
            openMarketDetail(this, lanchApk, "com.xiaomi.market");
        } else if (isAppInstalled(this, "com.qihoo.appstore")) {
            openMarketDetail(this, lanchApk, "com.qihoo.appstore");
        } else if (isAppInstalled(this, "com.wandoujia.phoenix2")) {
            openMarketDetail(this, lanchApk, "com.wandoujia.phoenix2");
        } else if (isAppInstalled(this, "com.taobao.appcenter")) {
            openMarketDetail(this, lanchApk, "com.taobao.appcenter");
        } else if (isAppInstalled(this, "com.hiapk.marketpho")) {
            openMarketDetail(this, lanchApk, "com.hiapk.marketpho");
        } else if (isAppInstalled(this, "cn.goapk.market")) {
            openMarketDetail(this, lanchApk, "cn.goapk.market");
        } else if (isAppInstalled(this, "com.baidu.appsearch")) {
            openMarketDetail(this, lanchApk, "com.baidu.appsearch");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    private void onLogClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onEvaClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBanClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onContactClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 跳转到应用商店
     *
     * @param context
     * @param pkgName
     * @param marketPkg
     */
    public static void openMarketDetail(Context context, String pkgName, String marketPkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a store package set, only that app may handle the intent. When marketPkg is
            // empty, the system resolves any app that handles market links.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // This flag lets the method start the activity from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures such as having no app that handles the intent are only printed, so the
            // caller cannot tell that nothing opened.
            e.printStackTrace();
        }
    }

    /**
     * 检测连续快速点击，达到次数时提示渠道名
     * @param num 连续点击次数
     * @param millis 时间间隔
     */
    private void checkRapidClicks(int num, long millis) {
        //左移一位，最右边填充点击时间戳
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        // After the shift, the newest tap sits in the last slot and the oldest of the last three
        // sits in slot 0.
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // The check compares the oldest of the last three taps with now minus millis. For example,
        // taps at 10000, 10400 and 10800 give 10000 >= 9800, so the toast shows. Taps at 10000,
        // 10600 and 11200 give 10000 >= 10200, which is false. The initial zeros are also older
        // than the window, which keeps the first taps after opening from triggering.
        if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - millis)) {
            // Clearing the window to zeros means a fourth quick tap does not trigger the toast
            // again, and three new taps are needed.
            clickTimestamps = new long[num];
            Toast.makeText(this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }
}
