/*
 * Holds a status string and the per-type groups; items is null until assigned.
 */
package com.landevia.xzzj.network.bean;

import java.util.ArrayList;

/** Reply of cmd 1194: the online background music, by type. */
public class BgmMusicResult {
    public String status;
    public ArrayList<BgMusicItems> items;
}
