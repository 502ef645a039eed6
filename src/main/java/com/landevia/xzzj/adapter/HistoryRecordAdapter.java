package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u863au55bcu5f63u4f6du5ca0;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u7105u8a16u9185u5d7fu7be7u501cu79ae;
import com.landevia.xzzj.R;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryRecordAdapter extends u863au55bcu5f63u4f6du5ca0<com.landevia.xzzj.db.FavRecordData.FavRecordItem, HistoryRecordAdapter.HistoryViewHolder> implements u7105u8a16u9185u5d7fu7be7u501cu79ae {

    /**
     * One format and one Date object are reused for every row instead of being created per bind.
     * Binding must therefore not run on several threads at once.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm"); //创建时间
    private Date date = new Date();

    private boolean selectable = false;

    /**
     * The showSelect flag is not read. This constructor only picks the video layout and passes the
     * select button id to the base adapter.
     */
    public HistoryRecordAdapter(boolean showSelect) {
        super(R.layout.item_history_records_video);
        岽牕给枍酤(R.id.item_history_select);
    }

    public HistoryRecordAdapter() {
        super(R.layout.item_history_records);
        岽牕给枍酤(R.id.item_history_delete);
    }

    @Override
    protected void 炉誇悮犍鹔韸崲甈棑(@NonNull HistoryViewHolder holder, com.landevia.xzzj.db.FavRecordData.FavRecordItem data) {
        TextView itemHistoryContent = (TextView)holder.getView(R.id.item_history_content);
        TextView itemHistoryTime = (TextView)holder.getView(R.id.item_history_time);
        itemHistoryContent.setText(data.content);
        // data.time is handed to Date as milliseconds since the epoch.
        date.setTime(data.time);
        itemHistoryTime.setText(dateFormat.format(date));
    }

    static class HistoryViewHolder extends BaseViewHolder {
        public HistoryViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
