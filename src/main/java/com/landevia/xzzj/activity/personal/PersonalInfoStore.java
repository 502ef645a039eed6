/*
 * Keeps lists of PersonalInfo records in Hawk, one whole list stored as a single value under each
 * string key. Every read and write first calls ensureInit, which builds Hawk on the application
 * context the first time it is needed, so callers need no setup. addPersonalInfo is built from the
 * get and save pair: it loads the list, appends a time-stamped entry and writes the list back.
 */
package com.landevia.xzzj.activity.personal;

import android.content.Context;

import com.landevia.baseutils.DateUtils.DateUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.network.bean.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoStore {

    /**
     * Static, but assigned in the constructor; because the constructor is public, each new
     * instance reassigns it to the application instance that ensureInit uses.
     */
    private static Context context;

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private volatile static PersonalInfoStore instance;

    public PersonalInfoStore() {
        context = BaseApplication.getInstance();
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static PersonalInfoStore getInstance() {
        if (instance == null) {
            synchronized (PersonalInfoStore.class) {
                if (instance == null) {
                    instance = new PersonalInfoStore();
                }
            }
        }
        return instance;
    }

    /**
     * These are public static and not final, so reassigning one at runtime changes which stored
     * list later calls read or write.
     */
    public static String snKey = "SN";
    public static String modelKey = "model";
    public static String androidIdKey = "AndroidID";
    public static String screenDisplayKey = "screen_display";
    public static String operatorName = "运营商";
    public static String androidIdName = "AndroidID";
    public static String osVersionName = "操作系统版本";
    public static String resolutionName = "分辨率";
    public static String oaidKey = "OAID";
    public static String oaidName = "OAID";
    public static String modelName = "硬件型号(Model)";
    public static String snName = "SN";
    public static String ipInfoKey = "ip_info";
    public static String ipInfoName = "IP信息";
    public static String loginIpName = "登录IP信息";
    public static String wifiStatusKey = "wifi_status";
    public static String inetAddressesKey = "getInetAddresses";
    public static String systemVersionKey = "system_version";
    public static String clipboardKey = "clipboard";
    public static String clipboardName = "剪切板";
    public static String appInstallName = "App安装信息";
    public static String packageInfoKey = "package_info";
    public static String phoneUserInfoKey = "userinfo_phone";
    public static String thirdUserInfoKey = "userinfo_third";
    public static String phoneLoginName = "手机号登录";
    public static String thirdLoginName = "三方登录";
    public static String systemLogKey = "system_log";
    public static String systemLogName = "系统日志";

    /**
     * A missing key yields a new empty list that is not stored until savePersonalInfos runs, so
     * callers can append to it without checking for absence.
     */
    public List<PersonalInfo> getPersonalInfos(String key) {
        ensureInit();
        List<PersonalInfo> personalInfos;
        if (Hawk.contains(key)) {
            personalInfos = Hawk.get(key);
        } else {
            personalInfos = new ArrayList<>();
        }

        return personalInfos;
    }

    public void savePersonalInfos(String key, List<PersonalInfo> personalInfos) {
        ensureInit();
        // Replaces the whole list under the key; it does not merge with what is already stored.
        Hawk.put(key, personalInfos);
    }

    /**
     * Appends a record of content collected now (the clipboard history, the logins). Reads, appends
     * and saves the whole list, so two records at the same time can lose one of them.
     */
    public void addPersonalInfo(String key, String content) {
        List<PersonalInfo> personalInfos = getPersonalInfos(key);
        PersonalInfo personalInfo = new PersonalInfo();
        // The display time is formatted from seconds, while timestamp keeps milliseconds.
        personalInfo.time = DateUtils.format((System.currentTimeMillis() / 1000) + "", "yyyy年MM月dd日  HH:mm:ss");
        personalInfo.content = content;
        personalInfo.timestamp = System.currentTimeMillis() + "";
        personalInfos.add(personalInfo);
        savePersonalInfos(key, personalInfos);
    }

    /**
     * Builds Hawk only when it is not already built, using MEDIUM encryption, SharedPreferences
     * storage and logging turned off; repeat calls cost only the isBuilt check.
     */
    public void ensureInit() {
        if (!Hawk.isBuilt()) {
            Hawk.init(context)
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSharedPrefStorage(context))
                    .setLogLevel(LogLevel.NONE)
                    .build();
        }
    }
}
