/*
 * Holds the dubbing voices in one shared instance, which reads the cached list from disk when it
 * is first used. getAnchorTypes decides from the stored version whether the cache can serve the
 * request or a download is needed. After a download it saves the version and reloads. The chosen
 * voice, speed and volume are written to CommonSetting, the picker's tab and row to SPUtils, and
 * the cache* positions stay in memory only.
 */
package com.landevia.xzzj.tts;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.manager.bean.AnchorDetail;
import com.landevia.xzzj.manager.bean.AnchorTypes;
import com.landevia.xzzj.network.rxhttp.RxHttp;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.SPUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The dubbing voices: the anchor list and its tabs (anchors.data from the configured URL, cached
 * under conf/ and refreshed when the server's AnchorDetailVersion is newer), the chosen anchor
 * with its speed and volume, and the list positions the picker restores.
 */
public class AnchorManager {
    private static AnchorManager instance;
    /** Whether the default voice "al_sijia" is among the loaded anchors. */
    public boolean isSiJiaEnable;
    /**
     * Replaced as a whole by load() and never changed in place. Until a list has loaded it is
     * empty, not null.
     */
    private List<Anchor> anchors = new ArrayList<>();
    private AnchorTypes types;
    private boolean anchorDisable;
    /**
     * Kept in memory only, so they start at 0 in each new process, unlike the positions in
     * setAnchorPosition.
     */
    private int cacheSelectedTabPosition, cacheListPosition, cachePlayTabPosition;

    public interface ILoadListener<T> {
        void onLoadFinish(T data);
    }

    /** Content of anchors.data: the tabs ("items") and the anchors. */
    private static class AnchorData extends AnchorTypes {
        List<AnchorDetail> anchors;
    }

    public static synchronized AnchorManager instance() {
        if (instance == null) {
            instance = new AnchorManager();
            // load() runs once, when the instance is created. Later refreshes come only through
            // getAnchorTypes.
            instance.load();
        }
        return instance;
    }

    private static String dataPath() {
        return CommonConfig.getConfPath() + "anchors.data";
    }

    /**
     * A missing or unparsable file, or one without an anchors array, throws inside the try. The
     * earlier list, flag and tabs then stay unchanged.
     */
    private synchronized void load() {
        try {
            String json = new String(Files.readAllBytes(new File(dataPath()).toPath()), StandardCharsets.UTF_8);
            AnchorData data = new Gson().fromJson(json, AnchorData.class);
            List<Anchor> list = new ArrayList<>();
            boolean sijia = false;
            for (AnchorDetail detail : data.anchors) {
                list.add(new Anchor(detail));
                sijia |= "al_sijia".equals(detail.getAnchor().getId());
            }
            // The fields are set only after the whole file has been read, so a failure halfway
            // never leaves a partial list.
            anchors = list;
            isSiJiaEnable = sijia;
            types = data;
        } catch (Exception e) {
            // No cached list yet.
        }
    }

    /**
     * Delivers the tabs on the main thread, downloading anchors.data first when the cache is
     * missing or older than the server's version.
     */
    public void getAnchorTypes(ILoadListener<AnchorTypes> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        int version = GrayControl.getInstance().getAnchorDetailVersion();
        // The cache is used when the tabs are loaded and the stored version has reached the
        // server's. Example: stored 3 and server 3 means no download, while server 4 means the
        // file is fetched again.
        if (types != null && (int) SPUtils.get("AnchorDetailVersion", 0) >= version) {
            main.post(() -> listener.onLoadFinish(types));
            return;
        }
        new File(CommonConfig.getConfPath()).mkdirs();
        // The file is downloaded to a temporary path and copied over the cache only on success. A
        // failed download therefore leaves the old anchors.data in place.
        String tmp = dataPath() + ".tmp";
        RxHttp.get(RxHttpUtils.host(GrayControl.getInstance().getAnchorDetailUrl())).setFilePath(tmp).execute(path -> {
            // The steps go in this order: copy, then record the version, then reload, so the
            // in-memory list matches the file the version refers to.
            FileUtil.copyFile(tmp, dataPath());
            SPUtils.put("AnchorDetailVersion", version);
            load();
            listener.onLoadFinish(types);
        }, e -> listener.onLoadFinish(types));
    }

    public List<Anchor> getAnchors() {
        return anchors;
    }

    public List<Anchor> getShowAnchorsByType(String type) {
        List<Anchor> list = new ArrayList<>();
        for (Anchor anchor : anchors) {
            // A null type matches nothing and yields an empty list.
            if (type != null && type.equals(anchor.getDetail().getAnchor().getType())) list.add(anchor);
        }
        return list;
    }

    public Anchor getAnchorByName(String name) {
        for (Anchor anchor : anchors) {
            if (anchor.getDetail().getAnchor().getName().equals(name)) return anchor;
        }
        return null;
    }

    /**
     * Makes the anchor the voice of new dubbing work.
     */
    public void setCurrentAnchor(Anchor anchor) {
        AnchorDetail.AnchorBean bean = anchor.getDetail().getAnchor();
        CommonSetting.instance().setVoicePersonId(bean.getId());
        CommonSetting.instance().setVoicePersonName(bean.getName());
        CommonSetting.instance().setVoiceLanguage(bean.getLg());
        CommonSetting.instance().setVoicePersonIcon(bean.getIcon());
        CommonSetting.instance().setIsSVipVoicePerson(bean.isSVip() ? "1" : "0");
    }

    public void setAnchorDisable(boolean disable) {
        anchorDisable = disable;
    }

    /** Speed in percent (50 = normal). */
    public int getAnchorSpeed() {
        // The setting is stored as text and parsed on each read.
        return Integer.parseInt(CommonSetting.instance().getVoiceSpeed());
    }

    public void setAnchorSpeed(int speed) {
        CommonSetting.instance().setVoiceSpeed(speed);
    }

    /** Volume in percent. */
    public int getAnchorVolume() {
        return (int) (CommonSetting.instance().getTextVolume() * 100);
    }

    public void setAnchorVolume(int volume) {
        // Stored as a fraction. Example: 75 becomes 0.75.
        CommonSetting.instance().setTextVolume(volume / 100f);
    }

    /** Tab and row of the chosen anchor in the picker. */
    public void setAnchorPosition(int tabPos, int listPos) {
        // Persisted through SPUtils, so unlike the cache* positions it survives a restart.
        SPUtils.put("AnchorTabPos", tabPos);
        SPUtils.put("AnchorListPos", listPos);
    }

    public int getAnchorTabPos() {
        return (int) SPUtils.get("AnchorTabPos", 0);
    }

    public int getAnchorListPos() {
        return (int) SPUtils.get("AnchorListPos", 0);
    }

    public int getCacheSelectedTabPosition() {
        return cacheSelectedTabPosition;
    }

    public void setCacheSelectedTabPosition(int position) {
        cacheSelectedTabPosition = position;
    }

    public int getCacheListPosition() {
        return cacheListPosition;
    }

    public void setCacheListPosition(int position) {
        cacheListPosition = position;
    }

    public int getCachePlayTabPosition() {
        return cachePlayTabPosition;
    }

    public void setCachePlayTabPosition(int position) {
        cachePlayTabPosition = position;
    }
}
