/*
 * Builds the file-system paths the app stores data under, from two bases: a root folder on
 * external storage held in mRootPath, which initRootPath(boolean) may move to a second storage
 * volume, and the app's private files directory held in mRootPath2, fixed when the class loads.
 * Each getter joins one base with folder names and, for files, a file name. Some getters only
 * build the string, while others also create the missing folder before returning it. Directory
 * paths end with a separator, so callers append file names directly. Call initRootPath before
 * relying on getRootPath-based paths, because a later switch changes what all of them return.
 */
package com.landevia.xzzj.utils;

import android.os.Environment;
import android.util.Log;

import com.landevia.xzzj.BaseApplication;

import java.io.File;
import java.util.UUID;

import com.landevia.xzzj.utils.AppLogger;

/**
 * 常量工具类
 */
public class CommonConfig {
    /**
     * Every path below is joined by plain string concatenation with this separator, not with
     * File(parent, child).
     */
    public static final char DIR_SP = File.separatorChar;
    public static final String TTS = "tts";

    public static final String VIDEO = "video";

    public static final String IMAGE = "image";

    public static final String TEXT = "TEXT";

    public static final String BACKGROUND_VIDEO = "background_video";

    public static final String DIR_ROOT = "anddeepwncz";

    private static final String DIR_APK_DOWNLOD = "download";

    public static final String DIR_CACHE = "cache";

    public static final String DIR_CACHE_TEMP = "cache_temp";

    /**
     * These folder names are public and not final, so reassigning one changes every path built
     * from it after that.
     */
    public static String DIR_SMAPLE = "samples";

    public static String DIR_WORKS = "works";

    public static String DIR_IMG = "img";

    public static String DIR_VOICEDATA = "voicedata";

    public static String DIR_CONF = "conf";

    public static String DIR_LOG = "log";

    public static String DIR_MUSIC = "music";

    public static String DIR_TMP = "tmp";

    /**
     * Same value as DIR_WORKS, but getWorksPath (external root) reads this field while
     * getWorksCachePath (private dir) reads DIR_WORKS, so the two can diverge if either is
     * reassigned.
     */
    public static String DIR_Works = "works";

    public static String DIR_SIGN = "sign";

    /**
     * Computed once at class load from SDCardHelper's external storage directory; it is only the
     * starting value of mRootPath.
     */
    private static final String SDCARD_ROOT_PATH = SDCardHelper.getExternalStorageDirectory() + DIR_SP + DIR_ROOT;

    /**
     * Current external root; only initRootPath(true) replaces it, and every getRootPath-based
     * getter reads it at call time.
     */
    private static String mRootPath = SDCARD_ROOT_PATH;

    // 应用私有目录
    private static String mRootPath2 = BaseApplication.getInstance().getFilesDir().getAbsolutePath();

    /**
     * 导出合并的mp3文件
     * @return
     */
    public static String getExportMp3Path() {
        // Built from Environment directly rather than from mRootPath, so a switch to second
        // storage does not move it; recordName is a compile-time constant, so using it above its
        // declaration is fine.
        return Environment.getExternalStorageDirectory() + "/0_" + CommonConfig.recordName + "/" + DIR_ROOT + "/";
    }


    /**
     * 合并 mix.mp3
     */
    public static String getMixFile() {
        // Hidden file (leading dot) in the same folder that getMusicPath returns.
        return getRootPath() + DIR_SP + DIR_MUSIC + DIR_SP + ".mix.mp3";
    }

    public static final String recordName = "培音";

    public static String getSamplesPath() {
        String path = getRootPath() + DIR_SP + DIR_SMAPLE + DIR_SP;
        return path;
    }

    public static String getWorksPath() {
        String path = getRootPath() + DIR_SP + DIR_Works + DIR_SP;
        return path;
    }

    /**
     * 获取画中画 合成视频 存放视频的目录
     */
    public static String getVideoSecondCreationPath() {
        // getWorksCachePath already ends with a separator, so the subfolder name is appended
        // directly; a mkdirs failure is only logged and the path is still returned.
        String path = getWorksCachePath() + "videoSecondCreation" + DIR_SP;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        return path;
    }

    /**
     * 应用私有目录下的作品目录
     */
    public static String getWorksCachePath() {
        // Only builds the string; the works folder is created as a parent when
        // getVideoSecondCreationPath runs mkdirs.
        return mRootPath2 + DIR_SP + DIR_WORKS + DIR_SP;
    }

