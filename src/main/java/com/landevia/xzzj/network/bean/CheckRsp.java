/*
 * Read-only; code is text, so success is a string comparison with "0".
 */
package com.landevia.xzzj.network.bean;

/** Outer reply of the v9 interfaces: code "0" is success. */
public class CheckRsp {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
