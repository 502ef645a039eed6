/*
 * Wraps SPUtils key-value storage behind one lazily created instance, giving each setting a typed
 * setter and getter pair. Each SPUtils read passes its own default, and several getters also check
 * contains or use a try/catch so that a missing or unreadable value falls back to that default.
 * Getters cast the stored object to the type their setter wrote, so a key has to be written
 * through its own setter. A few getters derive their result: voice-anchor fallbacks through
 * AnchorManager, a volume gain, a '#'-prefixed colour, and a background choice driven by the
 * UPLOAD_BG_IMG marker.
 */
package com.landevia.xzzj.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.landevia.xzzj.tts.Anchor;
import com.landevia.xzzj.tts.AnchorManager;

public class CommonSetting {

    private static final String TAG = "CommonSetting";
    /**
     * Created on the first call to instance() and never reset in this class.
     */
    private static CommonSetting mSelf;
    /**
     * Marker stored under BG_UNIQUE_NO meaning the user uploaded their own background image.
     * getVideoBgUniqueNo hides it, and getVideoBgUrl switches to VIDEO_BG_URL when it is present.
     */
    public static final String UPLOAD_BG_IMG = "上传背景";

    private CommonSetting() {
    }

    /**
     * Synchronized on the class, so concurrent first calls cannot create two instances.
     */
    public synchronized static CommonSetting instance() {
        if (mSelf == null) {
            mSelf = new CommonSetting();
        }
        return mSelf;
    }

    /**
     * 用户等级相关
     */
    public void setSeniorNum(String vaule) {
        // Stored as the raw string and parsed with Integer.parseInt on read, so the caller has to
        // pass a decimal integer string.
        SPUtils.put("SeniorNum", vaule);
    }

    public void setSeniorLimit(String vaule) {
        // An empty limit is stored as String.valueOf(Integer.MAX_VALUE), so it reads back as the
        // largest possible int while staying parseable by getSeniorLimit. The Original and AIWrite
        // limit setters follow the same rule.
        SPUtils.put("SeniorLimit", StringUtil.isEmpty(vaule) ? String.valueOf(Integer.MAX_VALUE) : vaule);
    }

    public void setOriginalNum(String vaule) {
        SPUtils.put("OriginalNum", vaule);
    }

    public void setOriginalLimit(String vaule) {
        SPUtils.put("OriginalLimit", StringUtil.isEmpty(vaule) ? String.valueOf(Integer.MAX_VALUE) : vaule);
    }

    public void setCompareTextNum(String vaule) {
        SPUtils.put("CompareNum", vaule);
    }

    public void setAIWriteNum(String vaule) {
        SPUtils.put("AIWriteNum", vaule);
    }

    public void setAIWriteLimit(String vaule) {
        SPUtils.put("AIWriteLimit", StringUtil.isEmpty(vaule) ? String.valueOf(Integer.MAX_VALUE) : vaule);
    }

    public int getSeniorNum() {
        // When the key is absent, the default "0" parses to 0. A saved string that is not a number
        // makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt((String) SPUtils.get("SeniorNum", "0"));
    }

    public int getSeniorLimit() {
        // Returns 0, not Integer.MAX_VALUE, if setSeniorLimit was never called. Only an explicit
        // empty value passed to the setter yields the largest int.
        return Integer.parseInt((String) SPUtils.get("SeniorLimit", "0"));
    }

    public int getOriginalNum() {
        return Integer.parseInt((String) SPUtils.get("OriginalNum", "0"));
    }

    public int getOriginalLimit() {
        return Integer.parseInt((String) SPUtils.get("OriginalLimit", "0"));
    }

    public int getCompareTextNum() {
        return Integer.parseInt((String) SPUtils.get("CompareNum", "0"));
    }

    public int getAIWriteNum() {
        return Integer.parseInt((String) SPUtils.get("AIWriteNum", "0"));
    }

    public int getAIWriteLimit() {
        return Integer.parseInt((String) SPUtils.get("AIWriteLimit", "0"));
    }


    public void setTextVolume(float volume) {
        // Stored as a float, so getTextVolume can cast it back to float.
        SPUtils.put("TextVolume", volume);
    }

    public float getTextVolume() {
        // Returns 0.5 when the key is absent; otherwise the stored Float is unboxed.
        return SPUtils.contains("TextVolume") ? (float) SPUtils.get("TextVolume", 0.5f) : 0.5f;
    }

