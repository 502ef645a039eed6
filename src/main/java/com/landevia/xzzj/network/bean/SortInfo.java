/*
 * Public-field category node: sorts nests sub-categories, while creaters and example hold its
 * forms and examples. Identity rests on promptId plus title alone.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** A writing category with its forms and examples. */
public class SortInfo implements Serializable {
    public String title;
    public String promptId;
    public int type;
    public List<SortInfo> sorts;
    public List<CreaterInfo> creaters;
    public List<ExampleBean> example;
    public String content;

    /** The same template (favourites are stored as copies and found again by equality). */
    @Override
    public boolean equals(Object o) {
        // The comparison is null-safe, so two instances with null promptId and the same title are
        // equal. Lists, type and content never affect equality, so edited copies still match.
        return o instanceof SortInfo && Objects.equals(promptId, ((SortInfo) o).promptId) && Objects.equals(title, ((SortInfo) o).title);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal instances land in the same HashSet or
        // HashMap bucket.
        return Objects.hash(promptId, title);
    }
}
