/*
 * Holds one shared predicate for freshly loaded list pages. filter copies the items that pass the
 * given predicate into a new list, keeps their order and leaves the input list unchanged.
 */
package com.landevia.xzzj.data;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The filter a freshly loaded first page of a list goes through; reset() restores the default,
 * which keeps every item.
 */
public class ListFilter {
    public static final ListFilter INSTANCE = new ListFilter();
    private Predicate<Object> filter = item -> true;

    public Predicate<Object> getFilter() {
        return filter;
    }

    public void reset() {
        filter = item -> true;
    }

    /**
     * Tests each item with the predicate passed in, not with the stored one.
     */
    public <T> List<T> filter(List<T> list, Predicate<Object> filter) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (filter.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
