/*
 * Mutable model of one platform entry with getters and setters for every field, including a
 * selected flag that starts false and is toggled through setSelected.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** A model platform offered for writing. */
public class AiPlatformBean implements Serializable {
    private String plateCode;
    private String plateName;
    private String iconUrl;
    /**
     * hotNum is a string while orderNum is an int, so only orderNum can be compared numerically
     * without parsing.
     */
    private String hotNum;
    /**
     * Defaults to 0 when never set.
     */
    private int orderNum;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * up here.
     */
    private List<String> tags;
    private boolean selected;

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHotNum() {
        return hotNum;
    }

    public void setHotNum(String hotNum) {
        this.hotNum = hotNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
