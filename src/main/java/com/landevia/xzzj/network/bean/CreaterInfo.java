/*
 * Plain mutable holder of one form input; the ints default to 0, the flags to false and infos to
 * null until set.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** One input of a writing form. */
public class CreaterInfo implements Serializable {
    public String title;
    public String key;
    public String hintStr;
    public String[] infos;
    public int type;
    public int limit;
    public int inputHeight;
    public int promptIndex;
    public boolean isNumber;
    public boolean isLimitNumber;
    public boolean isShowStar;
}
