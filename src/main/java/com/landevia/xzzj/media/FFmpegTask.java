/*
 * Runs FFmpegKit commands for the task subclasses and turns each session's outcome into one
 * FfmpegCallback call carrying a code and a message. Subclasses build a command string, usually in
 * their constructor, and pass it to execute, which blocks, or to executeAsync, which returns at
 * once and reports later through post. Both paths store the latest session in the session field,
 * and cancel stops FFmpegKit's running sessions. The remaining start and run methods only forward
 * to these two.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.utils.AppLogger;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.landevia.xzzj.FFmpegSession.ConsumeLimitHandler;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.LogUtils;

public class FFmpegTask implements ConsumeLimitHandler, ActionCallback {
    public static final boolean verbose = false;
    public static final int ERROR_FAILED = -1001;
    /**
     * Most recent session started by this task; executeAsync sets it as soon as FFmpeg is
     * launched, before the run finishes.
     */
    protected FFmpegSession session;
    /**
     * Set by subclasses for reference; the execute methods take their command as a parameter and
     * do not read this field.
     */
    protected String command = "";
    protected String[] commandArgs;

    public FFmpegTask() {
    }

    public FFmpegSession executeAsync(FfmpegCallback calllback, String command) {
        LogUtils.saveLogFile2("executeAsync : " + command);
        session = FFmpegKit.executeAsync(command,

                new FFmpegSessionCompleteCallback() {
                    @Override
                    public void apply(FFmpegSession ffmpegSession) {
                        post(() -> {
                            com.arthenica.ffmpegkit.SessionState state = ffmpegSession.getState();
                            com.arthenica.ffmpegkit.ReturnCode returnCode = ffmpegSession.getReturnCode();
                            AppLogger.log(String.format("FFmpeg process exited with state %s and rc %s %s cmd::%s", state,
                                    returnCode, ffmpegSession.getFailStackTrace(), command));
                            boolean succ = com.arthenica.ffmpegkit.ReturnCode.isSuccess(returnCode);
                            boolean isCancel = com.arthenica.ffmpegkit.ReturnCode.isCancel(returnCode);
                            if (calllback != null) {
                                // The outcome is resolved in a fixed order: a cancel return code
                                // wins first, then a COMPLETED state with a success code, then a
                                // FAILED state, and anything else, such as COMPLETED with a
                                // non-zero code, is reported as -1012 with the full log.
                                if (isCancel) {
                                    calllback.onFailed(-1011, "取消编辑");
                                } else if (state == com.arthenica.ffmpegkit.SessionState.COMPLETED && succ) {
                                    // On success the code passed is the return code value, which
                                    // is 0, and the message is FFmpeg's console output.
                                    calllback
                                            .onSuccess(returnCode.getValue(), ffmpegSession.getOutput());
                                } else if (state == com.arthenica.ffmpegkit.SessionState.FAILED) {
                                    calllback
                                            .onFailed(returnCode.getValue(), ffmpegSession.getFailStackTrace());
                                } else {
                                    calllback.onFailed(-1012, ffmpegSession.getAllLogsAsString());
                                }
                            }
                        });
                    }
                },

                new LogCallback() {
                    @Override
                    public void apply(Log log) {
                        // Each FFmpeg log line is written to the log file as well as to AppLogger.
                        LogUtils.saveLogFile2("executeAsync : " + log.getMessage());
                        AppLogger.log(log.getMessage());
                    }
                },

                new com.arthenica.ffmpegkit.StatisticsCallback() {
                    @Override
                    public void apply(com.arthenica.ffmpegkit.Statistics statistics) {
                        // Progress statistics are only logged as JSON; they never reach the
                        // callback.
                        AppLogger.log(GsonUtils.beanToJson(statistics));
                    }
                });
        return session;
    }

    /**
     * Blocks until FFmpeg exits. The session is stored only after the callback runs. Results map
     * as in executeAsync, except that a cancel reports 22222.
     */
    public FFmpegSession execute(FfmpegCallback callback, String command) {
        FFmpegSession ffmpegSession = FFmpegKit.execute(command);
        if (callback != null) {
            com.arthenica.ffmpegkit.SessionState state = ffmpegSession.getState();
            com.arthenica.ffmpegkit.ReturnCode returnCode = ffmpegSession.getReturnCode();
            boolean succ = com.arthenica.ffmpegkit.ReturnCode.isSuccess(returnCode);
            if (com.arthenica.ffmpegkit.ReturnCode.isCancel(returnCode)) {
                callback.onFailed(22222, "取消编辑");
            } else if (succ && state == com.arthenica.ffmpegkit.SessionState.COMPLETED) {
                callback.onSuccess(returnCode.getValue(), ffmpegSession.getOutput());
            } else if (state == com.arthenica.ffmpegkit.SessionState.FAILED) {
                callback.onFailed(returnCode.getValue(), ffmpegSession.getFailStackTrace());
            } else {
                // A run that neither succeeded nor failed, such as COMPLETED with a non-zero code,
                // gets -1012 and every log line as its message.
                callback.onFailed(-1012, ffmpegSession.getAllLogsAsString());
            }
        }
        session = ffmpegSession;
        return ffmpegSession;
    }

    /**
     * executeWithoutCallback, runSync and start are plain aliases of execute and still invoke a
     * non-null callback.
     */
    public FFmpegSession executeWithoutCallback(FfmpegCallback callback, String command) {
        return execute(callback, command);
    }

    public FFmpegSession runSync(FfmpegCallback callback, String command) {
        return execute(callback, command);
    }

    public FFmpegSession start(FfmpegCallback callback, String command) {
        return execute(callback, command);
    }

    /**
     * runAsync, startWithCallback and executeWithListener are plain aliases of executeAsync.
     */
    public FFmpegSession runAsync(FfmpegCallback callback, String command) {
        return executeAsync(callback, command);
    }

    public FFmpegSession startWithCallback(FfmpegCallback callback, String command) {
        return executeAsync(callback, command);
    }

    public FFmpegSession executeWithListener(FfmpegCallback callback, String command) {
        return executeAsync(callback, command);
    }

    /**
     * FFmpegKit.cancel with no session id stops all running sessions, not only this task's; an
     * async run then reports -1011 and a blocking one 22222.
     */
    public void cancel() {
        FFmpegKit.cancel();
    }

}
