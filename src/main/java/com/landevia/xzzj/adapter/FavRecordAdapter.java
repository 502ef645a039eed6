/*
 * Binds favourite-record items into rows of item_fav_records, putting each item's record text into
 * content_tv; implementing LoadMoreModule lets the list attach BaseQuickAdapter's load-more
 * support.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.landevia.xzzj.R;
import com.landevia.xzzj.db.FavRecordData;

public class FavRecordAdapter extends BaseQuickAdapter<FavRecordData.FavRecordItem,
        FavRecordAdapter.FavRecordViewHolder>
        implements LoadMoreModule {

    public FavRecordAdapter() {
        super(R.layout.item_fav_records);
        // Registers the delete view as a child-click target, so a tap on it reaches the host's
        // item-child click listener rather than counting as a whole-row click.
        addChildClickViewIds(R.id.del_tv);
    }

    @Override
    protected void convert(@androidx.annotation.NonNull FavRecordViewHolder helper, FavRecordData.FavRecordItem item) {
        TextView tvText = helper.getView(R.id.content_tv);
        tvText.setText(item.record);
    }

    static class FavRecordViewHolder extends BaseViewHolder {

        public FavRecordViewHolder(@androidx.annotation.NonNull View view) {
            super(view);
        }
    }
}
