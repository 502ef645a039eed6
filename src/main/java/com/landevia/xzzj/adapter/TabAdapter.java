/*
 * Draws tabs from TextBean items and highlights the row at selectedPosition. That row gets
 * theme_color text and the imgId2 icon, every other row title_color text and imgId, and a change
 * of selection redraws all rows.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

public class TabAdapter extends BaseListAdapter<TextBean> {

    /**
     * Starts at 1, so the second tab is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 1;
    private int layoutId = R.layout.item_orginal_extra;

    public TabAdapter(Context context) {
        super(context);
    }

    public TabAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rebinds every row because both the old and the new selected row need new colours and icons;
     * a position outside the list leaves no tab highlighted.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new TabItemViewHolder();
    }

    /**
     * A non-static inner class so the constructor can read the adapter's layoutId and bind its
     * current selectedPosition; every row uses this holder, as onCreateViewHolder ignores
     * viewType.
     */
    private final class TabItemViewHolder extends BaseItemViewHolder {

        private final TextView contentText;
        private final ImageView iconImage;
        private final LinearLayout itemLayout;

        private TabItemViewHolder() {
            super(layoutId);
            contentText = (TextView) findViewById(R.id.content_tv);
            iconImage = (ImageView) findViewById(R.id.iv);
            itemLayout = (LinearLayout) findViewById(R.id.item_ll);
        }

        @Override
        public void bind(int position) {
            TextBean item = getItem(position);
            contentText.setText(item.title);
            if (position == selectedPosition) {
                itemLayout.setSelected(true);
                contentText.setTextColor(getColor(R.color.theme_color));
                iconImage.setBackgroundResource(item.imgId2);
            } else {
                itemLayout.setSelected(false);
                contentText.setTextColor(getColor(R.color.title_color));
                iconImage.setBackgroundResource(item.imgId);
            }
        }
    }
}