    /**
     * 临时缓存目录
     *
     * @return
     */
    public static String getCacheTempTtsPath() {
        // With private dir F this returns F/cache_temp/tts/; mkdirs also creates the cache_temp
        // parent, and its boolean result is ignored.
        String path = mRootPath2 + DIR_SP + DIR_CACHE_TEMP + DIR_SP + TTS + DIR_SP;
        File file = new File(path);
        if (!file.exists()) file.mkdirs();
        return path;
    }

    /**
     * 临时缓存目录
     *
     * @return
     */
    public static String getCacheTempVideoPath() {
        String path = mRootPath2 + DIR_SP + DIR_CACHE_TEMP + DIR_SP + VIDEO + DIR_SP;
        File file = new File(path);
        if (!file.exists()) file.mkdirs();
        return path;
    }

    /**
     * 临时缓存目录
     *
     * @return
     */
    public static String getCacheTempImagePath() {
        String path = mRootPath2 + DIR_SP + DIR_CACHE_TEMP + DIR_SP + IMAGE + DIR_SP;
        File file = new File(path);
        if (!file.exists()) file.mkdirs();
        return path;
    }

    /**
     * 临时缓存目录
     *
     * @return
     */
    public static String getCacheTempImageBackgroundVideoPath() {
        // Nested inside the image cache folder, so creating it also creates F/cache_temp/image/
        // when missing.
        String path = mRootPath2 + DIR_SP + DIR_CACHE_TEMP + DIR_SP + IMAGE + DIR_SP + BACKGROUND_VIDEO + DIR_SP;
        File file = new File(path);
        if (!file.exists()) file.mkdirs();
        return path;
    }

    /**
     * 缓存目录
     *
     * @return
     */
    public static String getCachePath() {
        // Sibling of cache_temp under the private dir, created on demand like the temp folders.
        String path = mRootPath2 + DIR_SP + DIR_CACHE + DIR_SP;
        File file = new File(path);
        if (!file.exists()) file.mkdirs();
        return path;
    }

    public static String getDevicePath() {
        // The voicedata folder is not created here, so a caller writing this file must make sure
        // the folder exists.
        return mRootPath2 + DIR_SP + DIR_VOICEDATA + DIR_SP + ".random_deviceid.txt";
    }

    /**
     * 下载文件保存的路径
     *
     * @return
     */
    public static String getApkDownloadFloderPath() {
        // Folder under the current external root; it is not created by this getter.
        String path = getRootPath() + DIR_SP + DIR_APK_DOWNLOD + DIR_SP;
        return path;
    }


    public static String getCharFilePath() {
        // None of these conf file getters create the conf folder; getConfPath2 and
        // getAnchorsFilePath are the ones that do, and only under the private dir.
        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + ".char.data";
    }

    public static String getCateFilePath() {
        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + ".cate.data";
    }

    public static String getChargeFilePath() {
        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + ".charge.data";
    }

    public static String getBannerPath() {
        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + "banner.data";
    }

    public static String getVoiceDataPath() {
        return getRootPath() + DIR_SP + DIR_VOICEDATA + DIR_SP;
    }

    /**
     * Private-dir counterpart of getVoiceDataPath, so it is unaffected by a storage switch.
     */
    public static String getVoiceDataPath2() {
        return mRootPath2 + DIR_SP + DIR_VOICEDATA + DIR_SP;
    }

    //--------------设置参数-------------------------------
    public final static String KEY = "KEY";
    public final static String TITLE = "TITLE";

    /**
     * 消费缓存
     */
    public static String getConsumeCacheFilePath() {
        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + ".consume_cache.data";
    }


    //------------------------主页推荐数据内容---------------
    /**
     * 数据版本号（SP）
     */
    public static final String TOOLS_RIGHT_PAGE_DATA_VERSION = "TOOLS_RIGHT_PAGE_DATA_VERSION";

    /**
     * 页面数据目录中的文件名(SP)
     */
    public static final String TOOLS_RIGHT_PAGE_DATA_KEY = "TOOLS_RIGHT_PAGE_DATA_KEY";

    //------------------------管理主页左边推荐数据内容---------------

    /**
     * 数据版本号（SP）
     */
    public static final String TOOLS_LEFT_PAGE_DATA_VERSION = "TOOLS_LEFT_PAGE_DATA_VERSION";

