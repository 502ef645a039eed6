/*
 * Holds the list of charge offers as ChargeInfo records and decides where to load it from: the
 * network, an encrypted cache file, or data read through FileUtil.readJson. onFileReady is the
 * entry point; it calls refreshIfNeeded, which fills chargeFilePath and both version fields before
 * requestCharges, loadFromFile or saveCharges can use them. Network results arrive later in a
 * callback, so chargeList may still be empty or stale right after a refresh. The same class also
 * answers VIP questions from a persisted flag and the status string in CommonSetting.
 */
package com.landevia.xzzj.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.Data;
import com.landevia.xzzj.tts.TTSData;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChargeManager extends FileCallback {
    /**
     * The live list that the network or cache loads replace; Gson can set it to null when its
     * input is empty or unreadable.
     */
    private List<ChargeInfo> chargeList = new ArrayList<>();
    private static final String CHARGE_KEY = "charge";
    /**
     * Filled only from the data read through FileUtil.readJson, and kept apart from chargeList, so
     * it never reflects network or cache contents.
     */
    private List<ChargeInfo> cachedList = new ArrayList<>();
    private Context context;
    private static ChargeManager instance;
    /**
     * Version reported by GrayControl, recorded as the local version after each successful load so
     * that later refreshes see it as current.
     */
    private int latestVersion = 0;
    private int localVersion = 0;
    private List<ChargeInfo> pendingList = new ArrayList<>();

    private String chargeFilePath;

    /**
     * Offline or on a failed request it prefers the cache file and otherwise decrypts the data
     * read through FileUtil.readJson. The fetch time is stored before the request is sent, so a
     * failed request still starts the two-hour wait in refreshIfNeeded.
     */
    private void requestCharges() {
        boolean result = Utils.isHasNet(context);
        if (result) {
            SPUtils.put("charge_time", System.currentTimeMillis() / 1000L);
            HttpRequestUtil.httpRequest(context, "1041", "", new FailableCallback() {
                @Override
                public void onSuccess(String msg) {
                    Gson gson = new Gson();
                    Data data = gson.fromJson(msg, Data.class);
                    chargeList = data.product;
                    CommonSetting.instance().setChargeVersion(latestVersion);
                    // The cache is written as one encrypted line, which is the format loadFromFile
                    // reads back line by line.
                    FileUtil.saveFile(chargeFilePath, Base64DES.encrypt(gson.toJson(chargeList), CHARGE_KEY),false);
                }

                @Override
                public void onFailed(String msg) {
                    File cachedFile = new File(chargeFilePath);
                    if (cachedFile.exists()) {
                        loadFromFile(cachedFile);
                    } else {
                        String json = FileUtil.readJson(context, "charge.data");
                        json = Base64DES.decrypt(json, CHARGE_KEY);
                        Gson gson = new Gson();
                        chargeList = gson.fromJson(json, new TypeToken<List<ChargeInfo>>() {
                        }.getType());
                    }
                }
            });
        } else {
            File file = new File(chargeFilePath);
            if (file.exists()) {
                loadFromFile(file);
            } else {
                String json = FileUtil.readJson(context, "charge.data");
                json = Base64DES.decrypt(json, CHARGE_KEY);
                Gson gson = new Gson();
                chargeList = gson.fromJson(json, new TypeToken<List<ChargeInfo>>() {
                }.getType());
            }
        }

    }

    /**
     * Each line is decrypted and parsed; a null list, or a first entry that serializes to "{}"
     * (nothing matched ChargeInfo's fields), makes the file count as unusable. Any exception is
     * swallowed and leaves chargeList as the last parse set it.
     */
    private void loadFromFile(File cachedFile) {
        try {
            InputStream in = new FileInputStream(cachedFile);
            InputStreamReader reader = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(reader);
            String line;
            while ((line = br.readLine()) != null) {
                Gson gson = new Gson();
                String decryptText = Base64DES.decrypt(line, CHARGE_KEY);
                chargeList = gson.fromJson(decryptText, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                if (null == chargeList) {
                    // The file is deleted before refetching, so an offline requestCharges falls
                    // through to the FileUtil.readJson data instead of calling back into this
                    // method.
                    cachedFile.delete();
                    requestCharges();
                    return;
                }
                if (gson.toJson(chargeList.get(0)).equals("{}")) {
                    cachedFile.delete();
                    requestCharges();
                    return;
                }
            }
            CommonSetting.instance().setChargeVersion(latestVersion);
            in.close();
        } catch (Exception e) {
        }
    }

    public static ChargeManager getInstance() {
        if (null == instance) {
            synchronized (ChargeManager.class) {
                if (null == instance) {
                    instance = new ChargeManager(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * A newer GrayControl version always forces a refetch. Otherwise the stored fetch time
     * decides: if it was written at 1000 s and it is now 8201 s, 7201 > 7200, so the cache is
     * dropped and refetched. Inside the window the cache is read only when chargeList is null or
     * empty.
     */
    private void refreshIfNeeded() {
        chargeFilePath = CommonConfig.getChargeFilePath();
        localVersion = CommonSetting.instance().getChargeVersion();
        latestVersion = GrayControl.getInstance().getChargeVersion();
        File cacheFile = new File(chargeFilePath);
        if (latestVersion > localVersion) {
            cacheFile.delete();
            requestCharges();
        } else {
            //2小时内不重新加载营销缓存配置文件。
            long cacheTimestamp = (long) SPUtils.get("charge_time", 0L);
            if ((System.currentTimeMillis() / 1000L - cacheTimestamp) > 2 * 60 * 60) {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                requestCharges();
            } else {
                if (null == chargeList || chargeList.size() == 0) {
                    if (cacheFile.exists()) {
                        loadFromFile(cacheFile);
                    } else {
                        requestCharges();
                    }
                }
            }
        }
    }

    /**
     * Loads and decrypts only when the list is null or empty; a non-empty result is reused on
     * later calls.
     */
    public List<ChargeInfo> getCachedCharges() {
        if (cachedList == null || cachedList.size() == 0) {
            String json = FileUtil.readJson(context, "charge.data");
            json = Base64DES.decrypt(json, CHARGE_KEY);
            Gson gson = new Gson();
            cachedList = gson.fromJson(json, new TypeToken<List<ChargeInfo>>() {
            }.getType());
        }
        return cachedList;
    }

    public ChargeManager(Context context) {
        this.context = context;
    }


    /**
     * The flag is sticky: once hasVipStatus has returned true, VIP_TYPE is stored as true and this
     * method keeps returning true even if the status string changes later.
     */
    public boolean isVip() {
        boolean isVip = (boolean) SPUtils.get("VIP_TYPE", false);
        if (!isVip) {
            if (hasVipStatus()) {
                SPUtils.put("VIP_TYPE", true);
                isVip = true;
            }
        }
        return isVip;
    }

    /**
     * Reads the status live on every call; only the exact string "1" counts as VIP.
     */
    public boolean hasVipStatus() {
        String vipStatus = CommonSetting.instance().getVipStatus();

        if (!StringUtil.isEmpty(vipStatus) && "1".equals(vipStatus)) {
            return true;
        }
        return false;
    }


    public boolean isVipEnabled() {
        return hasVipStatus();
    }
    /**
     * Needs chargeFilePath, which refreshIfNeeded sets, and records latestVersion so the next
     * refresh treats this data as current.
     */
    public void saveCharges(List<ChargeInfo> data) {
        this.chargeList = data;
        CommonSetting.instance().setChargeVersion(latestVersion);
        Gson gson = new Gson();
        FileUtil.saveFile(chargeFilePath, Base64DES.encrypt(gson.toJson(data), CHARGE_KEY),false);
    }

    /**
     * Overwrites isVip both ways, so a stale true on the TTSData is cleared when the status is not
     * "1".
     */
    public void applyVipFlag(TTSData ttsData) {
        if (ttsData == null) {
            return;
        }
        if (hasVipStatus()) {
            ttsData.isVip = true;
        } else {
            ttsData.isVip = false;
        }
    }

    public List<ChargeInfo> getChargeList() {
        return chargeList;
    }

    @Override
    public void onFileReady(String filePath) {
        refreshIfNeeded();

    }
}
