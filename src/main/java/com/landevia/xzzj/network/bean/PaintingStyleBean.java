/*
 * One style with an int id, an icon string, a style id and a display name. Only the icon has a
 * setter.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A drawing style. */
public class PaintingStyleBean implements Serializable {
    private int id;
    private String icon;
    private String styleId;
    private String styleName;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    /**
     * Builds a local entry from id and name only; styleId stays null, and icon stays null until
     * setIcon runs.
     */
    public PaintingStyleBean(int id, String styleName) {
        this.id = id;
        this.styleName = styleName;
    }
}
