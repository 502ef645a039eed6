/*
 * Wraps the product list as data; the getter returns it as stored, or null when missing.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of cmd 10201: the products. */
public class VipProductRsp implements Serializable {
    private List<VipProducts> data;

    public List<VipProducts> getData() {
        return data;
    }
}
