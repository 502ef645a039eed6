/*
 * Lists stored records, each showing its text and its time stamp formatted to the minute. The
 * constructor that takes a boolean uses the video layout and makes the select view clickable. The
 * no-argument constructor uses the plain layout and makes the delete view clickable. One Date and
 * one formatter are shared by every row bind.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.landevia.xzzj.R;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryRecordAdapter extends BaseQuickAdapter<com.landevia.xzzj.db.FavRecordData.FavRecordItem, HistoryRecordAdapter.HistoryViewHolder> implements LoadMoreModule {

    /**
     * The pattern puts three spaces between the date and the time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm"); //创建时间
    /**
     * This single Date is reset by convert before each format, so no Date is created per row.
     */
    private Date date = new Date();

    private boolean selectable = false;

    public HistoryRecordAdapter(boolean showSelect) {
        super(R.layout.item_history_records_video);
        // Registering the id routes taps on that view to the adapter's child-click listener.
        addChildClickViewIds(R.id.item_history_select);
    }

    public HistoryRecordAdapter() {
        super(R.layout.item_history_records);
        // Here it is taps on the delete view that reach the child-click listener.
        addChildClickViewIds(R.id.item_history_delete);
    }

    @Override
    protected void convert(@NonNull HistoryViewHolder holder, com.landevia.xzzj.db.FavRecordData.FavRecordItem data) {
        TextView itemHistoryContent = (TextView)holder.getView(R.id.item_history_content);
        TextView itemHistoryTime = (TextView)holder.getView(R.id.item_history_time);
        itemHistoryContent.setText(data.record);
        // data.timeStamp is handed to Date as milliseconds since the epoch.
        date.setTime(data.timeStamp);
        itemHistoryTime.setText(dateFormat.format(date));
    }

    static class HistoryViewHolder extends BaseViewHolder {
        public HistoryViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