    /**
     * 页面数据目录中的文件名(SP)
     */
    public static final String TOOLS_LEFT_PAGE_DATA_KEY = "TOOLS_LEFT_PAGE_DATA_KEY";

    //AI写作
    public static final String toolName = "AI写作";

    /**
     * 导出工具文件的目录
     *
     * @return
     */
    public static String getExportToolsPath() {
        // Fixed folder on primary external storage, independent of mRootPath; toolName becomes the
        // last folder name.
        String path = Environment.getExternalStorageDirectory() + "/PeiyinTools/" + toolName + "/";
        return path;
    }

    /**
     * 配置信息根目录 ROOT/conf/
     */
    public static String getConfPath() {
        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP;
    }

    /**
     * 配置信息根目录 ROOT/conf/
     */
    public static String getConfPath2() {
        String path = mRootPath2 + DIR_SP + DIR_CONF + DIR_SP;
        // Logs whether the folder is missing before the same check decides to create it.
        AppLogger.log(!FileUtil.isExist(path));
        if (!FileUtil.isExist(path)) {
            FileUtil.createDir(path);
        }
        return path;
    }


    /**
     * 图标存放目录  ROOT/img/
     *
     * @return
     */
    public static String getImagePath() {
        // Only builds the string; initRootPath() is what creates this folder.
        String path = mRootPath2 + DIR_SP + DIR_IMG + DIR_SP;
        return path;
    }

    /**
     * 上传图像剪切 到 ROOT/img/crop.jpg
     *
     * @return
     */
    public static String getCropPath() {
        String path = mRootPath2 + DIR_SP + DIR_IMG + DIR_SP;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is fixed, so every call returns the same crop file path.
        return path + "crop.jpg";
    }

