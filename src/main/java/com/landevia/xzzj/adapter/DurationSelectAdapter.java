/*
 * Backs a single-choice RecyclerView list of duration options. selectedIndex marks the chosen row,
 * and convert shows it through the text view's selected state, which the layout can style.
 * setSelectedIndex redraws the old row and the new one so the highlight moves.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

public class DurationSelectAdapter extends BaseQuickAdapter<TextBean, DurationSelectAdapter.DurationViewHolder> {
    /**
     * Public and writable; assigning it directly skips the redraw that setSelectedIndex does.
     */
    public int selectedIndex=0;

    public DurationSelectAdapter() {
        super(R.layout.item_video_duration_select);
    }

    public DurationSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    // Falls back to the first item when the selected index is out of range
    public TextBean getSelectedItem(){
        if (selectedIndex>=0&&selectedIndex<getItemCount())
            return getItem(selectedIndex);
        else
            return getItem(0);
    }

    @Override
    protected void convert(@NonNull DurationViewHolder holder, TextBean item) {
        // The position is found by looking the item up in the data rather than taken from the
        // holder.
        int pos = getItemPosition(item);
        holder.contentText.setText(item.title);
        holder.contentText.setSelected(selectedIndex==pos);
    }

    static  class DurationViewHolder extends BaseViewHolder {

        private final TextView contentText;

        public DurationViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText=findView(R.id.content_tv);
        }
    }


    public void setSelectedIndex(int selectedIndex) {
        int pre=this.selectedIndex;
        this.selectedIndex = selectedIndex;
        // Both rows rebind, e.g. moving from 0 to 2 refreshes row 0 to drop its highlight and row
        // 2 to show it.
        notifyItemChanged(pre);
        notifyItemChanged(this.selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
