/*
 * Read-only product record: id, name, title and price as strings, an int type, and issubscribe as
 * a boxed Integer.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A VIP or fuel-bag product. */
public class VipProducts implements Serializable {
    private String productid;
    private String productname;
    private String title;
    private int producttype;
    private String realprice;
    private Integer issubscribe;

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getTitle() {
        return title;
    }

    public int getProducttype() {
        return producttype;
    }

    public String getRealprice() {
        return realprice;
    }

    /**
     * Boxed, so it is null when the reply omits it; unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer getIssubscribe() {
        return issubscribe;
    }
}
