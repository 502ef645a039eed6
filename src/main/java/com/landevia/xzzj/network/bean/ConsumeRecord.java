/*
 * Read-only model of one record; videoDuration and aiimgNum are strings and stay null when a reply
 * omits them.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** One consumption of duration or images. */
public class ConsumeRecord implements Serializable {
    private String consumeType;
    private String fromDesc;
    private String time;
    private String videoDuration;
    private String aiimgNum;

    public String getConsumeType() {
        return consumeType;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public String getTime() {
        return time;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getAiimgNum() {
        return aiimgNum;
    }
}
