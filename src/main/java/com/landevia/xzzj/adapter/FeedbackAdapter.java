/*
 * Binds a list of TextBean entries into rows of item_feedback, each showing a title and an icon,
 * with a divider line under every row except one. FeedbackViewHolder looks up the three views
 * once, so convert only has to set their values.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

public class FeedbackAdapter extends BaseQuickAdapter<TextBean, FeedbackAdapter.FeedbackViewHolder>
{
    public FeedbackAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    public FeedbackAdapter()
    {
        this(R.layout.item_feedback);
    }
    
    @Override
    protected void convert(@NonNull FeedbackViewHolder holder, TextBean item)
    {
        holder.title.setText(item.title);
        holder.icon.setImageResource(item.imgId);
        // The divider is hidden when item.id + 1 equals the list size. With four items, the one
        // whose id is 3 gets no divider, which assumes ids match list positions.
        holder.divider.setVisibility(getData().size()==item.id+1?View.GONE:View.VISIBLE);
    }

    static class FeedbackViewHolder extends BaseViewHolder
    {
        private final TextView title;
        private final ImageView icon;
        private final View divider;
        public FeedbackViewHolder(@NonNull View itemView)
        {
            super(itemView);
            title=findView(R.id.tv);
            icon=findView(R.id.iv);
            divider=findView(R.id.line);
            
        }
    }
}
