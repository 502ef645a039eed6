/*
 * Pairs a category id with its list of examples. The list getter returns the stored reference, or
 * null if it is absent, and the setter can reassign cat_id after parsing.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** The examples of one inspiration category. */
public class InspirationExampleResult implements Serializable {
    private String cat_id;
    private List<InspirationExampleBean> list;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public List<InspirationExampleBean> getList() {
        return list;
    }
}
