/*
 * Read-only string id and name with no setters, so only deserialization fills them.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A material category. */
public class MaterialTypeBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
