/*
 * Binds each SendBottomBean to the adapter_send_bottom layout through BaseQuickAdapter, which
 * inflates the row and calls convert for every bound item.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.SendBottomBean;

public class SendBottomAdapter extends BaseQuickAdapter<SendBottomBean, SendBottomAdapter.SendBottomViewHolder> {
    public SendBottomAdapter() {
        super(R.layout.adapter_send_bottom);
    }

    @Override
    protected void convert(@NonNull SendBottomViewHolder holder, SendBottomBean item) {
        // Views come from the holder's lookup cache. Glide loads the picture into the image view
        // asynchronously, scoped to that view, while the title is set directly.
        ImageView iv = holder.getView(R.id.send_bottom_pic);
        TextView tv = holder.getView(R.id.send_bottom_title);
        Glide.with(iv).load(item.getSendBottomPic()).into(iv);
        tv.setText(item.getSendBottomTitle());

    }

    static class SendBottomViewHolder extends BaseViewHolder {

        public SendBottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
