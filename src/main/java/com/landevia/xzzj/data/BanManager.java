/*
 * Keeps a ban record per user in Hawk storage: one map from user id to BanInfo, stored under
 * banKey. It also holds a token and a list of user ids, both only in memory. Every storage method
 * calls ensureHawkInit first, so callers need no setup step. showBanDialog raises the user's
 * violation count and marks the record banned once the count reaches the GrayControl threshold. It
 * then saves the record, shows a notice dialog with the count and posts a refresh event on RxBus.
 */
package com.landevia.xzzj.data;

import android.app.Activity;
import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.dialog.NoticeDialog;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BanManager {

    private static BanManager instance;
    /**
     * Static, and each constructor call sets it to the application context, which Hawk's
     * SharedPreferences storage is built from.
     */
    private static Context context;
    /**
     * Only held in memory and never written to Hawk, so it does not outlive the process.
     */
    private String token = null;
    public static String banKey = "banAccount";
    private List<String> userIds = new ArrayList<>();

    public BanManager() {
        context = BaseApplication.getInstance();
    }

    public static BanManager getInstance() {
        if (instance == null) {
            synchronized (BanManager.class) {
                if (instance == null)
                    instance = new BanManager();
            }
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns null when nothing has been stored under banKey yet, a case showBanDialog checks for.
     */
    public HashMap<String, BanInfo> getBanMap() {
        ensureHawkInit();
        return Hawk.get(banKey);
    }

    public boolean hasBanMap() {
        ensureHawkInit();
        return Hawk.contains(banKey);
    }

    public void clearBans() {
        ensureHawkInit();
        Hawk.remove(banKey);
    }


    public String getToken() {
        return token;
    }


    /**
     * Returns null both when no map exists yet and when the map has no entry for userid.
     */
    public BanInfo getBanInfo(String userid) {
        ensureHawkInit();
        if (Hawk.contains(banKey)) {
            HashMap<String, BanInfo> banMap = Hawk.get(banKey);
            if (banMap.containsKey(userid)) {
                return banMap.get(userid);
            }
        }
        return null;
    }

    /**
     * Reads the whole map, drops the entry and writes the whole map back; nothing is written when
     * the entry is absent.
     */
    public void removeBanInfo(String userid) {
        ensureHawkInit();
        if (Hawk.contains(banKey)) {
            HashMap<String, BanInfo> banMap = Hawk.get(banKey);
            if (banMap.containsKey(userid)) {
                banMap.remove(userid);
                Hawk.put(banKey, banMap);
            }
        }
    }

    public boolean hasToken() {
        if (StringUtil.isEmpty(getToken()))
            return false;
        else
            return true;
    }

    //初始化Hawk
    public void ensureHawkInit() {
        // Builds Hawk once per process with medium encryption over SharedPreferences; after that,
        // isBuilt is true and later calls do nothing.
        if (!Hawk.isBuilt()) {
            Hawk.init(context).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSharedPrefStorage(context))
                    .setLogLevel(LogLevel.NONE)//调试模式
                    .build();
        }
    }


    public void addUserIds(List<String> userId) {
        userIds.addAll(userId);
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public boolean hasUserIds() {
        if (userIds != null && !userIds.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Read-modify-write of the whole stored map: an existing entry for userid is replaced, and the
     * first save creates the map.
     */
    public void saveBanInfo(String userid, BanInfo banInfo) {
        ensureHawkInit();
        if (Hawk.contains(banKey)) {
            HashMap<String, BanInfo> banMap = Hawk.get(banKey);
            banMap.put(userid, banInfo);
            Hawk.put(banKey, banMap);
        } else {
            HashMap<String, BanInfo> banMap = new HashMap<>();
            banMap.put(userid, banInfo);
            Hawk.put(banKey, banMap);
        }
    }

    public void showBanDialog(Activity activity, String userid) {

        //保存数据
        HashMap<String, BanInfo> banMap = getBanMap();
        BanInfo banInfo = null;
        if (banMap == null) {
            banInfo = new BanInfo();
            banInfo.userid = userid;
            banInfo.number = "1";
        } else {
            banInfo = banMap.get(userid);
            if (banInfo == null) {
                banInfo = new BanInfo();
                banInfo.userid = userid;
                banInfo.number = "1";
            } else {
                // number is kept as a decimal string, so a stored "2" becomes "3"; a non-numeric
                // value makes parseInt throw NumberFormatException.
                banInfo.number = "" + (Integer.parseInt(banInfo.number) + 1);
            }
        }
        // With a threshold of 3, counts 1 and 2 give state "0", and a count of 3 or more gives
        // "1".
        if (Integer.parseInt(banInfo.number) < GrayControl.getInstance().getBanNum()) {
            banInfo.state = "0";
        } else {
            banInfo.state = "1";
        }
        saveBanInfo(userid, banInfo);
        int nums = Integer.parseInt(banInfo.number);
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.setNoticeType(2);
        noticeDialog.setViolationCount(nums);
        noticeDialog.show();

        // Tells subscribers of the "refresh" tag, with a "userinfo" payload, that the record
        // changed.
        RxBus.get().post("refresh", new WorkSessionData("userinfo"));
    }
}