    public void setSwapModelType(int code) {
        // Stored as an int, although the getter hands it back as a String.
        SPUtils.put("swapModelType", code);
    }

    public String getSwapModelType() {
        // Converts the stored int to its decimal string; when unset, 50 becomes "50".
        return "" + (int) SPUtils.get("swapModelType", 50);
    }

    public void setCameraFreeNums(int nums) {
        SPUtils.put("freeNum", nums);
    }

    public int getCameraFreeNums() {
        // The (int) cast requires that freeNum was written as an int by setCameraFreeNums.
        return (int) SPUtils.get("freeNum", 0);
    }

    public void setIsRetainFirst(String freeNum) {
        SPUtils.put("isRetainToday", freeNum);
    }

    public String getIsRetainFirst() {
        // Holds whatever string the caller stored, with "0" when the key is absent.
        return SPUtils.contains("isRetainToday") ? (String) SPUtils.get("isRetainToday", "0") : "0";
    }

    public void setIsTodayFirst(String free) {
        SPUtils.put("isToday", free);
    }

    public String getIsTodayFirst() {
        return SPUtils.contains("isToday") ? (String) SPUtils.get("isToday", "0") : "0";
    }

    /**
     * 配音
     */
    public void setVoiceLanguage(String vaule) {
        SPUtils.put("VoiceLanguage", vaule);
    }

    public String getVoiceLanguage() {
        return (String) SPUtils.get("VoiceLanguage", "zh");
    }

    public void setVoicePersonId(String vaule) {
        SPUtils.put("VoicePersonId", vaule);
    }

    public String getVoicePersonId() {
        String id;
        try {
            // Uses the default id "al_sijia" when the key is absent or the read throws, for
            // example when a value of another type is stored under this key.
            if (SPUtils.contains("VoicePersonId")) {
                id = (String) SPUtils.get("VoicePersonId", "al_sijia");
            } else {
                id = "al_sijia";
            }
        } catch (Exception e) {
            id = "al_sijia";
        }
        String newId = id;
        // Only the default id is substituted. If AnchorManager reports that anchor disabled and
        // holds at least one anchor, the first anchor's id is returned instead. A user-chosen id
        // is returned unchanged, and nothing is written back to storage.
        if (newId.equals("al_sijia") && !AnchorManager.instance().isSiJiaEnable && AnchorManager.instance().getAnchors().size() > 0) {
            newId = ((Anchor) AnchorManager.instance().getAnchors().get(0)).getDetail().getAnchor().getId();
        }
        return newId;
    }

    public void setVoicePersonName(String vaule) {
        // Null or empty input is stored as "". The getter's default name is therefore used only
        // when nothing was ever saved, not after an empty name is set.
        SPUtils.put("VoicePersonName", StringUtil.isEmpty(vaule) ? "" : vaule);
    }

    public String getVoicePersonName() {
        String name = (String) SPUtils.get("VoicePersonName", "思佳");
        String newName = name;
        // Applies the same substitution as getVoicePersonId, but matches on the default name and
        // returns the first anchor's name.
        if (newName.equals("思佳") && !AnchorManager.instance().isSiJiaEnable && AnchorManager.instance().getAnchors().size() > 0) {
            newName = ((Anchor) AnchorManager.instance().getAnchors().get(0)).getDetail().getAnchor().getName();
        }
        return newName;
    }

    public void setAnchorType(String vaule) {
        SPUtils.put("AnchorType", StringUtil.isEmpty(vaule) ? "" : vaule);
    }

    public String getAnchorType() {
        return (String) SPUtils.get("AnchorType", "");
    }

    public void setVoiceEmotion(String vaule) {
        SPUtils.put("VoiceEmotion", StringUtil.isEmpty(vaule) ? "" : vaule);
    }

    public String getVoiceEmotion() {
        return (String) SPUtils.get("VoiceEmotion", "");
    }

    public void setVoiceSpeed(int vaule) {
        // Stored as an int, while VoiceDegree is stored as a string; the getters differ
        // accordingly.
        SPUtils.put("VoiceSpeed", vaule);
    }

    public String getVoiceSpeed() {
        return "" + (int) SPUtils.get("VoiceSpeed", 50);
    }

    public void setVoiceDegree(String vaule) {
        SPUtils.put("VoiceDegree", StringUtil.isEmpty(vaule) ? "" : vaule);
    }

