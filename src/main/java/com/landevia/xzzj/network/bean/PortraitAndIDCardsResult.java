/*
 * Read-only pair of a category name and its template list; the list is returned as stored, or null
 * when absent.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** A portrait or ID-card category with its templates. */
public class PortraitAndIDCardsResult implements Serializable {
    private String name;
    private List<PortraitAndIDCardsBean> list;

    public String getName() {
        return name;
    }

    public List<PortraitAndIDCardsBean> getList() {
        return list;
    }
}
