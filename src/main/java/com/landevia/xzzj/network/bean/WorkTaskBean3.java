/*
 * Read-only task record filled by deserialization, except taskName, which has a setter, and
 * taskProgress, a public string. The int status drives both state helpers: 0 is failure, 1 is
 * finished, and 2 or 3 is still in progress. Any other value matches neither helper.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A video work task (status 1 finished). */
public class WorkTaskBean3 implements Serializable {
    /**
     * Public and kept as a string, so a caller can write progress text straight into it.
     */
    public String taskProgress;
    private String id;
    private String taskName;
    private int taskType;
    private int status;
    private String message;
    private String result;
    private String coverUrl;
    private String createTime;
    private String ctag;
    private int videoWidth;
    private int videoHeight;

    public String getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCtag() {
        return ctag;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Status 0 is failure. */
    public boolean isError() {
        return status == 0;
    }
    
    /** Still in the making: generating (2) or queued (3); the list and detail screens read it so. */
    public boolean isNotGenerating() {
        // Status 2 or 3 gives true, and 0 or 1 gives false, so isError and this method never hold
        // at once.
        return status == 2 || status == 3;
    }
}
