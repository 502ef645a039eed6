package com.landevia.xzzj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dmcbig.mediapicker.PickerActivity;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.DeviceInfo;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.activity.mine.LoginActivity;
import com.landevia.xzzj.activity.permission.PermissionActivity;
import com.landevia.xzzj.activity.tools.CameraActivity2;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.dialog.ChoiceUploadDialog;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.BaseInfo;
import com.landevia.xzzj.network.bean.EarnInfo;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** The app's shared helpers: navigation, tips, usage gates, device values, sizes and numbers. */
public final class Utils {
    private static long lastClickTime;

    private Utils() {
    }

    // ---- navigation ----

    public static void goLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** The VIP centre; tab 0 = membership, 1 = fuel bag. */
    public static void goVipCenter(Context context, int tab) {
        context.startActivity(new Intent(context, ChargeActivity2.class).putExtra("key", tab));
    }

    public static void goFuelBagCenter(Context context) {
        goVipCenter(context, 1);
    }

    /** Online customer service is not part of this build. */
    public static void goService(int source, Context context) {
        ToastUtils.show(context, "在线客服暂不可用");
    }

    /** Explains and asks the given permissions one by one (PermissionActivity). */
    public static void goPermission(Context context, ArrayList<String> tips, ArrayList<String> permissions) {
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putStringArrayListExtra("tips", tips)
                .putStringArrayListExtra("permissions", permissions));
    }

    /** Photo source for uploads: 0 takes a photo, 1 picks one (request 900, "select_result"). */
    public static void choiceUpload(Activity activity, boolean systemCamera) {
        ChoiceUploadDialog dialog = new ChoiceUploadDialog(activity);
        dialog.setOnChoiceListener(which -> {
            if (which == 1) {
                activity.startActivityForResult(pickerIntent(activity), 900);
            } else if (systemCamera) {
                activity.startActivityForResult(cameraIntent(activity), 10001);
            } else {
                activity.startActivityForResult(new Intent(activity, CameraActivity2.class).putExtra("from", "image"), 1000);
            }
        });
        dialog.show();
    }

    public static void choiceUploadV2(Fragment fragment) {
        ChoiceUploadDialog dialog = new ChoiceUploadDialog(fragment.requireContext());
        dialog.setOnChoiceListener(which -> fragment.startActivityForResult(
                which == 1 ? pickerIntent(fragment.requireContext()) : cameraIntent(fragment.requireContext()),
                which == 1 ? 900 : 10001));
        dialog.show();
    }

    private static Intent pickerIntent(Context context) {
        return new Intent(context, PickerActivity.class).putExtra("select_mode", PickerActivity.PICKER_IMAGE)
                .putExtra("max_select_count", 1);
    }

    /** The system camera, writing to the file PictureSelectorUtils.getCameraIntent reads back. */
    private static Intent cameraIntent(Context context) {
        File file = PictureSelectorUtils.cameraFile(context);
        file.delete();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    // ---- tips ----

    /** A two-button tip; the listener gets 0 for the left button and 1 for the right one. */
    public static void showTip(Context context, String msg, String left, String right, ItemClickListener listener) {
        showTip(context, null, msg, left, right, listener);
    }

    public static void showTip(Context context, String title, String msg, String left, String right, ItemClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton(left, (d, w) -> {
                    if (listener != null) {
                        listener.onItemsClick(0);
                    }
                })
                .setPositiveButton(right, (d, w) -> {
                    if (listener != null) {
                        listener.onItemsClick(1);
                    }
                })
                .show();
    }

    /** A one-button tip whose button text has the given colour; the listener gets 0. */
    public static void showTip2(Context context, String title, String msg, String button, int which, int colorRes,
                                ItemClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(button, (d, w) -> {
                    if (listener != null) {
                        listener.onItemsClick(which);
                    }
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void showBuyFuelBagTip(Context context, String msg, ItemClickListener listener) {
        showTip(context, "提示", msg, "取消", "购买加油包", listener);
    }

    /** Confirms a payment of what is bought: type 1 = a refuel pack, any other = VIP. */
    public static void showPayTip(Context context, int type, ItemClickListener listener) {
        showTip(context, "提示", type == 1 ? "确认购买加油包?" : "确认开通会员?", "取消", "确认支付", listener);
    }

    /** A newer version is needed: offers to open its download page. */
    public static void showUpTip(Context context) {
        showTip(context, "发现新版本，请升级后使用", "取消", "升级", which -> {
            if (which == 1) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GrayControl.getInstance().getNewVersionUrl())));
            }
        });
    }

    /** Explains why a permission is wanted; refusing is remembered under spKey. */
    public static void showRequestPermission(Context context, String msg, String spKey, CancelableCallback callback) {
        new AlertDialog.Builder(context).setTitle("权限申请").setMessage(msg).setCancelable(false)
                .setNegativeButton("拒绝", (d, w) -> {
                    SPUtils.put(spKey, true);
                    callback.cancel();
                })
                .setPositiveButton("同意", (d, w) -> callback.onStart())
                .show();
    }

    /** Marks the rejected words of the text in red. */
    public static void illegalMessageCodeV2(List<String> illegalTexts, TextView textView, String text) {
        SpannableString span = new SpannableString(text);
        for (String word : illegalTexts) {
            if (StringUtil.isEmpty(word)) {
                continue;
            }
            for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) {
                span.setSpan(new ForegroundColorSpan(Color.RED), i, i + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
    }

    // ---- usage gates ----

    /**
     * Free use of the writing tools: VIP users always pass; others pass while the count the server
     * reported (1117) is below the limit, else error 5. Type 1 = AI writing, 2 = senior, 3 = original.
     */
    public static void writeRequestHelp(Activity activity, int type, IntCallback callback) {
        if (!UserManager.getInstance().isLogin()) {
            goLogin(activity);
            return;
        }
        if (ChargeManager.getInstance().hasVipStatus()) {
            callback.onSuccess(IntCallback.CODE_ONE);
            return;
        }
        CommonSetting setting = CommonSetting.instance();
        int used = type == 2 ? setting.getSeniorNum() : type == 3 ? setting.getOriginalNum() : setting.getAIWriteNum();
        int limit = type == 2 ? setting.getSeniorLimit() : type == 3 ? setting.getOriginalLimit() : setting.getAIWriteLimit();
        if (used < limit) {
            callback.onSuccess(0);
        } else {
            callback.onError(IntCallback.CODE_FIVE);
        }
    }

    /** Daily free uses of the tools for users without VIP (counted by toolUsedSuccessfully). */
    public static void userTools(Activity activity, CancelableCallback callback) {
        if (ChargeManager.getInstance().hasVipStatus() || toolUsesToday() < GrayControl.getInstance().getDailyToolLimit()) {
            callback.onStart();
        } else {
            ToastUtils.show(activity, R.string.today_trial_procedure);
            goVipCenter(activity, 0);
        }
    }

    public static void toolUsedSuccessfully() {
        SPUtils.put(SPUtils.TOOLS_RESTRICT, today() + ";" + (toolUsesToday() + 1));
    }

    private static int toolUsesToday() {
        String[] saved = String.valueOf(SPUtils.get(SPUtils.TOOLS_RESTRICT, "")).split(";");
        return saved.length == 2 && saved[0].equals(today()) ? Integer.parseInt(saved[1]) : 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** True (and the VIP centre opens) when a user without VIP has used up the free copy extractions. */
    public static boolean limitToRemoveCopyExtraction(Fragment fragment) {
        if (ChargeManager.getInstance().hasVipStatus()) {
            return false;
        }
        if ((int) SPUtils.get("RemoveCopyExtraction", 0) < GrayControl.getInstance().getExtractCopyNum()) {
            return false;
        }
        ToastUtils.show(fragment.requireContext(), R.string.trial_procedure);
        goVipCenter(fragment.requireContext(), 0);
        return true;
    }

    /** Whether the stored access token is still valid. */
    public static boolean checkTokenStatus() {
        long expires = Long.parseLong(String.valueOf(SPUtils.get("token_expires_time", 0L)));
        return StringUtil.isNotEmpty((String) SPUtils.get("access_token", "")) && expires > System.currentTimeMillis() / 1000;
    }

    public static boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        if (now >= lastClickTime && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // ---- device and app ----

    public static boolean isHasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAndroidId() {
        return getDeviceId(BaseApplication.getInstance());
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The install channel (manifest meta-data UMENG_CHANNEL). */
    public static String getAppChannel() {
        try {
            Context app = BaseApplication.getInstance();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static PackageInfo packageInfo() {
        Context app = BaseApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    /** The common "base" of the JSON requests. */
    public static BaseInfo getBaseInfo() {
        BaseInfo base = new BaseInfo();
        base.appid = BaseApplication.getInstance().getPackageName();
        base.df = AppConfig.getChannelName();
        base.userid = UserManager.getInstance().userId;
        base.sid = UserManager.getInstance().sid;
        base.osid = DeviceInfo.getInstance().osId.substring(0, 3);
        base.lg = "zh_hans";
        base.version = DeviceInfo.getInstance().appVersion;
        base.deviceid = BaseApplication.getOaidHash();
        base.ua = DeviceInfo.getInstance().userAgent;
        base.pid = "mix";
        return base;
    }

    /** Width and height of a video, {0, 0} if it cannot be read. */
    public static int[] getVideoWidthHeight(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return new int[]{w == null ? 0 : Integer.parseInt(w), h == null ? 0 : Integer.parseInt(h)};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /** Creates the app's directories (after the storage permission is granted). */
    public static void initSDCard() {
        CommonConfig.initRootPath();
    }

    public static void createDirectory() {
        CommonConfig.initRootPath();
    }

    /** Registers the share SDK. */
    public static void UMInit(Context context) {
        UMShareAPI.get(context);
    }

    // ---- web pages ----

    public static String getPrivacyUrl() {
        return RxHttpUtils.host("https://www.app.example/app/android/privacy.html");
    }

    public static String getUserStatementUrl() {
        return RxHttpUtils.host("https://www.app.example/app/android/user_statement.html");
    }

    public static String getAgreementUrl() {
        return RxHttpUtils.host("https://www.app.example/app/android/agreement.html");
    }

    public static String getAutoCostUrl() {
        return RxHttpUtils.host("https://www.app.example/app/android/auto_renew.html");
    }

    // ---- screen and views ----

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A dialog size fitting the screen: {width, height}. */
    public static int[] getDeviceInfo(Context context) {
        return new int[]{getScreenW(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    /** Pads the view by the status bar height, so it sits below a transparent status bar. */
    public static void setStatusBar(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setLeftDrawable(Context context, TextView view, int res, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /** Whether the EditText's text can scroll vertically (so it keeps the touch). */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int range = editText.getLayout() == null ? 0
                : editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        return range > 0 && (scrollY > 0 || scrollY < range - 1);
    }

    /** The view drawn into a bitmap, without a background colour. */
    public static Bitmap getViewBitmapNoBg(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap to the gallery and reports 1 when done. */
    public static void onSaveBitmap(Bitmap bitmap, Context context, ItemClickListener listener) {
        FileUtil.saveImageToGallery2(context, bitmap);
        if (listener != null) {
            listener.onItemsClick(1);
        }
    }

    // ---- numbers ----

    public static String setFormat(String pattern, String number) {
        return new DecimalFormat(pattern).format(Double.parseDouble(number));
    }

    public static float div(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).floatValue();
    }

    public static String multiply(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** a - b. */
    public static String cut(String a, String b, int scale) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- fixed content ----

    public static String getAIPseudoOriginal() {
        return "AI原创";
    }

    /** Sample lines for the earnings marquee. */
    public static void initEarns(List<EarnInfo> list) {
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            EarnInfo info = new EarnInfo();
            info.head = R.mipmap.icon_head_gray;
            info.name = "用户" + (1000 + random.nextInt(9000));
            info.notice = "邀请好友获得佣金" + (1 + random.nextInt(200)) + "元";
            info.time = (1 + random.nextInt(59)) + "分钟前";
            list.add(info);
        }
    }

    /** Icons of the creation categories by title; titles without one get the adapter's default. */
    public static Map<String, Integer> getSortMap() {
        return new HashMap<>();
    }

    public static Map<String, Integer> getSortMap2() {
        return new HashMap<>();
    }

    public static Map<String, Integer> getYearEndSortMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("年会策划方案", R.mipmap.icon_year_end_hot_nhchfa);
        map.put("年终旅游规划", R.mipmap.icon_year_end_hot_nzlygh);
        map.put("新年大厨食谱", R.mipmap.icon_year_end_hot_xndcsp);
        return map;
    }
}
