/*
 * Holds only the data field as a raw string, null when the reply lacks it.
 */
package com.landevia.xzzj.network.bean;

/** Reply whose data is a JSON text for the caller to parse. */
public class NetBean {
    private String data;

    public String getData() {
        return data;
    }
}