    /**
     * 字体存放目录
     *
     * @return
     */
    public static String getFontPath() {
        String path = mRootPath2 + DIR_SP + "font" + DIR_SP;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * ROOT/img/chatTweet.png
     *
     * @return
     */
    public static String getChatTweetImagePath() {
        String path = mRootPath2 + DIR_SP + DIR_IMG + DIR_SP;
        if (!FileUtil.isExist(path)) {
            FileUtil.createDir(path);
        }
        return path + "chatTweet.png";
    }

    /**
     * ROOT/img/chatTweetBg.png
     *
     * @return
     */
    public static String getChatTweetImageBgPath() {
        String path = mRootPath2 + DIR_SP + DIR_IMG + DIR_SP;
        if (!FileUtil.isExist(path)) {
            FileUtil.createDir(path);
        }
        return path + "chatTweetBg.png";
    }

    /**
     * 获取一串不带-的随机字符串
     * @return
     */
    public static String getFormatRandomUUID() {
        // A UUID string is 36 characters with four hyphens, so the result is 32 hexadecimal
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * ROOT/tmp/aiDraw.jpg
     */
    public static String getTmpPathAIDraw() {
        String path = mRootPath2 + DIR_SP + DIR_TMP + DIR_SP;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path + "aiDraw.jpg";
    }


    /**
     * ROOT/tmp/
     *
     * @return 应用私有目录下的临时目录
     */
    public static String getTmpPathPrivateDirectory() {
        String path = mRootPath2 + DIR_SP + DIR_TMP + DIR_SP;
        if (!FileUtil.isExist(path)) {
            FileUtil.createDir(path);
        }

        return path;
    }

    /**
     * ROOT/tmp/
     *
     * @return 应用私有目录下的临时目录
     */
    public static String getTmpPath2() {
        // Same string as getTmpPath and getTmpPathPrivateDirectory, but this one does not create
        // the folder.
        String path = mRootPath2 + DIR_SP + DIR_TMP + DIR_SP;
        return path;
    }


    /**
     * ROOT/tmp/
     */
    public static String getTmpPath() {
        String path = mRootPath2 + DIR_SP + DIR_TMP + DIR_SP;
        if (!FileUtil.isExist(path)) {
            FileUtil.createDir(path);
        }
        return path;
    }

    /**
     * ROOT/log/
     */
    public static String getLogPath() {
        // Not created here; callers writing logs must ensure the folder exists.
        String path = mRootPath2 + DIR_SP + DIR_LOG + DIR_SP;
        return path;
    }


    /**
     * ROOT/sign
     */
    public static String getSignPath() {

        return getRootPath() + DIR_SP + DIR_SIGN + DIR_SP;
    }

    /**
     * ROOT/sign
     * 延时时间路径
     */
    public static String getDelayPath() {
        // Ends with a literal '/' instead of DIR_SP, giving a hidden .delay2 folder inside the
        // sign folder.
        return getRootPath() + DIR_SP + DIR_SIGN + DIR_SP + ".delay2" + '/';
    }

    /**
     * ROOT/sign
     * 优惠券表数据内容
     */
    public static String getCouponFilePath() {
        // Relies on getSignPath ending with a separator, so the file name is appended directly.
        return getSignPath() + ".coupon.data";
    }


    /**
     * 根目录 ROOT/music/
     *
     * @return
     */
    public static String getMusicPath() {
        return getRootPath() + DIR_SP + DIR_MUSIC + DIR_SP;
    }

    /**
     * ROOT/music/tmp.mp3
     *
     * @return
     */
    public static String getMp3TmpPath() {
        return getRootPath() + DIR_SP + DIR_MUSIC + DIR_SP + "tmp.mp3";
    }

    /**
     * ROOT/img/qrcode.jpg
     *
     * @return
     */
    public static String getQRPath() {
        return getRootPath() + DIR_SP + DIR_IMG + DIR_SP + "qrcode.jpg";
    }

    //conf
    //返回anchors.data完整文件路径 (ROOT/conf/anchors.data)
    public static String getAnchorsFilePath() {
        // Unlike the other conf getters around it, this one uses the private dir and creates the
        // folder before returning the file path.
        String confPath = mRootPath2 + DIR_SP + DIR_CONF + DIR_SP;
        if (!FileUtil.isExist(confPath)) {
            FileUtil.createDir(confPath);
        }
        return confPath + "anchors.data";
    }

    //返回type.data完整文件路径  (ROOT/conf/type.data)
    public static String getAnchorsTypesFilePath() {
        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + "type.data";
    }

    //返回record_samples.data完整文件路径
    public static String getRecordSamplesFilePath() {

        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + "record_samples.data";
    }

    //返回record_samples_type.data完整文件路径
    public static String getRecordSamplesTypesFilePath() {

        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + "record_samples_type.data";
    }

    //返回text_samples.data完整文件路径
    public static String getTextSamplesFilePath() {

        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + "text_samples.data";
    }

    //返回text_samples_type.data完整文件路径
    public static String getTextSamplesTypesFilePath() {

        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + "text_samples_type.data";
    }


    // real_anchors.data
    public static String getRealAnchorsPath() {
        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + "real_anchors.data";
    }
    // real_anchor_samples.data
    public static String getRealSamplesPath() {

        return getRootPath() +DIR_SP+ DIR_CONF + DIR_SP + "real_anchor_samples.data";
    }
    // real_type.data
    public static String getRealAnchorsTypesPath() {

        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + "real_type.data";
    }

    public static String getSampleFilePath() {

        return getRootPath() + DIR_SP + DIR_CONF + DIR_SP + "home_sample.xml";
    }

    // 创建程序根目录，检测第二存储；如有要求，将根目录改到第二存储中
    public static void initRootPath(boolean changeTmpToInnerPath) {

        // The current root is created before any switch, so with the flag set both the first and
        // the second storage folders can end up created.
        File file = new File(mRootPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            // Detection errors are logged and swallowed, so the method goes on; with the flag set
            // it then reads getSecondStorageDirectory whether or not detection succeeded.
            SDCardHelper.detectSecondStorage(BaseApplication.instance);
        } catch (Exception e) {
            Log.d("", "iflytts_detectSecondStorage Exception ***");
        }

        if (changeTmpToInnerPath) {
            // From here on every getRootPath-based getter points at the second storage; getters
            // built on mRootPath2 are unchanged.
            mRootPath = SDCardHelper.getSecondStorageDirectory() + DIR_SP + DIR_ROOT;
            file = new File(mRootPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * This only ensures the current root, the image folder (getImagePath) and the music folder
     * (getMusicPath) exist and never switches storage. A mkdirs failure is logged and not thrown.
     */
    public static void initRootPath() {
        File file = new File(mRootPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.d("CommonConfig", "initRootPath fail！");
            }
        }
        // getImagePath resolves under the private dir while getMusicPath resolves under mRootPath,
        // so this creates folders on both bases.
        FileUtil.createDir(getImagePath());
        FileUtil.createDir(getMusicPath());
    }


    public static String getRootPath() {
        // Read fresh on each call, so strings built before initRootPath(true) keep the old root
        // while later calls get the new one.
        return mRootPath;
    }

}
