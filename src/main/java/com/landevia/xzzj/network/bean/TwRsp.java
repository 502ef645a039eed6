/*
 * Holds msg and the nested data; no field here stores the reply's code.
 */
package com.landevia.xzzj.network.bean;

/** v9.1 tweet/tools reply: {code, msg, data}. */
public class TwRsp {
    private String msg;
    private TWData data;

    public TWData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
