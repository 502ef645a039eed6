/*
 * Three read-only strings with no setters; callers check which of them the reply filled.
 */
package com.landevia.xzzj.network.bean;

/** data of a v9.1 tweet/tools reply: the task id, or a business code and message. */
public class TWData {
    private String realId;
    private String code;
    private String msg;

    public String getRealId() {
        return realId;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
