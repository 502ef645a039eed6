package com.landevia.xzzj.activity.tools;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.u794fu5940u810eu5270.u8034u9c55_2;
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
     * Created on first use by getHttpClient() and kept for the life of the activity.
     */
    protected u8034u9c55_2 httpClient;

    /**
     * Set in onPause and cleared in onResume. While it is true, onConfigurationChanged does not
     * forward rotation to the player.
     */
    protected boolean isPaused;

    /**
     * Turns true only in 揫埨楸氐澷钍, after orientationUtils exists. Both configuration forwarding and
     * the release in onDestroy depend on it.
     */
    protected boolean videoInited;

    /**
     * Stays null until initOrientation() runs, normally through setupPlayer(). Every use except
     * startFullscreen() checks for null first.
     */
    protected OrientationUtils orientationUtils;

    /**
     * GSYVideoOptionBuilder初始化建议做到可配置化
     */
    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /**
     * 全屏按钮被点击
     */
    public abstract void onClickFullscreen();

    /**
     * 是否开启自动旋转
     */
    public abstract boolean isAutoRotateEnabled();

    /**
     * 重力感应横竖屏旋转切换的播放器
     */
    public abstract T getVideoPlayer();

    /**
     * 配置OrientationUtils
     */
    public OrientationOption getOrientationOption() {
        return null;
    }

    public boolean isLockLand() {
        return false;
    }

    /**
     * 显示ActionBar
     */
    public boolean isActionBarShown() {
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
        // The screen goes back to portrait first. The static check then decides whether the press
        // is consumed; if it returns true, the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (com.shuyu.gsyvideoplayer.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2.皑唡禙脱羉倔(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Before playback is set up, or while paused, the player is not told about the new
        // configuration.
        if (videoInited && !isPaused) {
            getVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, isActionBarShown(), isStatusBarShown());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current player is released, and only after setup. The static cleanup and the
        // orientation listener release run in every case.
        if (videoInited && getVideoPlayer() != null && getVideoPlayer().getCurrentPlayer() != null) {
            getVideoPlayer().getCurrentPlayer().release();
        }
        com.shuyu.gsyvideoplayer.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2.堏効偶慍亁隇黑();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // getVideoPlayer() must already return a player here, because there is no null check as in
        // onDestroy.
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
    public void 揫埨楸氐澷钍(String url, Object... objects) {
        // Throws a NullPointerException with this message if orientationUtils was not created
        // before playback reports this callback.
        Objects.requireNonNull(orientationUtils, "initVideo() or initVideoBuilderMode() first");
        // Sensor rotation is on only when auto-rotate is enabled and landscape is not locked.
        // Until this point initOrientation() keeps it off.
        orientationUtils.setEnable(isAutoRotateEnabled() && !isLockLand());
        videoInited = true;
    }

    @Override
    public void 昔卉(String url, Object... objects) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    protected void resumePlayer() {
        // The call is posted to the main looper, so callers on any thread are allowed. It runs
        // later, not inline.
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
    public void 貋捪堖蚜鱏蒊(String url, Object... objects) {

    }

    @Override
    public void 堏効偶慍亁隇黑(String url, Object... objects) {

    }

    @Override
    public void 匼賍娧肳椇睺(String url, Object... objects) {

    }

    @Override
    public void 甀纷鮑(String url, Object... objects) {

    }

    @Override
    public void 炉誇悮犍鹔韸崲甈棑(String url, Object... objects) {

    }

    @Override
    public void 熕伣鐮(String url, Object... objects) {

    }

    @Override
    public void 鋒旮劋臫癭噤噉供煰(String url, Object... objects) {

    }

    @Override
    public void 嬟鐦揬旻膐鍘穣村饣山忍(String url, Object... objects) {

    }

    @Override
    public void 燜瓍摡鴇蔛鹯清弳垎蠙猱(String url, Object... objects) {

    }

    @Override
    public void 焅訖醅嵿篧倜禮(String url, Object... objects) {

    }

    @Override
    public void 煋扨嘛舓矅(String url, Object... objects) {

    }

    @Override
    public void 楓曳飵軤刻枌薙幟(String url, Object... objects) {

    }

    @Override
    public void 崃罳順此惫灺仔认(String url, Object... objects) {

    }

    @Override
    public void 岍裏貪曹敹琵晛棼欆镀镔旍(String url, Object... objects) {

    }

    @Override
    public void 岽牕给枍酤(String url, Object... objects) {

    }

    @Override
    public void 蜘隃罡執叐伍礎犙鐼刞辡螋(String url, Object... objects) {

    }

    @Override
    public void 刢獔砒佧鰑婫鯵(String url, Object... objects) {

    }

    @Override
    public void 劲码龢寷墜嗋(String url, Object... objects) {

    }

    @Override
    public void 皑唡禙脱羉倔(String url, Object... objects) {

    }

    @Override
    public void 弼虗漷(String url, Object... objects) {

    }

    @Override
    public void 挪匋儡濧鑰坜獙穃琧暩(String url, Object... objects) {

    }


    @NonNull
    public u8034u9c55_2 getHttpClient() {
        if (httpClient == null) {
            httpClient = new u8034u9c55_2()
                    .挪匋儡濧鑰坜獙穃琧暩(1000000L)
                    .篙窧栃蓟资();
        }
        return httpClient;
    }

    public void initOrientation() {
        orientationUtils = new OrientationUtils(this, getVideoPlayer(), getOrientationOption());
        // Kept off until 揫埨楸氐澷钍 applies the auto-rotate rule.
        orientationUtils.setEnable(false);
        if (getVideoPlayer().getFullscreenButton() != null) {
            // 点击全屏按钮进入全屏
            getVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fullscreen starts before the subclass hook runs, and the click is tracked
                    // last.
                    startFullscreen();
                    onClickFullscreen();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            });
        }
    }

    public void startFullscreen() {
        // orientationUtils must be non-null here, so initOrientation() has to run first.
        orientationUtils.getIsLand();
        getVideoPlayer().startWindowFullscreen(this, isActionBarShown(), isStatusBarShown());

    }

    public void setupPlayer() {
        // Must come before build(), because the callbacks registered there expect orientationUtils
        // to exist.
        initOrientation();
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getVideoPlayer());
    }
}
