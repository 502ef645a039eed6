/*
 * Places a video on top of a background image and encodes the result with libx264, copying the
 * audio. The constructor first checks that both input files exist, failing with code -1001 and
 * returning before any command is built. bgScale then picks between a fixed 720x1280 layout and
 * one whose size and positions come from the caller's values. Both branches store the command in
 * the inherited field. They run it synchronously when the callback is null, or asynchronously with
 * the destination path reported on exit code zero.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.utils.AppLogger;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

public class VideoBackgroundOverlay extends FFmpegTask {

    public VideoBackgroundOverlay(String videoPath,
                                  String imgPath,
                                  String dstVideoPath,
                                  float x,
                                  float y,
                                  float backWidth,
                                  float backHeight,
                                  float borderWidth,
                                  float borderHeight,
                                  float borderW,
                                  float borderH,
                                  float bgScale,
                                  FfmpegCallback callback) {
        // On a missing input the callback, if any, is told at once from inside the constructor,
        // and nothing is run.
        if (StringUtil.isEmpty(videoPath) || !FileUtil.isExist(videoPath)) {
            reportError("视频丢失");
            if (callback != null) {
                callback.onFailed(-1001, "视频丢失");
            }
            return;
        }
        if (StringUtil.isEmpty(imgPath) || !FileUtil.isExist(imgPath)) {
            AppLogger.log("imagePath:: " + imgPath);
            reportError("背景图丢失");
            if (callback != null) {
                callback.onFailed(-1001, "背景图丢失");
            }
            return;
        }

        // This is an exact float comparison: only a bgScale of exactly zero takes the fixed
        // layout, and any other value, negatives included, uses the caller's geometry.
        if (bgScale == 0) {
            overlayFixed(videoPath, imgPath, dstVideoPath, callback);
        } else {
            overlayScaled(videoPath, imgPath, dstVideoPath, x, y, backWidth, backHeight, borderWidth, borderHeight, borderW, borderH, callback);
        }
    }

    private void overlayFixed(String videoPath,
                              String imgPath,
                              String dstVideoPath,
                              FfmpegCallback callback) {
        // The background is scaled to 1280 high keeping its aspect (-1), and the video's centre
        // 720x720 square is cut out and centred on it. The whole frame is then scaled to 720x1280.
        String cmd = String.format(
                "-i \"%s\" -i \"%s\" -filter_complex " +
                        "\"[1:v]scale=-1:1280,setsar=1[bg]; " +
                        "[0:v]crop=720:720:(in_w-720)/2:(in_h-720)/2[cropped]; " +
                        "[bg][cropped]overlay=x=(W-w)/2:y=(H-h)/2,scale=720:1280\" " +
                        "-c:a copy -pix_fmt yuvj420p -c:v libx264 -threads 8 " +
                        "-c:a copy -y \"%s\"",
                videoPath, imgPath, dstVideoPath);

        this.command = cmd;
        if (callback == null) {
            runSync(null, cmd);
        } else {
            runAsync((rc, output) -> {
                if (rc == 0) {
                    callback.onSuccess(rc, dstVideoPath);
                } else {
                    callback.onFailed(rc, "添加失败");
                }
            },cmd);
        }
    }


    private void overlayScaled(String videoPath,
                               String imgPath,
                               String dstVideoPath,
                               float x,
                               float y,
                               float backWidth,
                               float backHeight,
                               float borderWidth,
                               float borderHeight,
                               float borderW,
                               float borderH,
                               FfmpegCallback callback) {
        //视频
        int[] intArray = Utils.getVideoWidthHeight(videoPath);
        int videoWidth = intArray[0];
        int videoHeight = intArray[1];
        AppLogger.log("videoWidth = " + videoWidth + "videoHeight = " + videoHeight);
        // Background size: even width, 9:16 height rounded up to even
        float bgWidth = borderW % 2 != 0 ? (borderW + 1) : borderW;
        float bgHeight = (int) ((1f * bgWidth / 9) * 16);
        bgHeight = bgHeight % 2 != 0 ? (bgHeight + 1) : bgHeight;

        String scale = bgWidth + ":" + bgHeight;

        double ratioX, ratioY;

        ratioX = bgWidth / (double) videoWidth;
        ratioY = bgHeight / (double) videoHeight;

        double scaleFactor = Math.min(ratioX, ratioY);
        int newVideoWidth = (int) (videoWidth * scaleFactor);
        int newVideoHeight = (int) (videoHeight * scaleFactor);

        AppLogger.log("newVideoWidth = " + newVideoWidth + "newVideoHeight = " + newVideoHeight);

        String cmd;

        // The crop takes a borderWidth x borderHeight region whose top-left corner is
        // backWidth*borderW, backHeight*borderH, and places it at x*bgWidth, y*bgHeight, so x and
        // y act as fractions of the background. For example, x 0.5 with bgWidth 722 puts it at
        // 361.0. Floats go in through %s, so every value keeps its decimal part.
        cmd = String.format(
                "-i \"%s\" -i \"%s\" -filter_complex " +
                        "\"[1:v]scale=%s,setsar=1[bg];" +
                        "[0:v]crop=%s:%s:%s:%s[cropped];" +
                        " [bg][cropped]overlay=x=%s:y=%s\" " +
                        "-c:a copy -pix_fmt yuvj420p -c:v libx264 " +
                        "-preset ultrafast -y \"%s\"",
                videoPath, imgPath, scale, borderWidth, borderHeight, backWidth * borderW, backHeight * borderH, x * bgWidth, y * bgHeight, dstVideoPath);


        this.command = cmd;
        if (callback == null) {
            runSync(null, cmd);
        } else {
            runAsync((rc, output) -> {
                if (rc == 0) {
                    callback.onSuccess(rc, dstVideoPath);
                } else {
                    callback.onFailed(rc, "添加失败");
                }
            },cmd);
        }
    }
}
