/*
 * Base for the app's RecyclerView adapters. It holds the context, a main-thread handler, the
 * RecyclerView it is attached to, and the listeners its rows report to. Row holders are inner
 * classes of the adapter, so each one inflates its layout with the adapter's context and parent.
 * Whole-row clicks and long clicks go to whichever listener is set at the moment of the touch.
 * Child-view clicks are wired again at every bind from a map of view id to listener.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's RecyclerView adapters: each row is a {@link BaseItemViewHolder} made from a
 * layout id, bound by position; item, child-view and long clicks go to the listeners set here.
 */
public abstract class AdapterListeners<VH extends AdapterListeners<?>.BaseItemViewHolder>
        extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View view, int position);
    }

    private final Context context;
    /**
     * Bound to the main looper, so runnables given to postDelayed run on the UI thread whichever
     * thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on attach and cleared on detach, so a listener fired after detach receives null here,
     * and holders made then inflate with no parent.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    /**
     * Keyed by view id: setting a listener again for the same id replaces the old one, and a
     * change reaches a row only at its next bind.
     */
    private final SparseArray<OnItemClickListener> childClickListeners = new SparseArray<>();

    public AdapterListeners(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Drops every runnable still waiting from {@link #postDelayed}. */
    public void releaseTimers() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setChildClickListener(int viewId, OnItemClickListener listener) {
        childClickListeners.put(viewId, listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Runs on every bind, so recycled rows pick up child listeners added since they were made;
        // a row with no view of that id is skipped.
        for (int i = 0; i < childClickListeners.size(); i++) {
            OnItemClickListener listener = childClickListeners.valueAt(i);
            View child = holder.itemView.findViewById(childClickListeners.keyAt(i));
            if (child != null) {
                // The position is read when the click comes, not at bind time, so it stays right
                // after inserts or moves and is NO_POSITION (-1) if the row has left the adapter.
                child.setOnClickListener(v -> listener.onItemClick(recyclerView, v, holder.getBindingAdapterPosition()));
            }
        }
        // Called after the child listeners are set, so a subclass's bind can put its own click
        // listener on the same child and replace this one.
        holder.bind(position);
    }

    public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

        public BaseItemViewHolder(int layoutId) {
            // Not attached here (false): the RecyclerView adds the row itself, and the parent only
            // supplies the layout params.
            super(LayoutInflater.from(context).inflate(layoutId, recyclerView, false));
            // The listener field is read at click time, so setOnItemClickListener also works for
            // holders made before it was called.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(recyclerView, v, getBindingAdapterPosition());
                }
            });
            // With no long-click listener this returns false, so the press is not consumed and
            // normal long-press handling goes on.
            itemView.setOnLongClickListener(v -> itemLongClickListener != null
                    && itemLongClickListener.onItemLongClick(recyclerView, v, getBindingAdapterPosition()));
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        public abstract void bind(int position);
    }
}
