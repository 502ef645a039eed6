/*
 * Adapter for a list of tool categories in which one row is marked selected. The selected row is
 * drawn in the theme color, in bold, with its line image visible. The other rows are drawn in the
 * title color, in normal weight, with the line hidden. selectItem moves the selection and
 * refreshes only the rows whose flag changed.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ToolsTypeBean;

import java.util.List;

public class ToolsTypeAdapter extends BaseListAdapter<ToolsTypeBean> {
    /**
     * Holds the row layout, item_tools_left by default or the value passed in, and is read by
     * every view holder constructor.
     */
    private int layoutId = -1;

    public ToolsTypeAdapter(@NonNull Context context) {
        super(context);

        layoutId = R.layout.item_tools_left;
    }

    /**
     * Every view type gets the same holder.
     */
    @Override
    @NonNull
    public AdapterListeners<?>.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolsTypeViewHolder();
    }

    @Override
    public void setData(@Nullable List<ToolsTypeBean> data) {
        super.setData(data);

    }

    public ToolsTypeAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    /**
     * Example: with rows 0 to 3 and row 1 selected, selectItem(3) changes only rows 1 and 3, so
     * notifyItemChanged runs twice. A pos outside the list clears every flag.
     */
    public void selectItem(int pos){
        for (int i=0;i<getItemCount();i++) {
            ToolsTypeBean textBean=getData().get(i);
            if (textBean.selected!=(pos==i)) {
                textBean.selected=pos==i;
                notifyItemChanged(i);
            }
        }
    }

    private final class ToolsTypeViewHolder extends BaseItemViewHolder {
        private final TextView titleTv;
        private final ImageView lineIv;

        {
            lineIv = (ImageView) findViewById(R.id.line_iv);
            titleTv = (TextView) findViewById(R.id.title_tv);

        }

        private ToolsTypeViewHolder() {
            super(layoutId);

        }

        /**
         * Applies the selected or unselected style from the item's flag, setting each property in
         * both branches so a reused row keeps no stale style.
         */
        @Override
        public void bind(int position) {

            ToolsTypeBean item = getItem(position);

            titleTv.setText(item.getName());

            if (item.selected){
                titleTv.setTextColor(getColor(R.color.theme_color));
                titleTv.setTypeface(null, Typeface.BOLD);
                lineIv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setTextColor(getColor(R.color.title_color));
                titleTv.setTypeface(null, Typeface.NORMAL);
                lineIv.setVisibility(View.GONE);
            }

        }
    }
}
