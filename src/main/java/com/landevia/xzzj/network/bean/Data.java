/*
 * One holder for two reply shapes; fields a reply lacks stay 0 or null, so an absent code reads as
 * 0.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.manager.bean.ChargeInfo;

import java.util.List;

/** Reply with a code and inner result (sensitivity check), or the charge products (cmd 1041). */
public class Data {
    public int code;
    public Result data;
    public List<ChargeInfo> product;

    public static class Result {
        public int code;
        public String message;
    }
}
