/*
 * Keeps the font list, the selected font code and name, and one extra name behind a single shared
 * instance. loadFonts fetches the whole font list once and keeps it in memory, so later callers
 * get the same object. The getters and setters read and write preferences through SPUtils, under
 * keys built from prefKeyPrefix. downloadFont saves a font file into the user font folder, then
 * registers the system and user font folders with FFmpegKit so FFmpeg commands can find the new
 * file.
 */
package com.landevia.xzzj.data;

import android.content.Context;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.network.bean.BaseNetListBean;
import com.landevia.xzzj.network.bean.FontBean;
import com.landevia.xzzj.network.interfaces.OnDataListener;
import com.landevia.xzzj.upload.AppLog.ExportCallback;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import com.landevia.xzzj.utils.AppLogger;

public class FontDataManager {
    /**
     * Every stored key is this prefix plus a suffix, such as "DataManager_fontCode". The field is
     * public and not final, so changing it moves all keys and earlier values are no longer found.
     */
    public static String prefKeyPrefix = "DataManager";
    /**
     * Stays null until the first request succeeds, and nothing shown clears it afterwards, so it
     * lasts as long as the singleton.
     */
    private BaseNetListBean<FontBean> cachedFonts = null;
    private static FontDataManager instance;

    private FontDataManager() {
    }

    public static FontDataManager getInstance() {
        // Creates the instance lazily, and the second check inside the lock stops two threads that
        // both saw null from building two instances.
        if (instance == null) {
            synchronized (FontDataManager.class) {
                if (instance == null) {
                    instance = new FontDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载字体数据
     *
     * @param dataListener 获取结果
     */
    public void loadFonts(Context context, OnDataListener<BaseNetListBean<FontBean>> dataListener) {
        // A cache hit answers synchronously, before any request. With a null listener the request
        // still runs, which only fills the cache.
        if (null != dataListener && null != cachedFonts) {
            if (cachedFonts != null) {
                dataListener.onSuccess(cachedFonts);
                return;
            }
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        // Asks for page 1 with a page size of 999, so the list arrives in a single page of at most
        // 999 entries.
        paramMap.put("pageNo", 1);
        paramMap.put("pageSize", 999);
        TwRequestUtils.tweetRequest(context, "1077", paramMap, new FailableCallback() {
            @Override
            public void onSuccess(String response) {
                // The anonymous TypeToken subclass keeps the generic type, which erasure would
                // otherwise drop, so Gson builds FontBean items instead of maps.
                Type responseToken = new TypeToken<BaseNetListBean<FontBean>>() {
                }.getType();
                // The parsed result replaces the cache before the listener is told, so this caller
                // and later ones share one object.
                cachedFonts = GsonUtils.buildGson().fromJson(response, responseToken);
                if (null != dataListener) {
                    dataListener.onSuccess(cachedFonts);
                }
            }
        });


    }

    public void setFontCode(String code) {
        SPUtils.put(prefKeyPrefix + "_fontCode", code);
    }

    /**
     * 获取当前选中的字体编号
     *
     * @return 字体编号
     */
    public String getFontCode() {
        // Returns "10001" until setFontCode has stored a value. The code and the name sit under
        // separate keys and neither setter updates the other, so callers keep them in step.
        return (String) SPUtils.get(prefKeyPrefix + "_fontCode", "10001");
    }

    /**
     * 获取当前选中的字体名称
     *
     * @return 字体名称
     */
    public String getFontName() {
        return (String) SPUtils.get(prefKeyPrefix + "_fontName", "宋体");
    }


    /**
     * 在线下载字体资源文件
     *
     * @param value   下载链接
     * @param name    字体名称
     * @param download 下载回调
     */
    public void downloadFont(String value, String name, ExportCallback download) {
        // The file is saved under the given name inside the font folder. On success, the folders
        // are registered before the caller's onSuccess runs, so the font is usable by then.
        MediaDownloader.getInstance().downloadFile(value, CommonConfig.getFontPath(), name, new ExportCallback() {
            @Override
            public void onSuccess(String outputFile) {
                AppLogger.info("字体下载成功： " + outputFile);
                registerFonts();
                if (null != download) {
                    download.onSuccess(outputFile);
                }
            }

            @Override
            public void onError(String message) {
                AppLogger.info("下载失败：" + value);
                if (null != download) {
                    download.onError(message);
                }
            }
        });
    }


    /**
     * 设置当前选中的字体名称
     *
     * @param fontName 字体名称
     */
    public void setFontName(String fontName) {
        SPUtils.put(prefKeyPrefix + "_fontName", fontName);
    }


    /**
     * 注册系统字体目录和用户字体目录
     */
    public void registerFonts() {
        AppLogger.info("initRegisterFonts: from raw's ttf resource file");
        try {
            // The system folder comes first in the list, and the user folder holding downloaded
            // fonts comes second.
            String systemFontDir = "/system/fonts";
            String userFontDir = CommonConfig.getFontPath();
            // The empty map adds no font name mappings. Any failure is only logged, so the
            // caller's download still reports success.
            FFmpegKitConfig.setFontDirectoryList(BaseApplication.getInstance(), Arrays.asList(systemFontDir, userFontDir), Collections.<String,  String >emptyMap());
        } catch (Exception e) {
            AppLogger.error("registerFonts: exception:" + e);
        }
    }


    public String getName() {
        // Defaults to an empty string when nothing is stored.
        return (String) SPUtils.get(prefKeyPrefix + "_name", "");

    }

    public void setName(String name) {
        SPUtils.put(prefKeyPrefix + "_name", name);
    }
}