    public String getVoiceDegree() {
        // Returns the stored string, with "50" when the key is absent. An explicitly set empty
        // value comes back as "".
        return (String) SPUtils.get("VoiceDegree", "50");
    }

    public void setVoicePersonIcon(String vaule) {
        SPUtils.put("VoicePersonIcon", vaule);
    }

    public String getVoicePersonIcon() {
        return (String) SPUtils.get("VoicePersonIcon", "");
    }

    /**
     * 配音文本模板
     */
    public void setTextSamplesVersion(int vaule) {
        SPUtils.put("TextSamplesVersion", vaule);
    }

    public int getTextSamplesVersion() {
        // Starts at 0 when the key is absent, so any positive stored version compares higher.
        return (int) SPUtils.get("TextSamplesVersion", 0);
    }


    /**
     * 背景音乐
     */
    public void setBackgroundMusicName(String vaule) {
        SPUtils.put("BackgroundMusicName", vaule);
    }

    public String getBackgroundMusicName() {
        return SPUtils.contains("BackgroundMusicName") ? (String) SPUtils.get("BackgroundMusicName", "") : "";
    }

    public void setBackgroundMusicUrl(String vaule) {
        SPUtils.put("BackgroundMusicUrl", vaule);
    }

    public String getBackgroundMusicUrl() {
        return (String) SPUtils.get("BackgroundMusicUrl", "");
    }

    public void setBackgroundMusicVersion(int vaule) {
        SPUtils.put("BackgroundMusicVersion", vaule);
    }

    public int getBackgroundMusicVersion() {
        return (int) SPUtils.get("BackgroundMusicVersion", 0);
    }

    public void setBackgroundMusicPath(String vaule) {
        SPUtils.put("BackgroundMusicPath", vaule);
    }

    public String getBackgroundMusicPath() {
        return SPUtils.contains("BackgroundMusicPath") ? (String) SPUtils.get("BackgroundMusicPath", "") : "";
    }

    public void setBackgroundMusicPath2(String vaule) {
        // Any exception from the write is swallowed, and the caller gets no signal of it.
        try {
            SPUtils.put("BackgroundMusicPath2", vaule);
        } catch (Exception e) {
        }
    }

    public String getBackgroundMusicPath2() {
        String value = "";
        try {
            if (SPUtils.contains("BackgroundMusicPath2")) {
                value = (String) SPUtils.get("BackgroundMusicPath2", "");
            }
        } catch (Exception e) {
        }
        return value;
    }

    public void setBackgroundMusicVolume(int vaule) {
        try {
            SPUtils.put("BackgroundMusicVolume", vaule);
        } catch (Exception e) {
        }
    }

    public int getBackgroundMusicVolume() {
        // Falls back to 50 when the key is absent or the read throws.
        int value = 50;
        try {
            if (SPUtils.contains("BackgroundMusicVolume")) {
                value = (int) SPUtils.get("BackgroundMusicVolume", 50);
            }
        } catch (Exception e) {
        }
        return value;
    }

    public float getBackgroundMusicVolumeBackstage() {
        int backgroundMusicVolume = getBackgroundMusicVolume();
        // Maps the stored volume to a gain. Up to 50 it scales linearly (25 -> 0.5, 50 -> 1.0).
        // Above 50, each step adds 0.08, so 100 -> 1 + 50 * 0.08 = 5.0.
        return backgroundMusicVolume <= 50 ? backgroundMusicVolume / 50.0f : (backgroundMusicVolume - 50) * 0.08f + 1.0f;
    }

    //提取

    public void setExtractNums(int vaule) {
        SPUtils.put("extract_num", vaule);
    }

    public int getExtractNums() {
        // Returns 0 when the key is absent; otherwise the stored value must be an Integer for the
        // cast to work.
        return SPUtils.contains("extract_num") ? (int) SPUtils.get("extract_num", 0) : 0;
    }

    //摘要

    public void setSummaryNums(int vaule) {
        SPUtils.put("summary_num", vaule);
    }

    public int getSummaryNums() {
        return SPUtils.contains("summary_num") ? (int) SPUtils.get("summary_num", 0) : 0;
    }

    //写作

    public void setWriteNums(int vaule) {
        SPUtils.put("write_num", vaule);
    }

    public int getWriteNums() {
        return SPUtils.contains("write_num") ? (int) SPUtils.get("write_num", 0) : 0;
    }

    //消耗

    public void setConsumeNums(int vaule) {
        SPUtils.put("consume_num", vaule);
    }

