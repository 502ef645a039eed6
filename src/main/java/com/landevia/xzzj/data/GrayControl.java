/*
 * Keeps a set of remotely fetched string settings and turns each one into a typed value with a
 * fixed fallback. Building the single instance starts a fetch. When that fetch finishes, whether
 * it succeeded or not, a Timer repeats the fetch at a fixed interval while the app is in the
 * foreground. Each successful response replaces the whole map and pushes the advertising URL into
 * the music player's ad config. Every getter reads whichever map is current at the moment of the
 * call, so values can change between two calls. Separate helpers can write the map to a file in
 * the config directory, or read it back, when storage permission is granted.
 */
package com.landevia.xzzj.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mingyang.common.MusicPlayer;
import com.landevia.baseutils.DateUtils.PhoneValidator;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.landevia.xzzj.utils.AppLogger;

public class GrayControl {
    /**
     * Created lazily by getInstance with the application context. Creating it starts network
     * traffic, so the first call has side effects.
     */
    private static GrayControl instance;
    /**
     * Set back to zero whenever a fetch fails.
     */
    private static int adFailureCount=0;
    private Context context;
    /**
     * The current settings. This map is replaced as a whole rather than merged, so a key missing
     * from the newest response makes its getter fall back to the default again.
     */
    HashMap<String,String> settings;

    /**
     * Joined directly to CommonConfig.getConfPath() with no separator added between them.
     */
    final static String dataFileName = "graycontrol.data";
    FinishCallback updateListener;

    /**
     * Both the method and the inner block lock, so only one thread can build the instance. The
     * first caller pays for the constructor, which fires the initial request.
     */
    public static synchronized GrayControl getInstance(){
        if(instance == null){
            synchronized (GrayControl.class) {
                if(instance == null){
                    instance = new GrayControl(BaseApplication.appContext);
                }
            }
        }
        return instance;
    }

