/*
 * Shows a list of strings in a RecyclerView, one adapter_platform row per item, with each row's
 * m_txt_tv text taken from items. The list comes in through setItems, and the row count is zero
 * until it is set.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;

import java.util.List;

/**
 * 平台适配器
 * **/
public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {

    public PlatformAdapter(Context context) {
        this.context = context;
    }

    Context context;

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding cannot run before setItems has been called.
        return items == null ? 0 : items.size();
    }


    List<String> items;
    public void setItems(List<String> items){
        // Only the reference is stored; after replacing the list, the adapter has to be notified
        // before RecyclerView redraws the rows.
        this.items = items;
    }

    String[] names;

    public void setNames(String[] names) {
        this.names = names;
    }

    @Override
    public void onBindViewHolder(PlatformAdapter.PlatformViewHolder holder, int position) {
        holder.text.setText(items.get(position));
    }

    @Override
    public PlatformAdapter.PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is only used
        // for layout params.
        return new PlatformViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_platform, parent, false));
    }


    class PlatformViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        public PlatformViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.m_txt_tv);
        }
    }

}
