/*
 * Public-field record filled only by its constructor: two colour strings, a float outline ratio
 * and an int icon, none of them checked or parsed here.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A subtitle colour style: text colour, outline colour, outline ratio, preview icon. */
public class TextColorStyle implements Serializable {
    public String textColor;
    public String strokeColor;
    public float strokeRatio;
    public int icon;

    public TextColorStyle(String textColor, String strokeColor, float strokeRatio, int icon) {
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeRatio = strokeRatio;
        this.icon = icon;
    }
}
