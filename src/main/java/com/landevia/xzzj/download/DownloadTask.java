/*
 * A plain mutable record shared between the downloader and its listeners; DataCacheManager writes
 * the status and sizes from its network thread.
 */
package com.landevia.xzzj.download;

/**
 * One background-music file: where it comes from, where it is stored and how far its download
 * has got.
 */
public class DownloadTask {
    public enum SourceType {Raw, Store, Local}

    public enum DownloadStatus {Waiting, Downloading, Paused, Failed, Finished}

    public String id;
    public int score;
    public String name;
    public String url;
    /** Local file, without extension for downloaded tracks (the mp3 conversion adds ".mp3"). */
    public String path;
    public String size;
    public SourceType type = SourceType.Store;
    /** 0: cut the track's own file; otherwise the bundled one. */
    public int interval;
    public int position;
    /**
     * null until the first startDownload, which sets it to Waiting.
     */
    public DownloadStatus status;
    /**
     * Bytes written so far. Compare it with totalSize, which is -1 when the length is unknown.
     */
    public long completedSize;
    public long totalSize;
}
