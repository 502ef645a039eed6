/*
 * Room row of one work; the path getters derive per-work cache file names from workID, so they
 * give distinct paths only after insert has assigned the id.
 */
package com.landevia.xzzj.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.utils.CommonConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Room entity of table WorkInfo: one video work with its inputs (images, tts, bgm, subtitles) and
 * the paths of its compose steps. imagesUrl holds a JSON array of image URLs or local paths.
 */
@Entity(tableName = "WorkInfo")
public class DBWorkInfo {
    @PrimaryKey(autoGenerate = true)
    public long workID;
    public long timeStamp = System.currentTimeMillis();
    public String field;
    public String keyField;
    public String imagesUrl;
    public String imageLocal;
    public String videoLocal;
    public String mp3Url;
    public String srtUrl;
    public String txt;
    public String mainIdea;
    public String title;
    public String userId;
    public String status;
    public String imageSavePath;
    public String ttsSavePath;
    public String anchorId;
    public String anchorName;
    public String anchorSpeed;
    public String anchorVolume;
    public String bgmPath;
    public String bgmVolume;
    public float videoRatio;
    public String resolution;
    public String videoSubtitle;
    public String videoSubtitlePosition;
    public String videoSubtitleColor;
    public String videoSubtitleSize;
    public String mp4CachePath;
    public String mp4ExportPath;
    /**
     * Defaults: 25 frames per second and type -1 until set.
     */
    public int frameRate = 25;
    public int type = -1;
    public String error;
    public String bgmTemplate;

    public List<String> getImages() {
        // Null or empty gives an empty list; otherwise Gson parses the JSON, e.g.
        // ["a.jpg","b.jpg"] gives two entries, and malformed text throws.
        if (imagesUrl == null || imagesUrl.isEmpty()) return new ArrayList<>();
        return new Gson().fromJson(imagesUrl, new TypeToken<List<String>>() {}.getType());
    }

    public String getSaveImagePath() {
        // A stored path wins; otherwise e.g. workID 42 gives the temp image root followed by 42/.
        return imageSavePath != null ? imageSavePath : CommonConfig.getCacheTempImagePath() + workID + "/";
    }

    public String getSaveTtsPath() {
        return ttsSavePath != null ? ttsSavePath : CommonConfig.getCacheTempTtsPath() + workID + "/";
    }

    /**
     * Likewise an explicit mp4CachePath overrides the derived works root plus workID plus .mp4.
     */
    public String getWorksCachePath() {
        return mp4CachePath != null ? mp4CachePath : CommonConfig.getWorksCachePath() + workID + ".mp4";
    }

    /**
     * These intermediate video paths are always derived and cannot be overridden; each step of
     * work 42 gets its own suffix, such as 42_transfer.mp4.
     */
    public String getWorksCacheTransferPath() {
        return CommonConfig.getCacheTempVideoPath() + workID + "_transfer.mp4";
    }

    public String getWorksCacheSrtMp4Path() {
        return CommonConfig.getCacheTempVideoPath() + workID + "_srt.mp4";
    }

    public String getWorksCacheVideoBackdropMp4Path() {
        return CommonConfig.getCacheTempVideoPath() + workID + "_backdrop.mp4";
    }

    public String getZoomAndBlackBoxVideoMp4Path() {
        return CommonConfig.getCacheTempVideoPath() + workID + "_zoom.mp4";
    }
}
