/*
 * Groups a type id and name with its track list; item is null until assigned.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The tracks of one music type. */
public class BgMusicItems implements Serializable {
    public String typeid;
    public String typename;
    public ArrayList<BgMusicItem> item;
}
