/*
 * Counts down the remaining free uses, a number that UserManager stores. VIP users, as reported by
 * ChargeManager.hasVipStatus, are never charged. A decrement is applied only when enough uses
 * remain, and can optionally trigger a BizGetConsumeInfoRequest.
 */
package com.landevia.xzzj.data;

import android.content.Context;
import android.util.Log;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.FFmpegSession.LazyLoadable;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizGetConsumeInfoRequest;

public class ConsumeManager implements LazyLoadable, ActionCallback {
    private static volatile ConsumeManager instance;

    private ConsumeManager() {
    }

    public static ConsumeManager getInstance() {
        if (instance == null) {
            synchronized (ConsumeManager.class) {
                if (instance == null) {
                    instance = new ConsumeManager();
                }
            }
        }
        return instance;
    }

    @Override
    public Context getContext() {
        return BaseApplication.getInstance();
    }

    /**
     * Differs from consumeOnce only in passing show through, so it may send the aiLimit request.
     */
    public void consumeOne(boolean show) {
        consume(1, show);
    }

    /**
     * If the balance is too low nothing changes: with 3 left and count 5, after is -2, so the
     * balance stays 3 and no request is sent.
     */
    public void consume(int count, boolean show) {
        if (ChargeManager.getInstance().hasVipStatus()) {
            return;
        }
        int before = getRemaining();
        int after = before - count;
        if (after >= 0) {
            setRemaining(after);
            if (show) {
                Log.d("consume", "onSuccess: 2");
                new BizGetConsumeInfoRequest(BaseApplication.getInstance()).aiLimit(1, show);
            }
        }
    }

    public int getRemaining() {
        // Clamps to 0, so a negative stored value reads as no uses left.
        return Math.max(UserManager.getInstance().getRemaining(),0);
    }

    public void setRemaining(int remaining) {
        UserManager.getInstance().setRemaining(remaining);
    }

    /**
     * Any text that does not parse as an int, null included, sets the balance to 0.
     */
    public void setRemainingFromText(String content) {
        try {
            setRemaining(Integer.parseInt(content));
        } catch (Exception e) {
            setRemaining(0);
        }
    }

    public void consumeOnce() {
        consume(1, false);
    }
}
