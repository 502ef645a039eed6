/*
 * BaseQuickAdapter over TextBean entries, where each row shows a title, a description, three
 * examples and a selection mark. A single row is selected by index: setSelectedPosition redraws
 * the old and new rows, and getSelectedItem and getFileSuffix read the entry at that index.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.StringUtil;

import androidx.annotation.NonNull;

public class SaveImageSizeAdapter extends BaseQuickAdapter<TextBean, SaveImageSizeAdapter.ImageSizeViewHolder> {

    /**
     * Index into getData(); it must lie within the current data size when getSelectedItem or
     * getFileSuffix is called.
     */
    public int selectedPosition = 0;

    public SaveImageSizeAdapter() {
        super(R.layout.item_save_image_size);
    }

    public SaveImageSizeAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both rows are notified so the old row clears its mark and the new row shows it; if the
        // index is unchanged, the same row is simply rebound twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull ImageSizeViewHolder holder, TextBean item) {
        int position = getItemPosition(item);
        holder.titleText.setText(item.title);
        holder.contentText.setText(item.firstContent);
        // text holds three examples separated by "|"
        if (!StringUtil.isEmpty(item.text)) {
            // The pipe is escaped because split takes a regular expression; for example "a|b|c"
            // yields three examples.
            String[] split = item.text.split("\\|");
            holder.exampleText.setText(split[0]);
            holder.example2Text.setText(split[1]);
            holder.example3Text.setText(split[2]);
        }
        holder.selectImage.setSelected(selectedPosition == position);

    }

    public String getFileSuffix() {
        // Lower-cases the selected title and puts a dot in front, so a title of "PNG" gives
        // ".png".
        return "." + getData().get(selectedPosition).title.toLowerCase();
    }

    public TextBean getSelectedItem() {
        return getData().get(selectedPosition);
    }

    static class ImageSizeViewHolder extends BaseViewHolder {
        private final TextView titleText;
        private final TextView contentText;
        private final TextView exampleText;
        private final TextView example2Text;
        private final TextView example3Text;
        private final ImageView selectImage;

        public ImageSizeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = findView(R.id.title_tv);
            contentText = findView(R.id.content_tv);
            exampleText = findView(R.id.example_tv);
            example2Text = findView(R.id.example_tv2);
            example3Text = findView(R.id.example_tv3);
            selectImage = findView(R.id.select_iv);
        }
    }
}