    public int getConsumeNums() {
        return SPUtils.contains("consume_num") ? (int) SPUtils.get("consume_num", 0) : 0;
    }

    public void setOriginalNums(int vaule) {
        SPUtils.put("original_num", vaule);
    }

    public int getOriginalNums() {
        return SPUtils.contains("original_num") ? (int) SPUtils.get("original_num", 0) : 0;
    }

    public void setHignOriginalNums(int vaule) {
        SPUtils.put("hign_original_num", vaule);
    }

    public int getHignOriginalNums() {
        return SPUtils.contains("hign_original_num") ? (int) SPUtils.get("hign_original_num", 0) : 0;
    }

    //连续

    public void setContinueNums(int vaule) {
        SPUtils.put("continue_num", vaule);
    }

    public int getContinueNums() {
        return SPUtils.contains("continue_num") ? (int) SPUtils.get("continue_num", 0) : 0;
    }

    public void setExtractCopyNum(int number) {
        SPUtils.put("copy_num", number);
    }

    public int getExtractCopyNum() {
        return (int) SPUtils.get("copy_num", 0);
    }

    public int getChargeVersion() {
        // Returns 0 both when no version was saved and when the read throws.
        int value = 0;
        try {
            if (SPUtils.contains("rechargeVersion")) {
                value = (int) SPUtils.get("rechargeVersion", 0);
            }
        } catch (Exception e) {
        }
        return value;
    }

    public void setChargeVersion(int version) {
        SPUtils.put("rechargeVersion", version);
    }


    //是否显示下一步提示语
    public void setISShowNextTip(boolean isNext) {
        SPUtils.put("ISShowNextTip", isNext);
    }

    public boolean getISShowNextTip() {
        // Defaults to true, so the tip is shown until it is explicitly turned off.
        return (boolean) SPUtils.get("ISShowNextTip", true);
    }

    public void setVipStatus(String vipStatus) {
        SPUtils.put("VipStatus", vipStatus);
    }

    public String getVipStatus() {
        return SPUtils.contains("VipStatus") ? (String) SPUtils.get("VipStatus", "") : "";
    }

    public void setVipEndTime(String time) {
        SPUtils.put("VipEndTime", StringUtil.isEmpty(time) ? "" : time);
    }

    public String getVipEndTime() {
        return SPUtils.contains("VipEndTime") ? (String) SPUtils.get("VipEndTime", "") : "";
    }

    public void setIsSVipVoicePerson(String isSvip) {
        if (StringUtil.isEmpty(isSvip)) {
            isSvip = "0";
        }
        // Stored as a boolean. Only the exact string "1" stores true; null, empty and any other
        // value store false.
        SPUtils.put("IsSVipVoicePerson", isSvip.equals("1"));
    }

    public boolean getIsSVipVoicePerson() {
        return (boolean) SPUtils.get("IsSVipVoicePerson", false);
    }

    public void setFeedBackUrl(String url) {
        SPUtils.put("FeedBackUrl", url);
    }

    public String getFeedBackUrl() {
        return (String) SPUtils.get("FeedBackUrl", "");
    }

    public void setIsBackgroundMusic(boolean isBackgroundMusic) {
        SPUtils.put("IsBackgroundMusic", isBackgroundMusic);
    }

    public boolean getIsBackgroundMusic() {
        // Defaults to true when the user never toggled it.
        return SPUtils.contains("IsBackgroundMusic") ? (boolean) SPUtils.get("IsBackgroundMusic", true) : true;
    }

    public void setIsVoiceEmotion(boolean isVoiseEmotion) {
        SPUtils.put("IsVoiceEmotion", isVoiseEmotion);
    }

    public boolean getIsVoiceEmotion() {
        return (boolean) SPUtils.get("IsVoiceEmotion", false);
    }

    /**
     * 字幕
     */
    public void setIsSrt(boolean isSrt) {
        SPUtils.put("isSrt", isSrt);
    }

    public boolean getIsSrt() {
        // Subtitles are treated as on unless explicitly turned off.
        return (boolean) SPUtils.get("isSrt", true);
    }

    public void setSrtColor(String srtColor) {
        SPUtils.put("SrtColor", srtColor);
    }

    public String getSrtColor() {
        return (String) SPUtils.get("SrtColor", "FFFFFF");
    }

