/*
 * Base activity for pages that embed a GSY video player in detail mode. Subclasses supply the
 * player and its option builder. setupPlayer first creates orientationUtils through
 * initOrientation, then builds the player with this activity as its callback listener. Pause and
 * resume are forwarded to the current player and to orientationUtils, and isPaused tracks that
 * state. onPrepared turns rotation on and sets videoInited, which gates configuration forwarding
 * and the release of the current player. Back and quit-fullscreen ask for portrait again, and most
 * callbacks are empty hooks for subclasses to override.
 */
package com.landevia.xzzj.activity.tools;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.request.RequestOptions;
import com.landevia.xzzj.BaseActivity;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationOption;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Objects;

/**
 * Detail模式的Activity基类，需要Detail模式的页面直接继承此类即可。
 */

public abstract class GSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends BaseActivity implements VideoAllCallBack {

    /**
     * Glide options built lazily by getHttpClient and kept after the first call.
     */
    protected RequestOptions httpClient;

    /**
     * Set last in onPause and cleared last in onResume; while it is true, onConfigurationChanged
     * does not reach the player.
     */
    protected boolean isPaused;

    /**
     * Turns true only in onPrepared, after orientationUtils exists. Both configuration forwarding and
     * the release in onDestroy depend on it.
     */
    protected boolean videoInited;

    /**
     * Created by initOrientation and null until then, hence the null checks in the lifecycle and
     * back handlers; onPrepared requires it.
     */
    protected OrientationUtils orientationUtils;

    /**
     * GSYVideoOptionBuilder初始化建议做到可配置化
     */
    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /**
     * 全屏按钮被点击
     */
    public void onClickFullscreen() {
    }

    /**
     * 是否开启自动旋转
     */
    public boolean isAutoRotateEnabled() {
        // onPrepared enables gravity rotation only when this returns true and isLockLand returns
        // false.
        return false;
    }

    /**
     * 重力感应横竖屏旋转切换的播放器
     */
    public abstract T getVideoPlayer();

    /**
     * 配置OrientationUtils
     */
    public OrientationOption getOrientationOption() {
        // Handed unchanged to the OrientationUtils constructor in initOrientation.
        return null;
    }

    /**
     * When true, rotation stays disabled in onPrepared even if isAutoRotateEnabled returns true.
     */
    public boolean isLockLand() {
        return false;
    }

    /**
     * 显示ActionBar
     */
    public boolean isActionBarShown() {
        // This flag and isStatusBarShown are passed to the player both when it enters window
        // fullscreen and on configuration changes.
        return true;
    }

    /**
     * 显示StatusBar
     */
    public boolean isStatusBarShown() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            // Portrait is requested before the fullscreen check below, so it happens on every back
            // press once orientationUtils exists.
            orientationUtils.backToProtVideo();
        }
        // If the manager reports that it left a window fullscreen, the press is consumed and the
        // activity stays open; otherwise the default back behaviour runs.
        if (com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forwarded only after onPrepared and while not paused, so the orientationUtils passed
        // here is non-null.
        if (videoInited && !isPaused) {
            getVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, isActionBarShown(), isStatusBarShown());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current player is released only once a video has been prepared; releaseAllVideos
        // below runs in every case.
        if (videoInited && getVideoPlayer() != null && getVideoPlayer().getCurrentPlayer() != null) {
            getVideoPlayer().getCurrentPlayer().release();
        }
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getVideoPlayer().getCurrentPlayer().onVideoPause();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(true);
        }
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getVideoPlayer().getCurrentPlayer().onVideoResume();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(false);
        }
        isPaused = false;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Throws NullPointerException when initOrientation has not run yet; setupPlayer guarantees
        // that order.
        Objects.requireNonNull(orientationUtils, "initVideo() or initVideoBuilderMode() first");
        orientationUtils.setEnable(isAutoRotateEnabled() && !isLockLand());
        videoInited = true;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    protected void resumePlayer() {
        // Posts to the main looper so any thread can call this; the resume runs later, not before
        // this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getVideoPlayer().getCurrentPlayer().onVideoResume();
            }
        });
    }

    protected void pausePlayer() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getVideoPlayer().getCurrentPlayer().onVideoPause();
            }
        });
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }


    @NonNull
    public RequestOptions getHttpClient() {
        if (httpClient == null) {
            // Asks Glide for the video frame at 1,000,000 microseconds, that is one second in,
            // center-cropped.
            httpClient = new RequestOptions()
                    .frame(1000000L)
                    .centerCrop();
        }
        return httpClient;
    }

    public void initOrientation() {
        orientationUtils = new OrientationUtils(this, getVideoPlayer(), getOrientationOption());
        // Kept off until onPrepared applies the auto-rotate rule.
        orientationUtils.setEnable(false);
        // If the player has no fullscreen button, no click handler is installed.
        if (getVideoPlayer().getFullscreenButton() != null) {
            // 点击全屏按钮进入全屏
            getVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fullscreen starts before the subclass hook runs, and the click is reported
                    // for tracking last.
                    startFullscreen();
                    onClickFullscreen();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            });
        }
    }

    public void startFullscreen() {
        orientationUtils.getIsLand();
        getVideoPlayer().startWindowFullscreen(this, isActionBarShown(), isStatusBarShown());

    }

    public void setupPlayer() {
        // Must come before build so that orientationUtils exists when the built player fires
        // onPrepared.
        initOrientation();
        // Registering this activity as the VideoAllCallBack is what routes onPrepared and
        // onQuitFullscreen here.
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getVideoPlayer());
    }
}
