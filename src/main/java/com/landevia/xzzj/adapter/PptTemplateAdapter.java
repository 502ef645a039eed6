/*
 * Lists PPT templates in a RecyclerView as a cover image and file name, with at most one row
 * highlighted. The selected index lives in selectedPosition. setSelectedPosition refreshes the old
 * and new rows so that convert redraws the tick and border. getSelectedItem turns the index into
 * data and returns null when the index falls outside the list.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PptTemplatesInfo;

public class PptTemplateAdapter extends BaseQuickAdapter<PptTemplatesInfo.DataInfo, BaseViewHolder> {

    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public PptTemplateAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public PptTemplateAdapter() {
        super(R.layout.item_be_common_template);
    }

    public void setSelectedPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        // The old row is refreshed so it loses its highlight and the new one so it gains it; the
        // data itself does not change.
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Linear scan that returns the index of the first item with a matching id, or -1; for example,
     * ids [7, 9, 9] searched for 9 give 1.
     */
    public int findPositionById(int id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PptTemplatesInfo.DataInfo item) {
        // The row index is taken from the item itself and compared with selectedPosition below.
        int position = getItemPosition(item);
        FrameLayout commonLl = holder.getView(R.id.common_ll);
        ImageView commonIv = holder.getView(R.id.common_iv);
        TextView titleTv = holder.getView(R.id.title_tv);
        ImageView selectIv = holder.getView(R.id.select_iv);
        String coverLinkAll = item.getCoverLinkAll();
        ImageLoader.with(getContext())
                .placeholder(R.mipmap.ic_def_ppt)
                .load(coverLinkAll)
                .into(commonIv);
        // Both branches set the tick and the background, because a recycled holder keeps whatever
        // the previous row showed.
        if (selectedPosition == position) {
            selectIv.setVisibility(View.VISIBLE);
            commonLl.setBackgroundResource(R.drawable.stoke_4880ff_r10);
        } else {
            selectIv.setVisibility(View.GONE);
            commonLl.setBackgroundResource(R.color.backgroud);
        }


        titleTv.setText(item.getFileNameNotExt());
    }


    public PptTemplatesInfo.DataInfo getSelectedItem() {
        // The range check also catches -1 and any index left stale after the list shrank.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
