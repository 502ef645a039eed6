/*
 * Keeps one process-wide user object that is read lazily from preferences and written back as a
 * whole JSON snapshot by save(). Changes to the public fields stay in memory until save() is
 * called; setRemaining and clear save on their own.
 */
package com.landevia.xzzj.db;

import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user (filled from the login reply, cmd 1090), kept as JSON in the preferences
 * under "user_info". Signed in means a user id is known.
 */
public class UserManager {
    private static final String KEY = "user_info";
    private static UserManager instance;

    public String userId = "";
    public String sid = "";
    public String name = "";
    public int sex;
    public String qq = "";
    public String weixin = "";
    public String telephone = "";
    public String email = "";
    public String photo = "";
    public String unionId = "";
    public String deviceId = "";
    public String authType = "";
    public String authName = "";
    public String authPassword = "";
    public String authUnionId = "";
    public boolean isFirstLogin;
    private int remaining;
    private Set<String> paidIds = new HashSet<>();

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            String json = (String) SPUtils.get(KEY, "");
            // An empty stored string and a null parse result both fall back to a blank user, so
            // getInstance never returns null.
            instance = StringUtil.isEmpty(json) ? null : GsonUtils.jsonToBean(json, UserManager.class);
            if (instance == null) {
                instance = new UserManager();
            }
        }
        return instance;
    }

    public boolean isLogin() {
        return !StringUtil.isEmpty(userId);
    }

    public void save() {
        SPUtils.put(KEY, GsonUtils.beanToJson(this));
    }

    /** Signs the user out: every field back to empty, saved. */
    public void clear() {
        synchronized (UserManager.class) {
            // Replaces the singleton instead of blanking it, so code still holding the old object
            // keeps the old values. The device id is the only field carried over.
            instance = new UserManager();
            instance.deviceId = deviceId;
            instance.save();
        }
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
        save();
    }

    /** Whether the user bought the item (an online music track) with the given id. */
    public boolean isPaid(String id) {
        // Checks for a null set first; in that case every id counts as not paid.
        return paidIds != null && paidIds.contains(id);
    }

    /** Whether the user has invited anybody (the count the invite page stored). */
    public boolean hasInvitees() {
        // String.valueOf accepts a stored number or a stored string: 3 or "3" gives true, while
        // "0", "abc" or a missing key gives false.
        Object count = SPUtils.getAll().get("number_of_invitees");
        try {
            return count != null && Integer.parseInt(String.valueOf(count)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
