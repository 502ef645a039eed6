/*
 * Room entity for the MaterialBean table, also Serializable, describing one media material: type,
 * title, video and sample URLs, cover, duration, font size, a creation timestamp and a local path.
 * Two getters transform values on the way out: getDuration trims ".000" and getVideourl falls back
 * to sampleurl. equals and hashCode use the same five fields, which keeps the two consistent.
 */
package com.landevia.xzzj.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

@Entity(tableName = "MaterialBean")
public class DBMaterialBean implements Serializable {

    /**
     * With autoGenerate on, an id of 0 on insert means unset, so Room assigns the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordID")
    public int id;

    @ColumnInfo(name = "type")
    public String type;
    @ColumnInfo(name = "title")
    public String title;

    /**
     * Has no ColumnInfo, but Room still stores a public field, under the column name uploadUrl.
     */
    public String uploadUrl;

    @ColumnInfo(name = "videourl")
    public String videourl;
    @ColumnInfo(name = "corverurl")
    public String corverurl;
    @ColumnInfo(name = "duration")
    public String duration;//视频时长
    @ColumnInfo(name = "sampleurl")
    public String sampleurl;
    @ColumnInfo(name = "fontsize")
    public String fontsize;

    @ColumnInfo(name = "timeStamp")
    public long timeStamp = System.currentTimeMillis();

    @ColumnInfo(name = "localPath")
    public String localPath;

    public DBMaterialBean() {
    }

    public String getCorverurl() {
        return corverurl;
    }

    /**
     * duration must not be null, because replace is called on it. Every ".000" is removed, so
     * "12.000" becomes "12".
     */
    public String getDuration() {
        return duration.replace(".000","");
    }

    public String getFontsize() {
        return fontsize;
    }

    public int getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getSampleurl() {
        return sampleurl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideourl() {
        if (videourl != null && (videourl.startsWith("http://") || videourl.startsWith("https://"))) {
            return videourl;
        } else {
            return sampleurl;
        }
    }

    public void setCorverurl(String corverurl) {
        this.corverurl = corverurl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSampleurl(String sampleurl) {
        this.sampleurl = sampleurl;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    /**
     * Hashes id, type, title, videourl and sampleurl, the same fields equals compares. Changing
     * one of these while the object sits in a HashSet would leave it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.type, this.title, this.videourl, this.sampleurl);
    }

    /**
     * Prints the raw duration and videourl fields, not the transformed getter values.
     */
    @Override
    public String toString() {
        return "DBMaterialBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", videourl='" + videourl + '\'' +
                ", corverurl='" + corverurl + '\'' +
                ", duration='" + duration + '\'' +
                ", sampleurl='" + sampleurl + '\'' +
                ", fontsize='" + fontsize + '\'' +
                ", timeStamp=" + timeStamp +
                ", localPath='" + localPath + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the classes must match exactly, a subclass instance is never equal to a
        // DBMaterialBean.
        if (o == null || getClass() != o.getClass()) return false;
        DBMaterialBean bean = (DBMaterialBean) o;
        // Cover, duration, font size, timestamp, local path and uploadUrl are ignored, so two
        // records that differ only in those fields count as equal.
        return this.id == bean.id && Objects.equals(this.type, bean.type) && Objects.equals(this.title, bean.title) && Objects.equals(this.videourl, bean.videourl) && Objects.equals(this.sampleurl, bean.sampleurl);
    }
}
