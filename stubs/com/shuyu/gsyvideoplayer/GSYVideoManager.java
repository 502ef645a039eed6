// Stand-in for the GSYVideoPlayer library (not served): tracks the player now playing.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private static GSYBaseVideoPlayer current;
    private List<VideoOptionModel> optionModelList;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * The options are kept but reach no player, whereas the library applies them to its IJK
     * player.
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** Set by a player when it starts playing. */
    public static void setCurrent(GSYBaseVideoPlayer player) {
        current = player;
    }

    /** Leaves full screen if a player is in it; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        return current != null && current.backFromFull();
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
        current = null;
    }

    public static void onPause() {
        if (current != null) current.onVideoPause();
    }

    public static void onResume() {
        if (current != null) current.onVideoResume();
    }
}
