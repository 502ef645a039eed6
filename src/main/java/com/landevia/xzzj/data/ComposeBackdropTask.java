/*
 * Decides, once the preceding media step succeeds, whether a video backdrop is laid over the
 * subtitled video. The backdrop comes from the work's template JSON. Only a non-blank local path
 * to an existing file starts an overlay, whose result reaches the repository through a
 * ComposeBackdropCallback built on this task. In every other case the step counts as finished, and
 * the repository's success handling runs at once with this step's code.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.media.MediaTaskFactory;
import com.landevia.xzzj.network.bean.DBWorkInfo;
import com.landevia.xzzj.network.bean.VideoBackdropBean;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;

/**
 * 字幕合成后的回调：作品带视频背景模板且背景文件存在时叠加视频背景，
 * 背景文件丢失时上报错误并直接进入合成成功处理
 */
class ComposeBackdropTask implements FfmpegCallback {

    final InspirationRepository repository;
    final DBWorkInfo info;
    final FailableCallback callback;

    ComposeBackdropTask(InspirationRepository r, DBWorkInfo i, FailableCallback cb) {
        this.repository = r;
        this.info = i;
        this.callback = cb;
    }

    @Override
    public void onSuccess(int code, String reason) {
        if (StringUtil.isNotBlank(info.bgmTemplate)) {
            VideoBackdropBean bean = GsonUtils.jsonToBean(info.bgmTemplate, VideoBackdropBean.class);
            // A template whose file is gone is reported as an error but still ends in success, so
            // the composition finishes without a backdrop.
            if (StringUtil.isNotBlank(bean.getLocalPath()) && FileUtil.isExist(bean.getLocalPath())) {
                // Input is the subtitled MP4 cache file and output is the backdrop MP4 cache file;
                // the overlay, not this method, then decides between success and failure.
                MediaTaskFactory.createVideoOverlayDefault(
                        info.getWorksCacheSrtMp4Path(),
                        bean.getLocalPath(),
                        info.getWorksCacheVideoBackdropMp4Path(), 0,
                        new ComposeBackdropCallback(this));
            } else {
                repository.reportError("视频背景丢失");
                EventTracker.getInstance().trackEvent("视频合成", "", repository.work);
                repository.onComposeSuccess(info, callback, code);
            }
        } else {
            EventTracker.getInstance().trackEvent("视频合成", "", repository.work);
            repository.onComposeSuccess(info, callback, code);
        }
    }

    @Override
    public void onFailed(int code, String reason) {
        EventTracker.getInstance().trackEvent("视频合成", "视频合成失败", repository.work);
        repository.onComposeFailed(info, callback, code, reason);
    }
}
