/*
 * Tool entry with public type, title and firstContent plus read-only name, subName and icon;
 * identity depends on name alone.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A tool of the tools page; firstContent opens its chat. */
public class ToolsBean implements Serializable {
    public int type;
    public String title;
    public String firstContent;
    private String name;
    private String subName;
    private String icon;

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getIcon() {
        return icon;
    }

    /** A tool listed under several categories is one tool (ToolsAdapter.filter drops repeats). */
    @Override
    public boolean equals(Object o) {
        // Only name counts: tools with equal names but different titles or icons are equal, and
        // two null names are equal too.
        return o instanceof ToolsBean && java.util.Objects.equals(name, ((ToolsBean) o).name);
    }

    @Override
    public int hashCode() {
        // Matches equals; Objects.hashCode gives 0 for a null name.
        return java.util.Objects.hashCode(name);
    }
}
