/*
 * Keeps the items of a RecyclerView list and notifies the view of changes. setData replaces the
 * list and redraws everything, while add and remove change one row with an item animation.
 * Subclasses build holders and read rows through getItem.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Adapter over a list of items; the list handed to setData is kept and shown as it is. */
public abstract class BaseListAdapter<T> extends AdapterListeners<AdapterListeners<?>.BaseItemViewHolder> {
    private List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        super(context);
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getItemCount and add never see null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** The item at position, or null when the position is outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(T item) {
        data.add(item);
        // The new item is last, so its position is size minus one. For example, the third item is
        // position 2.
        notifyItemInserted(data.size() - 1);
    }

    public void remove(T item) {
        // indexOf uses equals, and only the first match is removed. An absent item changes
        // nothing.
        int position = data.indexOf(item);
        if (position >= 0) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }
}
