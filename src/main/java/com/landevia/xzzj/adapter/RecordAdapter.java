/*
 * Shows a list of records, each with a description, a formatted time and a quantity. The
 * quantity's sign prefix depends on the type string set on the adapter.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Record;

import androidx.annotation.NonNull;

public class RecordAdapter extends BaseQuickAdapter<Record, RecordAdapter.RecordViewHolder> {

    /**
     * Chooses the quantity format in convert. It may be null, and then the plain number is shown.
     */
    private String type;


    public RecordAdapter() {
        // Supplies the row layout to the library base class.
        super(R.layout.item_expend_records);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(@NonNull RecordAdapter.RecordViewHolder holder, Record item) {
        // The view with the time_tv id holds the quantity, and the des_tv view holds the formatted
        // time.
        holder.titleText.setText(item.getDesc());
        holder.descText.setText(item.getTimeformat());
        if (TextUtils.equals(getType(), "add")) {
            // For "add", only positive amounts get a plus sign, so 5 becomes "+5" while 0 and -2
            // print as they are.
            if (item.getQuantity() > 0) {
                holder.timeText.setText("+" + item.getQuantity());
            } else {
                holder.timeText.setText(item.getQuantity()+ "");
            }
        }else if(TextUtils.equals(getType(), "expend")){
            // For "expend", a minus sign is always prefixed, so 5 becomes "-5".
            holder.timeText.setText("-" + item.getQuantity());
        }else {
            holder.timeText.setText( item.getQuantity()+ "");
        }

    }


    /**
     * Looks up the three text views once, when the holder is created.
     */
    static class RecordViewHolder extends BaseViewHolder {

        private final TextView titleText;

        private final TextView timeText;

        private final TextView descText;

        public RecordViewHolder(@NonNull View view) {
            super(view);
            titleText = findView(R.id.title_tv);
            timeText = findView(R.id.time_tv);
            descText = findView(R.id.des_tv);
        }
    }
}
