/*
 * Public status string and an ArrayList of music items, which is null when absent.
 */
package com.landevia.xzzj.network.bean;

import java.util.ArrayList;

/** Reply of cmd 1019: the user's own background music. */
public class UserMusicItems {
    public String status;
    public ArrayList<BgMusicItem> items;
}
