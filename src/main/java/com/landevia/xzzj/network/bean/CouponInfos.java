/*
 * Keeps start_time, end_time and endtime as separate strings; none are parsed here.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** A coupon; the reply of cmd 1076 holds them in coupo. */
public class CouponInfos implements Serializable {
    public String id;
    public String price;
    public String start_time;
    public String end_time;
    public String endtime;
    public List<CouponInfos> coupo;
}
