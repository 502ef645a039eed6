/*
 * remainTime is a public number that callers test directly; the other three durations arrive as
 * preformatted strings with getters only.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** The user's remaining durations (remainTime in seconds). */
public class UserPolicyInfo implements Serializable {
    public long remainTime;
    private String remainVideoDuration;
    private String vipGiftDuration;
    private String remainOilDurationStr;

    /**
     * The test is strictly positive, so 0 and any negative value both count as no time left.
     */
    public boolean hasRemainTime() {
        return remainTime > 0;
    }

    public String getRemainVideoDuration() {
        return remainVideoDuration;
    }

    public String getVipGiftDuration() {
        return vipGiftDuration;
    }

    public String getRemainOilDurationStr() {
        return remainOilDurationStr;
    }
}
