// Stand-in for the GSYVideoPlayer library (not served): collects a player's settings and applies them in build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumbImageView;
    private String url;
    private String videoTitle;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        videoTitle = title;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Caching, gestures and rotation are not modelled; these settings are accepted as given. */
    public GSYVideoOptionBuilder setCacheWithPlay(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedOrientationUtils(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float value) {
        return this;
    }

    /**
     * GSYVideoPlayer's own build also applies the cache, gesture, rotation, lock and full-screen
     * settings; this one passes only the thumbnail, callback, URL and title to the player.
     */
    public void build(GSYBaseVideoPlayer player) {
        player.setThumbImageView(thumbImageView);
        player.setVideoAllCallBack(callBack);
        player.setUp(url, videoTitle);
    }
}
