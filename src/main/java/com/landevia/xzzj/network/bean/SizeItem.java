/*
 * Public-field size preset filled by its only constructor. The uses array is stored by reference,
 * not copied, so later changes to the caller's array show here.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** An ID-photo size. */
public class SizeItem implements Serializable {
    public int id;
    public String title;
    public String reqSize;
    public String type;
    public String[] uses;

    public SizeItem(int id, String title, String reqSize, String type, String[] uses) {
        this.id = id;
        this.title = title;
        this.reqSize = reqSize;
        this.type = type;
        this.uses = uses;
    }
}