    /**
     * The timer starts only inside the first fetch's finish callback. Its delay and period
     * therefore come from a freshly received RefreshTime, or from the 60000 ms default if the
     * fetch failed. That interval is fixed once scheduled, and later RefreshTime changes do not
     * reschedule it.
     */
    public GrayControl(Context context){
        this.context = context;
        // Starting with an empty map means getters called before any response return their
        // defaults instead of hitting a null map.
        settings=new HashMap<>();

        fetchConfig(new FinishCallback() {
            @Override
            public void finish() {
                // Timer runs its tasks on its own background thread, so settings may be swapped
                // while other threads are reading getters.
                Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // Each tick fetches with a null callback, so a tick never schedules
                        // another timer.
                        if(BaseApplication.getInstance().isAppInForeground()) {
                            fetchConfig(null);
                        }
                        else {
                            // In the background no request is sent. Instead the application is
                            // told a refresh was skipped.
                            BaseApplication.getInstance().setPendingRefresh(true);
                        }
                    }
                },getRefreshTime(),getRefreshTime());
            }
        });
    }

    /**
     * A constant that never consults the settings map.
     */
    public int getDefaultLimit() {
        return 3;
    }

    public int getAiCreateNum() {
        String value = settings.get("AiCreateNum");
        if (StringUtil.isNotEmpty(value)) {
            return Integer.parseInt(value);
        }

        return 3;
    }

    /**
     * Needs MANAGE_EXTERNAL_STORAGE permission. The map is reset to empty before reading, so a
     * missing file or a failed read leaves an empty map and returns false. It returns true only
     * when the serialized HashMap was read back; that cast is unchecked.
     */
    private boolean loadFromFile(){
        if (PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            settings=new HashMap<>();
            File data = new File(CommonConfig.getConfPath()+dataFileName);
            if(data.exists()){
                try {
                    FileInputStream fis = new FileInputStream(data);
                    ObjectInputStream inObj= new ObjectInputStream(fis);
                    settings=(HashMap<String,String>)inObj.readObject();
                    fis.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * The parameter shadows the field; the argument is what gets written. Without the permission
     * the method does nothing.
     */
    private void saveToFile(HashMap<String,String> settings){
        if (PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            try
            {
                File file = new File(CommonConfig.getConfPath());

                if (!file.exists())
                {
                    // mkdir creates only the last directory level, so the parent of the config
                    // path must already exist.
                    file.mkdir();
                }

                file = new File(CommonConfig.getConfPath()+dataFileName);

                if (file.exists())
                {
                    // The old file is removed first, so each save is a full rewrite rather than an
                    // append.
                    file.delete();
                }

                FileOutputStream fos = new FileOutputStream(CommonConfig.getConfPath()+dataFileName);
                ObjectOutputStream obj = new ObjectOutputStream(fos);
                obj.writeObject(settings);

                fos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once per fetchConfig call on success, on a JSON error and on request failure alike.
     * Callers can therefore rely on it to continue setup.
     */
    public interface FinishCallback{
        public void finish();
    }

    /**
     * Sends request id "1145" with an empty body. A successful reply must be a flat JSON object
     * whose top-level keys become setting names.
     */
    public void fetchConfig(final FinishCallback callback){

        HttpRequestUtil.httpRequest(context, "1145", "", new FailableCallback() {
            @Override
            public void onSuccess(String resp) {
                try {
                    // If the reply is not a JSON object, or a value cannot be read as a string,
                    // the exception skips the assignment below and the previous map stays in
                    // effect.
                    JSONObject respObj = new JSONObject(resp);
                    HashMap<String,String> newSettings=new HashMap<>();
                    Iterator<String> iterator = respObj.keys();
                    while(iterator.hasNext()) {
                        String key = iterator.next();
                        String val = respObj.getString(key);

                        // These two keys carry the response status and message, so they never
                        // reach the settings map.
                        if(key.equals("status") || key.equals("descinfo")){
                            // response metadata, not a setting
                        }
                        else {
                            newSettings.put(key, val);
                        }
                    }

                    // A single reference swap, so a reader on another thread sees either the
                    // complete old map or the complete new one.
                    settings=newSettings;
                    try {
                        // Runs after the swap so the player receives the newly fetched ad URL. Its
                        // exceptions are caught so the callback below still runs.
                        MusicPlayer.getInstance().getAdConfig().setAdUrl(GrayControl.getInstance().getAdUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Invoked after the swap, so the constructor's callback reads the new
                    // RefreshTime when it schedules the timer.
                    if(callback!=null){
                        callback.finish();
                    }
                }
                catch (JSONException ex) {
                    // A malformed reply still completes the callback, so the periodic refresh
                    // starts even when parsing fails.
                    if(callback!=null){
                        callback.finish();
                    }
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message) {
                // On request failure the map is untouched and the callback runs, so the timer
                // starts with whatever interval the current map gives.
                if(callback!=null){
                    callback.finish();
                }
                adFailureCount=0;
            }
        });
    }

    /**
     * The setting is a number of minutes, possibly fractional, converted to milliseconds and
     * truncated to int. For example "0.5" gives 30000. A null map, an empty value or a value
     * rejected by PhoneValidator.isNumeric gives 60000.
     */
    public int getRefreshTime(){
        if(settings == null ){
            return 1000 * 60;
        }
        String val = settings.get("RefreshTime");
        if(StringUtil.isEmpty(val)){
            return 1000 * 60;
        }
        if(!PhoneValidator.isNumeric(val)){
            return 1000 * 60;
        }
        return  (int) (Float.parseFloat(val) * (60 * 1000));
    }

    /**
     * Like most integer getters here, Integer.parseInt throws NumberFormatException for a
     * non-integer value, and that exception reaches the caller instead of producing the default.
     */
    public int getVipMaxTextSize(){
        String val = settings.get("VipMaxTextSize");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 5000;
    }

    public int getSvipMaxTextSize(){
        String val = settings.get("SvipMaxTextSize");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 10000;
    }

    public int getUnLoginMaxTextSize(){
        String val = settings.get("UnLoginMaxTextSize");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 500;
    }

    public int getSyncTextSize(){
        String val = settings.get("SyncTextSize");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 5000;
    }

    public int getWaterMarkVip(){
        String val = settings.get("WaterMarkVip");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 50;
    }

    public int getWaterMarkSVip(){
        String val = settings.get("WaterMarkSVip");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 100;
    }

    public int getTakePictureFreeTime(){
        String val = settings.get("takePictureFreeTime");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        // Integer.MAX_VALUE when unset, so any count compared against it stays below it.
        return Integer.MAX_VALUE;
    }

    public int getSvipTextLimit(){
        String val = settings.get("SVIPTextLimit");
        if(!StringUtil.isEmpty(val)){
            return Integer.parseInt(val);
        }

        return 100;
    }

    public int getBanNum() {
        String val = settings.get("BanNum");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 1;
    }

    /**
     * The setting is in kilobytes and is converted to bytes with long arithmetic. For example
     * "200" gives 204800. The default is 100 MiB, which is 104857600 bytes.
     */
    public long getExtractCopyFileSize() {
        String val = settings.get("ExtractCopyFileSize");
        if(StringUtil.isNotEmpty(val)){
            return Long.parseLong(val) * 1024;
        }
        return 100 * 1024 * 1024;
    }

    public int getExtractCopyNum() {
        String val = settings.get("ExtractCopyNum");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }
        return 20;
    }

    public int getMaxExtractCopyRequestNum() {
        String val = settings.get("getMaxExtractCopyRequestNum");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }
        return 100;
    }

    /**
     * Returned without scaling. The default 900000 is 15 minutes expressed in milliseconds.
     */
    public long getExtractCopyFileTime() {
        String val = settings.get("ExtractCopyFileTime");
        if(StringUtil.isNotEmpty(val)){
            return Long.parseLong(val);
        }
        return 15 * 60 * 1000;
    }

    /**
     * The only getter that catches a parse failure. It logs the message and falls back to 100.
     */
    public int getDailyToolLimit() {
        try {
            String val = settings.get("dailyToolLimit");
            if(!StringUtil.isEmpty(val)){
                return Integer.valueOf(val);
            }
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
        return 100;
    }

    public int getToolsPageVersion() {
        String val = settings.get("toolsPageVersion");
        if(StringUtil.isEmpty(val)){
            return 0;
        }
        return Integer.parseInt(val);
    }

    public int getTemplateDownCount() {
        String val = settings.get("templatedownCount");
        if(StringUtil.isEmpty(val)){
            return 5;
        }
        return Integer.parseInt(val);
    }

    /**
     * Expects "flag:numbers", so "1:111,222" gives ["111","222"]. The result is a fixed-size list
     * from Arrays.asList. It is null when the value is unset or has nothing after the colon; for
     * example "1:" splits to one element because trailing empty strings are dropped.
     */
    public List<String> getCustomerServiceNumbers() {
        String val = settings.get("customerService");
        if(!StringUtil.isEmpty(val) ){
            String[] str = val.split(":");
            if(str.length > 1){
                return Arrays.asList(str[1].split(","));
            }
        }
        return null;
    }

    /**
     * Reads only the part before the first colon, so both "1:111" and a bare "1" enable the
     * feature and "0:111" disables it.
     */
    public boolean isCustomerServiceEnabled(){
        String val = settings.get("customerService");
        if(!StringUtil.isEmpty(val)){
            String[] values = val.split(":");
            if("1".equals(values[0])){
                return true;
            }
        }
        return false;
    }

    public int getChargeVersion() {
        String val = settings.get("charge_version");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }
        return 0;
    }

    /**
     * Kilobytes converted to bytes. For example "10" gives 10240, and the default is 5242880
     * bytes.
     */
    public long getFormatFileSize() {
        String val = settings.get("FormatFileSize");
        if(StringUtil.isNotEmpty(val)){
            return Long.parseLong(val) * 1024;
        }
        return  5 * 1024 * 1024;
    }

    /**
     * Unset means true. Once set, only "1" gives true.
     */
    public boolean isShowWaterMark() {
        String val = settings.get("isShowWaterMark");
        if(!StringUtil.isEmpty(val)){
            if(val.equals("1")){
                return true;
            }
            else {
                return false;
            }
        }
        return true;
    }

    /**
     * Unset means false, unlike isShowWaterMark.
     */
    public boolean isShowAiChat() {
        String val = settings.get("isShowAIChat");
        if(!StringUtil.isEmpty(val) && val.equals("1")){
            return true;
        }else {
            return false;
        }

    }

    public String getNewVersionCode(){
        String val = settings.get("newversioncode");
        if(!StringUtil.isEmpty(val)){
            return val;
        }
        return "0";
    }

    public String getNewVersionDesc(){
        String val = settings.get("newversiondesc");
        if(!StringUtil.isEmpty(val)){
            return val;
        }
        return "";
    }

    /**
     * First tries a per-channel key, made of the channel meta-data value plus "_newversionurl",
     * then the generic "newversionurl". Any exception, such as a manifest with no meta-data
     * bundle, returns "".
     */
    public String getNewVersionUrl(){

        try {
            ApplicationInfo info = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            String versionUrlKey = info.metaData.getString("UMENG_CHANNEL") + "_newversionurl";

            String val = settings.get(versionUrlKey);
            if (StringUtil.isNotEmpty(val)) {
                return val;
            }else {
                val = settings.get("newversionurl");
                if (StringUtil.isEmpty(val)) {
                    return "";
                }
                return val;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getTimestamp(){
        String val = settings.get("timestamp");
        if(!StringUtil.isEmpty(val)){
            return val;
        }
        return "0";
    }

    public String getAdDef() {
        String val = settings.get("AdDef");
        if (StringUtil.isEmpty(val)) {
            // With no server value, the value held in AppConfig.cachedValueD is returned.
            return AppConfig.cachedValueD;
        }
        return val;
    }

    public String getContactNumber() {
        String val = settings.get("ContactNumber");
        if(StringUtil.isEmpty(val)){
            return "000-00000000";
        }
        return val;
    }

    /**
     * Only "1" gives true; unset, "0" and any other text give false.
     */
    public boolean isShowYearEnd() {
        String val = settings.get("isShowYearEnd");
        if(StringUtil.isEmpty(val)){
            return false;
        }
        if(val.equals("0")){
            return false;
        }
        else if(val.equals("1")){
            return true;
        }
        return false;
    }

    public int getMaxTextSizeV2() {
        String val = settings.get("MaxTextSizeV2");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 2000;
    }

    public int getRecordTransType() {
        String val = settings.get("getRecordTransType");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 1;
    }

    public int getRecordPrice() {
        String val = settings.get("RecordPrice");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 10;
    }

    public String getEquityPicUrl() {
        String value = settings.get("equityPicUrl");
        if (StringUtil.isEmpty(value)) {
            return "";
        }
        return value;
    }

    // 获取图片上传限制
    public int getMaxImageCount() {
        String val = settings.get("MaxImageCount");
        if(StringUtil.isNotEmpty(val)){
            // One is added to the configured value, so "30" gives 31, the same as the unset
            // default.
            return Integer.parseInt(val) + 1;
        }

        return 31;
    }

    /**
     * ai生成一次生成几段，默认是1
     */
    public int getCreateType() {
        String value = settings.get("getCreateType");
        if (StringUtil.isNotEmpty(value)) {
            return Integer.parseInt(value);
        }
        return 1;
    }

    /**
     * 水印配音张数限制
     */
    public int getWaterMarkNum() {
        String val = settings.get("WaterMarkNum");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 3;
    }

    /**
     * 是否可以去水印
     */
    public boolean isDeWatermark() {
        String value = settings.get("isDeWatermark");
        if (!StringUtil.isEmpty(value) && value.equals("1")) {
            return true;
        }

        return false;
    }

    public boolean isShowSecondaryPromotion() {
        String val = settings.get("isShowSecondaryPromotion");
        // Only "1" gives true; unset or any other text gives false.
        if(StringUtil.isEmpty(val) || !val.equals("1")){
            return false;
        }
        return true;
    }

    public String getAnchorDetailUrl(){
        String value = settings.get("AnchorDetailUrl");
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }

        return "https://txcdn.app.example/app/anchors.data";
    }

    public int getNonRollingDurationTime(){
        String value = settings.get("NonRollingDurationTime");
        if (StringUtil.isNotEmpty(value)) {
            return Integer.parseInt(value);
        }

        return 3;
    }

    public int getFruitReferenceNumber(){
        String value = settings.get("FruitReferenceNumber");
        if (StringUtil.isNotEmpty(value)) {
            return Integer.parseInt(value);
        }

        return 2500;
    }

    public boolean isShowWechatPay() {
        String value = settings.get("isShowWechatPay");
        // Unset means true, but once a value is present only "1" gives true.
        if (!StringUtil.isEmpty(value)) {
            if (value.equals("1")) {
                return true;
            }
            return false;
        }
        return true;
    }

    public String getPptPreviewUrl() {
        String value = settings.get("pptPreview");
        if(!StringUtil.isEmpty(value)){
           // The channel name is appended as the appid parameter. The URL ends with "type=" and no
           // value after it, for both the configured and the default base.
           return value + "?platform=android&appid=" + AppConfig.getChannelName() + "&type=";
        }
        return "https://aippt.vendor.example/?platform=android&appid=" + AppConfig.getChannelName() + "&type=";
    }

    public String getHelpUrl() {
        String value = settings.get("help_zh_hans");
        if(StringUtil.isEmpty(value)){
            value = "http://www.app.example/app/android/help/zh_hans/indexnew.html";
        }
        return value;
    }

    public int getSinglePictureDuration() {
        String value = settings.get("SinglePictureShowsTheDuration");
        if(StringUtil.isNotEmpty(value)){
            return Integer.parseInt(value);
        }
        return 5;
    }

    public boolean isOpenCreateSmallApp()
    {
        String running = settings.get("isOpenCreateSmallApp");
        // Unset means true; when present, only "1" gives true.
        if (!StringUtil.isEmpty(running)) {
            if (running.equals("1")) {
                return true;
            }

            return false;
        }
        return true;
    }

    public String getShareSmallId(){
        String value = settings.get("getShareSmallId");
        if(!StringUtil.isEmpty(value)){
            return value;
        }

        return "SHARE_MINI_PROGRAM_ID";
    }

    public String getTtsSmallId(){
        String value = settings.get("getTtsSmallId");
        if(!StringUtil.isEmpty(value)){
            return value;
        }

        return "TTS_MINI_PROGRAM_ID";
    }

    /**
     * Reads the same key as getTtsSmallId, so the two differ only in the default returned when the
     * key is unset.
     */
    public String getTtsSmallIdFallback(){
        String value = settings.get("getTtsSmallId");
        if(!StringUtil.isEmpty(value)){
            return value;
        }

        return "TTS_MINI_PROGRAM_ID_FALLBACK";
    }

    public String getNextReleaseVersion(){
        String value = settings.get("NextReleaseVersion");
        if (StringUtil.isEmpty(value)) {
            return "0";
        }
        return value;
    }

    public boolean isUpUseCoupon(){
        String value = settings.get("isUpUseCoupon");
        if (!StringUtil.isEmpty(value)) {
            if (value.equals("1")) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int getAnchorDetailVersion(){
        String val = settings.get("AnchorDetailVersion");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 0;
    }

    public int getTextSampleVersion(){
        String val = settings.get("TextSampleVersion");
        if(StringUtil.isNotEmpty(val)){
            return Integer.parseInt(val);
        }

        return 0;
    }

    public String getProxyReward(){
        String value = settings.get("getProxyReward");
        if (!StringUtil.isEmpty(value)) {
            return value;
        }

        // Returned as raw semicolon-separated text; any splitting into numbers is left to the
        // caller.
        return "0.8;0.15;20";
    }

    //会员优惠券过期时间
    public int getCoupouTime(){
        String value = settings.get("getCoupouTime");
        if (!StringUtil.isEmpty(value)) {
            return Integer.parseInt(value);
        }
        return 2 * 60 * 60;
    }

    public String getShareWxSmallPic(){
        String value = settings.get("shareWxSmallPic");
        if (!StringUtil.isEmpty(value)) {
            return value;
        }
        return "";
    }

    public String getShareWxSmallPath() {
        String value = settings.get("shareWxSmallPath");
        if (!StringUtil.isEmpty(value)) {
            return value;
        }
        return "pages/share/share";
    }

    public int getTrialTimes(){
        String value = settings.get("trialTimes");
        if (StringUtil.isEmpty(value)) {
            return 3;
        }
        return Integer.parseInt(value);
    }

    public int getTextCheckSize() {
        String value = settings.get("textCheckSize");
        if (StringUtil.isEmpty(value)) {
            return 0;
        }
        return Integer.parseInt(value);
    }

    public int getOnlineMusicCount(){
        String value = settings.get("OnlineMusicCount");
        if (StringUtil.isNotEmpty(value)) {
            return Integer.parseInt(value);
        }
        return 0;
    }

    public String getAdUrl(){
        String value = settings.get("getAdUrl");
        if (!StringUtil.isEmpty(value)) {
            return value;
        }
        return "https://ads.app.example/bizad/allad/andevent";
    }

    public String getPptBaseUrl(){
        String value = settings.get("getPPTBaseUrl");
        if (!StringUtil.isEmpty(value)) {
            return value;
        }
        return "https://storage.example/images/ppttemp/";
    }

    public String getPcLink(){
        String value = settings.get("pcLink");
        if (!StringUtil.isEmpty(value)) {
            return value;
        }

        return "www.pcsite.example";
    }

    public int getRecognizerNumbers(){
        String value = settings.get("getRecognizerNumbers");
        if (StringUtil.isEmpty(value)) {
            return 10;
        }
        return Integer.parseInt(value);
    }

    public int getShowNewYearCoupon() {
        String value = settings.get("isShowNewYearCoupon");
        if (!StringUtil.isEmpty(value)) {
            // Integer.valueOf is unboxed to int. A non-numeric value throws NumberFormatException,
            // while an unset value gives 2.
            return Integer.valueOf(value);
        } else {
            return 2;
        }
    }

    //敏感词
    public String getSensitivityText() {
        // Returns the raw text. When unset, a fixed pipe-separated default is used.
        String value = settings.get("SensitivityText");
        if (StringUtil.isEmpty(value)) {
            return "电子烟|薄熙来";
        }
        return value;
    }

    //开屏广告控制
    public int getSplashAdRefreshTime() {
        // A configured value is in minutes, so "1.5" gives 90000 ms. When unset the default is
        // 10000 ms. Unlike getRefreshTime there is no numeric check, so bad text makes
        // Float.parseFloat throw.
        String value = settings.get("SplashADRefreshTime");
        if (StringUtil.isEmpty(value)) {
            return 10 * 1000;
        }
        return (int) (Float.parseFloat(value) * (60 * 1000));
    }

    /**
     * Like the other text-size limits, it falls back to a constant when the key is unset.
     */
    public int getMaxTextSize(){
        String value = settings.get("MaxTextSize");
        if(StringUtil.isNotEmpty(value)){
            return Integer.parseInt(value);
        }

        return 5000;
    }
}
