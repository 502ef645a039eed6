/*
 * Holds a single dubbing work as plain public fields, and is Serializable so that it can be passed
 * between screens. It has two helpers: one estimates the export time from the duration, and one
 * builds the exported file's path.
 */
package com.landevia.xzzj.tts;

import com.landevia.xzzj.utils.CommonConfig;

import java.io.Serializable;

/**
 * One dubbing work (row of table TTSData): its text, audio files, share URLs and purchase state.
 */
public class TTSData implements Serializable {
    public int ID;
    public int type;
    public String text;
    public int textLength;
    public String title;
    public String desc;
    public String rawPcmFileName;
    public String mixPcmFileName;
    public String lrcFileName;
    public String voiceName;
    public String bgMusicName;
    public String time;
    /** Seconds of audio. */
    public double duration;
    public String ossMp3Url;
    public String ossLrcUrl;
    public String shareUrl;
    public boolean mp3Purchased;
    public boolean lrcPurchased;
    public boolean isVip;
    public String mp3worksName;
    public boolean isCash;
    public String orderId;

    /**
     * Expected encoding time shown while exporting, about a tenth of the audio length (at least
     * one second).
     */
    public String getEncodeDuration() {
        // Example: 95 s gives ceil(9.5) = 10, shown as "10秒". Durations of 0 or 5 s both give 1.
        return Math.max(1, (int) Math.ceil(duration / 10)) + "秒";
    }

    /**
     * The exported mp3 of the work under the works folder, or null when it has none.
     */
    public String getMp3worksPath() {
        // The file name is appended directly to the works folder path.
        return mp3worksName == null ? null : CommonConfig.getWorksPath() + mp3worksName;
    }
}
