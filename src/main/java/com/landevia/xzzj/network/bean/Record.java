/*
 * Read-only record of a description, an int quantity and a preformatted time string; with no
 * setters, deserialization fills all three.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A rights record. */
public class Record implements Serializable {
    private String desc;
    private int quantity;
    private String timeformat;

    public String getDesc() {
        return desc;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTimeformat() {
        return timeformat;
    }
}
