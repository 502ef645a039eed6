/*
 * Exposes the tabs read-only: there are no setters or constructor logic, so every getter returns
 * null until the fields are populated.
 */
package com.landevia.xzzj.manager.bean;

import java.util.List;

/** The voice tabs ("items" of anchors.data): each has a name and the anchor type it lists. */
public class AnchorTypes {
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String name;
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
