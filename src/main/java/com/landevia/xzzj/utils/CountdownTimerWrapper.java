/*
 * Wraps Android's CountDownTimer so that one countdown runs at a time. Each tick and the finish
 * are forwarded to a replaceable listener, and the last remaining time is recorded in progress.
 * Separately, timeMap keeps a base time for each key and reports how much of a fixed MAX_TIME
 * window remains for that key, independent of the running timer.
 */
package com.landevia.xzzj.utils;

import android.os.CountDownTimer;

import com.landevia.baseutils.DateUtils.PersonalInfoStore;

import java.util.HashMap;

public class CountdownTimerWrapper {

    public interface CountdownListener {
        /**
         * Optional callback, invoked on every tick with the time remaining.
         */
        default void onProgress(long leftTime) {
        }

        void onCountdownEnd();
    }

    /**
     * Read afresh in every callback, so setListener redirects the events of a timer that is
     * already running.
     */
    private CountdownListener listener;

    /**
     * The duration and interval are fixed here, so each startTimer restarts from the full
     * millisInFuture.
     */
    public CountdownTimerWrapper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    private CountDownTimer countDownTimer;
    private long millisInFuture;
    private final long countDownInterval;

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void startTimer(CountdownListener listener, String uniqueNo) {
        this.listener = listener;
        // Cancels any earlier timer first, so only one timer keeps delivering callbacks.
        cancelTimer();
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                // Records the remaining time so that getProgress() can report it after the tick.
                progress = l;
                if (CountdownTimerWrapper.this.listener != null) {
                    CountdownTimerWrapper.this.listener.onProgress(l);
                }
            }

            @Override
            public void onFinish() {
                if (CountdownTimerWrapper.this.listener != null) {
                    CountdownTimerWrapper.this.listener.onCountdownEnd();
                }
            }
        }.start();
    }

    public CountdownListener getListener() {
        return listener;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    private long progress;

    private final int MAX_TIME = 60 * 1000;
    /**
     * Maps each key to a base time; the remaining window is MAX_TIME minus the time elapsed since
     * that base.
     */
    private final HashMap<String, Long> timeMap = new HashMap<>();

    public long getProgress(String sensitiveWord) {
        Long aLong = timeMap.get(sensitiveWord);
        if (aLong == null) {
            return 0;
        }
        // Example: a stored base of 1000 read at 21000 gives an elapsed time of 20000, so the
        // method returns 60000 - 20000 = 40000. An unknown key, or an elapsed time above MAX_TIME,
        // returns 0.
        long nextTime = PersonalInfoStore.getCurrentTime() - aLong;
        if (nextTime > MAX_TIME) {
            return 0;
        }
        long time = MAX_TIME - nextTime;
        return time > 0 ? time : 0;
    }

    public void setProgress(String sensitiveWord, long progress) {
        if (timeMap.containsKey(sensitiveWord)) {
            Long aLong = timeMap.get(sensitiveWord);
            if (aLong == null) {
                aLong = PersonalInfoStore.getCurrentTime();
            }
            // For an existing key, the base is shifted by progress rather than reset, so repeated
            // calls add up. A stored null base is first replaced with the current time.
            timeMap.put(sensitiveWord, aLong + progress);
        } else {
            // For a new key, the base is the current time plus progress, so a progress of 0 starts
            // a full window.
            timeMap.put(sensitiveWord, PersonalInfoStore.getCurrentTime() + progress);
        }
    }
}
