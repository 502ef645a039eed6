/*
 * Read-only page wrapper; list stays null when the reply omits it.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** A page of consumption records. */
public class ConsumeData implements Serializable {
    private List<ConsumeRecord> list;

    public List<ConsumeRecord> getList() {
        return list;
    }
}
