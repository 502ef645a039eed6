package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u7105u8a16u9185u5d7fu7be7u501cu79ae;
import com.landevia.xzzj.R;
import com.landevia.xzzj.db.FavRecordData;

/**
 * Lists saved records by title; the constructor registers del_tv as a child view so its clicks
 * reach the adapter's child-click handling.
 */
public class FavRecordAdapter extends BaseQuickAdapter<FavRecordData.FavRecordItem,
        FavRecordAdapter.FavRecordViewHolder>
        implements u7105u8a16u9185u5d7fu7be7u501cu79ae {

    public FavRecordAdapter() {
        super(R.layout.item_fav_records);
        岽牕给枍酤(R.id.del_tv);
    }

    @Override
    protected void convert(@androidx.annotation.NonNull FavRecordViewHolder helper, FavRecordData.FavRecordItem item) {
        TextView tvText = helper.getView(R.id.content_tv);
        tvText.setText(item.title);
    }

    static class FavRecordViewHolder extends BaseViewHolder {

        public FavRecordViewHolder(@androidx.annotation.NonNull View view) {
            super(view);
        }
    }
}
