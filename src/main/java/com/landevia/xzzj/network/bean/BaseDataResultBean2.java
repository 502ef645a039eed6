/*
 * Generic read-only page wrapper; records stays null if the reply omits it.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** A page of records. */
public class BaseDataResultBean2<T> implements Serializable {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