    public String getSrtColor2() {
        // Normalises the stored hex colour to a '#'-prefixed form. For example, "FFFFFF" becomes
        // "#FFFFFF", "#FF0000" stays unchanged, and an empty value becomes "#333333".
        String value = getSrtColor();
        if (StringUtil.isEmpty(value)) {
            value = "#333333";
        } else if (!value.startsWith("#")) {
            value = "#" + value;
        }
        return value;
    }

    public void setSrtSize(int srtSize) {
        Log.e("##############", "setSrtSize  srtSize==" + srtSize);
        SPUtils.put("SrtSize", srtSize);
    }

    public int getSrtSize() {
        // Returns 32 when no size was saved.
        return (int) SPUtils.get("SrtSize", 32);
    }

    public void setSrtPosition(int srtPosition) {
        SPUtils.put("SrtPosition", srtPosition);
    }

    public int getSrtPosition() {
        return (int) SPUtils.get("SrtPosition", 0);
    }

    public int getWaterMarkNum() {
        return (int) SPUtils.get("WaterMarkNum", 0);
    }

    public void setWaterMarkNum(int num) {
        SPUtils.put("WaterMarkNum", num);
    }

    public void setStrokeColor(String strokeColor) {
        SPUtils.put("StrokeColor", strokeColor);
    }

    public String getStrokeColor() {
        return (String) SPUtils.get("StrokeColor", "000000");
    }

    public void setStrokePosition(int strokePosition) {
        SPUtils.put("StrokePosition", strokePosition);
    }

    public int getStrokePosition() {
        return (int) SPUtils.get("StrokePosition", 0);
    }

    public void setVideoUrl(String url) {
        SPUtils.put("RealVideoUrl", url);
    }

    public String getVideoUrl() {
        return (String) SPUtils.get("RealVideoUrl", "");
    }

    public void setIsClipboardEnable(boolean isClipboardEnable) {
        SPUtils.put("IsClipboardEnable", isClipboardEnable);
    }

    public boolean getIsClipboardEnable() {
        // On Android 10 (Build.VERSION_CODES.Q) and later, returns false regardless of the stored
        // preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        return (boolean) SPUtils.get("IsClipboardEnable", true);
    }

    public void setVideoTimePosition(int videoTimePosition) {
        SPUtils.put("VideoTimePosition", videoTimePosition);
    }

    public int getVideoTimePosition() {
        return (int) SPUtils.get("VideoTimePosition", 0);
    }

    public void setVideoRadioPosition(int videoRadioPosition) {
        SPUtils.put("videoRadioPosition", videoRadioPosition);
    }

    public int getVideoRadioPosition() {
        return (int) SPUtils.get("videoRadioPosition", 0);
    }

    public void setIsVideoBg(boolean isBg) {
        SPUtils.put("IsVideoBg", isBg);
    }

    public boolean getIsVideoBg() {
        return (boolean) SPUtils.get("IsVideoBg", false);
    }


    public void setVideoBgUniqueNo(String unique) {
        SPUtils.put("BG_UNIQUE_NO", unique);
    }

    public String getVideoBgUniqueNo() {
        // With the background switch off, any stored id is ignored.
        if (!getIsVideoBg()) {
            return "";
        }
        String uniqueNo = (String) SPUtils.get("BG_UNIQUE_NO", "");
        // The upload marker is not a real id, so it yields "".
        if (TextUtils.equals(uniqueNo, UPLOAD_BG_IMG)) {
            return "";
        }
        return uniqueNo;
    }

    public String getVideoBgUrl() {
        if (!getIsVideoBg()) {
            ExtKt.loge(TAG,"未开启背景----返回空字符串");
            return "";
        }
        String videoBgUniqueNo = (String) SPUtils.get("BG_UNIQUE_NO", "");
        ExtKt.loge(TAG,"背景开启 校验 videoBgUniqueNo =" + videoBgUniqueNo);
        // Returns a URL only for the uploaded-image case; any other id yields "". This mirrors
        // getVideoBgUniqueNo, which returns the id in exactly the cases where this method returns
        // "".
        if (TextUtils.equals(videoBgUniqueNo, UPLOAD_BG_IMG)) {
            String bgUrl = (String) SPUtils.get("VIDEO_BG_URL", "");
            ExtKt.loge(TAG,"使用上传背景 VIDEO_BG_URL : " + bgUrl);
            return bgUrl;
        }
        ExtKt.loge(TAG,"没有使用上传背景 VIDEO_BG_URL : " );
        return "";
    }
}
