/*
 * Category with a public selected flag and id that screens may change directly, plus a read-only
 * name.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A tools category. */
public class ToolsTypeBean implements Serializable {
    public boolean selected;
    public int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
