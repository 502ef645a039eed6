/*
 * Gathers media operations behind static methods: most build and return an FFmpeg-based task
 * object, forwarding the caller's arguments, sometimes reordered or with fixed literals added,
 * while the rest probe files directly. A task constructor may start work at once, as
 * VideoTrackExtractor's does, so calling a create method can already begin processing. Resolution
 * comes from a synchronous FFprobe run and duration from an Android MediaPlayer. allSameResolution
 * chains resolution probes across a list. No state is kept between calls, and cancelAll acts
 * through FFmpegKit itself rather than through any returned task.
 */
package com.landevia.xzzj.media;

import android.media.MediaPlayer;
import android.util.Pair;

import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.FFprobeSession;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.media.callback.FfmpegCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaTaskFactory {
    public static final int FAILURE_CODE = 255 - 67;
    /**
     * Matches the return code 0 that VideoTrackExtractor treats as success.
     */
    public static final int SUCCESS_CODE = 0;

    public static VideoBackgroundOverlay createVideoOverlay(String videoInputPath, String headerImgPath, String outputImgPath, float timestamps, float timestamps1, float x, float y, float width, float height, float angle, float playSpeed, int origVolume, FfmpegCallback callback) {
        return new VideoBackgroundOverlay(videoInputPath, headerImgPath, outputImgPath, timestamps, timestamps1, x, y, width, height, angle, playSpeed, origVolume, callback);
    }

    public static AudioCutter createAudioMerge(String inputPath, String cuttedPath, String outputPath, FailableCallback callback) {
        return new AudioCutter(inputPath, cuttedPath, outputPath, callback);
    }

    public static CropTask createAudioConvert(String inputPath, String outputPath, FailableCallback callback) {
        return new CropTask(inputPath, outputPath, callback);
    }

    /**
     * The boolean b is forwarded as the seventh argument; createConcatSimple reaches a different
     * AudioLoopMix constructor, with three strings in its place and no boolean.
     */
    public static AudioLoopMix createConcat(String inputPath, String bgPath, String outputPath, String offset, String durationMs, String volume, boolean b, FfmpegCallback callback) {
        return new AudioLoopMix(inputPath, bgPath, outputPath, offset, durationMs, volume, b, callback);
    }

    public static FormatConvertTask createFrameExtract(String inputPath, String outputPath, FfmpegCallback callback) {
        return new FormatConvertTask(inputPath, outputPath, callback);
    }

    public static AudioTempoTask createVolumeAdjust(String inputPath, String outputPath, float volume, FailableCallback callback) {
        return new AudioTempoTask(inputPath, outputPath, volume, callback);
    }

    public static VideoSpeedConverter createAudioSplit(String inputPath, String leftPath, String rightPath, FfmpegCallback callback) {
        // Arguments reach VideoSpeedConverter as input, rightPath, leftPath, so the two output
        // paths swap places relative to this method's parameter order.
        return new VideoSpeedConverter(inputPath, rightPath, leftPath, callback);
    }

    public static FilterChainTask createScaledFilterChain(int inputNumberType, String outputPath, double width, String leftPath, String rightPath, FfmpegCallback callback) {
        return new FilterChainTask(inputNumberType, outputPath, width, leftPath, rightPath, callback);
    }

    public static CoverAttachTask createSpeedChange(String inputPath, String secondPath, String outputPath, FfmpegCallback callback) {
        return new CoverAttachTask(inputPath, secondPath, outputPath, callback);
    }

    /**
     * This VideoCutter constructor takes four float rates before the output path;
     * createWatermarkWithOpacity reaches another one with a second path and a single float.
     */
    public static VideoCutter createWatermark(String inputPath, float widthRate, float heightRate, float leftRate, float topRate, String outputPath, FfmpegCallback callback) {
        return new VideoCutter(inputPath, widthRate, heightRate, leftRate, topRate, outputPath, callback);
    }

    public static AudioListConcat createConcatList(ArrayList<String> addedAudioPath, String outputPath, FfmpegCallback callback) {
        return new AudioListConcat(addedAudioPath, outputPath, callback);
    }

    public static GifToVideo createResize(String inputPath, String outputPath, int width, int height, float ratio, FfmpegCallback callback) {
        return new GifToVideo(inputPath, outputPath, width, height, ratio, callback);
    }

    public static VideoCutter createWatermarkWithOpacity(String videoPath, String watermarkPath, float bitDepth, String outputPath, FfmpegCallback callback) {
        return new VideoCutter(videoPath, watermarkPath, bitDepth, outputPath, callback);
    }

    public static VideoReverser createAudioNormalize(String inputPath, String outputPath, boolean b, boolean b1, FfmpegCallback callback) {
        // The two flags go in before outputPath, so the constructor order is input, b, b1, output.
        return new VideoReverser(inputPath, b, b1, outputPath, callback);
    }

    public static VideoJoinTask createMergeList(List<String> mergedPaths, String outputPath, FfmpegCallback videoMergeCallback) {
        return new VideoJoinTask(mergedPaths, outputPath, videoMergeCallback);
    }

    /**
     * Returns true for null, empty or single-element lists without probing. Otherwise each path is
     * probed in turn, and the first failed probe or mismatch returns false at once. For example,
     * sizes 1920x1080, 1920x1080, 1280x720 stop at the third with false. Pair.equals compares both
     * boxed values, so equal numbers match.
     */
    public static boolean allSameResolution(List<String> paths) {
        if (paths == null || paths.size() <= 1) return true;
        Pair<Integer, Integer> first = probeResolution(paths.get(0));
        // An unreadable first file fails the whole list, since there is nothing to compare
        // against.
        if (first == null) return false;
        for (int i = 1; i < paths.size(); i++) {
            Pair<Integer, Integer> wh = probeResolution(paths.get(i));
            if (wh == null || !wh.equals(first)) return false;
        }
        return true;
    }

    public static Mp3Converter createGifConvert(String inputPath, String outputPath, FailableCallback callback) {
        return new Mp3Converter(inputPath, outputPath, callback);
    }

    /**
     * Returns 0 for a null or empty path and whenever MediaPlayer cannot open the file. The long
     * from probeDuration is narrowed to int, which holds up to about 24.8 days of milliseconds.
     */
    public static int getDurationMs(String path) {
        if (path == null || "".equals(path)) return 0;
        return (int) probeDuration(path);
    }

    public static VideoTranscoder createImageSequence(String inputPath, String imgSequenceDir, FfmpegCallback callback) {
        return new VideoTranscoder(inputPath, imgSequenceDir, callback);
    }

    public static AudioConcat createSubtitleBurn(String disImage, String imagePath, FfmpegCallback callback) {
        return new AudioConcat(disImage, imagePath, callback);
    }

    public static AudioExtractor createReverse(String inputPath, String outputPath, FfmpegCallback callback) {
        return new AudioExtractor(inputPath, outputPath, callback);
    }

    public static FilterChainTask createTempoChange(String partBlips, String audioPath, String partBlipAttaches, int tempo, FfmpegCallback tempoChangeCallback) {
        // Uses the same constructor as composeVideo, which passes "1.0" where this passes "1.5".
        // Here tempo takes the int slot that composeVideo uses for mode.
        return new FilterChainTask(partBlips, audioPath, "1.5", partBlipAttaches, tempo, tempoChangeCallback);
    }

    public static void cancelAll() {
        // FFmpegKit.cancel() with no session id cancels every running FFmpegKit session, not only
        // one task created here.
        FFmpegKit.cancel();
    }

    /**
     * Puts the audio at audioPath on the video as its only track (mode 2) or mixed in (mode 1).
     */
    public static FilterChainTask composeVideo(String videoPath, String outputPath, String audioPath, int mode, FfmpegCallback callback) {
        // The output path is the fourth argument here, after the fixed "1.0" string.
        return new FilterChainTask(videoPath, audioPath, "1.0", outputPath, mode, callback);
    }

    public static VideoTrackExtractor createVideoTrackExtract(String inputPath, String outputPath, FfmpegCallback callback) {
        return new VideoTrackExtractor(inputPath, outputPath, callback);
    }

    public static AudioLoopMix createConcatSimple(String inputPath, String bgPath, String outputPath, String rValue, String outString, String downval, FfmpegCallback callback) {
        return new AudioLoopMix(inputPath, bgPath, outputPath, rValue, outString, downval, callback);
    }

    public static FilterChainTask createListFilterChain(List<String> audioPaths, String outputPath, float defaultCoefficient, String downValue, String gifPath, String segmentPath, FfmpegCallback callback) {
        // The leading 0.0 literal, together with the argument count, selects the constructor;
        // createTimedFilterChain does the same with one fewer string.
        return new FilterChainTask(0.0, audioPaths, outputPath, defaultCoefficient, downValue, gifPath, segmentPath, callback);
    }

    public static VideoCompressor createRotate(String inputPath, String outputPath, String bitrateVal, FfmpegCallback callback) {
        // bitrateVal is placed between the input and output paths in the constructor call.
        return new VideoCompressor(inputPath, bitrateVal, outputPath, callback);
    }

    public static ThumbnailTask createFade(String inputPath, String outputPath, FfmpegCallback callback) {
        return new ThumbnailTask(inputPath, outputPath, callback);
    }

    public static VideoScaleTask createColorFilter(String inputPath, String watermarkPath, String outputPath, FfmpegCallback callback) {
        return new VideoScaleTask(inputPath, watermarkPath, outputPath, callback);
    }

    /**
     * 获取音视频文件的时长（毫秒）
     */
    private static long probeDuration(String inputPath) {
        // A null or empty path skips MediaPlayer creation and reports 0.
        if (inputPath == null || inputPath.isEmpty()) return 0;
        long duration = 0;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(inputPath);
            mediaPlayer.prepare();
            // getDuration is in milliseconds and can be -1 when no duration is available; that
            // value then passes through getDurationMs unchanged.
            duration = mediaPlayer.getDuration();
            // Only a prepared player may be stopped; after a failed prepare stop() would throw.
            mediaPlayer.stop();
        } catch (IOException e) {
            // suppressed
        }
        // reset and release run after the try, so a player whose setDataSource or prepare threw
        // IOException is still freed, with duration left at 0.
        mediaPlayer.reset();
        mediaPlayer.release();
        return duration;
    }

    public static FilterChainTask createTimedFilterChain(List<String> inputPaths, String gifPath, float leftDuration, String audioPath, String curVolume, FfmpegCallback callback) {
        return new FilterChainTask(0.0, inputPaths, gifPath, leftDuration, audioPath, curVolume, callback);
    }

    public static Pair<Integer, Integer> probeResolution(String inputPath) {
        // The path is wrapped in double quotes so spaces survive FFmpegKit's argument splitting.
        // v:0 limits the query to the first video stream, and csv=s=x:p=0 prints only
        // "WIDTHxHEIGHT", e.g. "1920x1080".
        FFprobeSession result = FFprobeKit.execute("-v error -select_streams v:0 -show_entries stream=width,height -of csv=s=x:p=0 \"" + inputPath + "\"");
        String output = result.getOutput();
        if (output != null) {
            // Trimming drops the trailing newline, so "1920x1080\n" splits into "1920" and "1080"
            // and yields (1920, 1080). Empty output, such as from a file with no video stream,
            // splits into one part, and that or a non-numeric part leads to null.
            String[] parts = output.trim().split("x");
            if (parts.length == 2) {
                try {
                    int w = Integer.parseInt(parts[0]);
                    int h = Integer.parseInt(parts[1]);
                    return new Pair<>(w, h);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return null;
    }

    public static FilterChainTask createFilterChainFromStrings(String inputPath, String outputPath, String audioPath, String gifPath, int segmentPath, FfmpegCallback callback) {
        return new FilterChainTask(inputPath, outputPath, audioPath, gifPath, segmentPath, callback);
    }

    public static VideoBackgroundOverlay createVideoOverlayDefault(String filePath, String videoPath, String outputPath, int durationMs, FfmpegCallback callback) {
        // Eight -1 values fill the float slots that createVideoOverlay fills with timestamps,
        // position, size, angle and speed. durationMs goes into the int slot that carries
        // origVolume there.
        return new VideoBackgroundOverlay(filePath, videoPath, outputPath, -1, -1, -1, -1, -1, -1, -1, -1, durationMs,
                callback);
    }

    public static VideoLooper createLoop(String inputPath, String outputPath, float loopCount, boolean flag, FfmpegCallback callback) {
        return new VideoLooper(inputPath, outputPath, loopCount, flag, callback);
    }

    public static FilterChainTask createMultiStringFilterChain(String videoAudioPath, String backgroundImgPath, String videoOutputPath, String backgroundImgOutputPath, String backgroundImgPath1, String videoOutputPath1, String videoAudioOutputPath, FfmpegCallback callback) {
        return new FilterChainTask(videoAudioPath, backgroundImgPath, videoOutputPath, backgroundImgOutputPath, backgroundImgPath1, videoOutputPath1, videoAudioOutputPath, callback);
    }

    public static AudioReencoder createStreamCopy(String inputPath, String outputPath, FfmpegCallback callback) {
        return new AudioReencoder(inputPath, outputPath, callback);
    }
}
