/*
 * Plain holder of one marquee line; head is an int defaulting to 0.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A line of the earnings marquee. */
public class EarnInfo implements Serializable {
    public int head;
    public String name;
    public String notice;
    public String time;
}
