// Stand-in for the GSYVideoPlayer library (not served): one player option; kept for the record, android MediaPlayer has no such options.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    final int category;
    final String name;
    final int value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
