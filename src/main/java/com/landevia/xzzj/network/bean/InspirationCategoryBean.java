/*
 * Read-only id and name strings with no setters, so only deserialization fills them.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** An inspiration category. */
public class InspirationCategoryBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
