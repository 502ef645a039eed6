/*
 * Read-only holder of one example's category id, type, cover, name and resource address, all kept
 * as strings. Only cat_id has a setter, so a caller can stamp a category onto examples after
 * loading them.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** An inspiration example video. */
public class InspirationExampleBean implements Serializable {
    private String cat_id;
    private String belong_type;
    private String cover_url;
    private String resource_name;
    private String resource_url;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getBelong_type() {
        return belong_type;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getResource_name() {
        return resource_name;
    }

    public String getResource_url() {
        return resource_url;
    }
}
