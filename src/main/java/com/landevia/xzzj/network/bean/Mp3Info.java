/*
 * Holder of one audio file's metadata and address. Artist and createTime have only getters, so
 * they come from deserialization or stay null. Title, duration, file name, size and url can be
 * changed after creation.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A local or online audio file. */
public class Mp3Info implements Serializable {
    private String title;
    private String artist;
    private String createTime;
    private long duration;
    private String fileName;
    private String fileSize;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Overload for int arguments, which Java picks for an int literal. The value widens to long,
     * so setDuration(90) and setDuration(90L) store the same 90.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
