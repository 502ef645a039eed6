/*
 * Read-only entry pairing an int image id with a display name; both stay 0 or null unless filled.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A menu entry. */
public class MenuData implements Serializable {
    private int menuImgId;
    private String menuName;

    public int getMenuImgId() {
        return menuImgId;
    }

    public String getMenuName() {
        return menuName;
    }
}
