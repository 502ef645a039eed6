/*
 * Mutable option record: an int change type, its label and a selected flag, all with setters so a
 * screen can toggle the choice in place. A new instance starts with type 0, null text and not
 * selected.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** An extra option of the original-writing screen. */
public class OriginalExtraInfo implements Serializable {
    private int changeType;
    private String extraText;
    private boolean select;

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
