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
}
