/*
 * Shows materials as a paged, single-choice list of cover and name. Pages are appended with
 * setData, clearData starts over with a new list and no selection, and setSelectedPosition moves
 * the highlight. getSelectedMaterial reads the choice back.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.MaterialBean;

import java.util.List;

/**
 * Material list (item_montage_tweet_material) paged in by setData; the tapped material is the
 * selected one.
 */
public class MaterialListRVAdapter2 extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {
    /**
     * -1 means no material is chosen.
     */
    private int selectedPosition = -1;

    public MaterialListRVAdapter2(List<MaterialBean> materials) {
        super(R.layout.item_montage_tweet_material, materials);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MaterialBean item) {
        Glide.with(getContext()).load(item.cover_url).into((ImageView) holder.getView(R.id.iv));
        holder.setText(R.id.tv, item.name);
        holder.getView(R.id.bg_select_iv).setVisibility(getItemPosition(item) == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    /** Appends one loaded page. */
    public void setData(List<MaterialBean> page) {
        // This appends rather than replaces, so rows already shown stay and the selected position
        // stays valid.
        addData(page);
    }

    /** Shows the given (emptied) list and drops the selection. */
    public void clearData(List<MaterialBean> materials) {
        // The selection is reset before the new list is shown, so none of its rows is drawn as
        // selected.
        selectedPosition = -1;
        setNewInstance(materials);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public MaterialBean getSelectedMaterial() {
        // Returns null while selectedPosition is -1 or beyond the current data.
        return getItemOrNull(selectedPosition);
    }
}
