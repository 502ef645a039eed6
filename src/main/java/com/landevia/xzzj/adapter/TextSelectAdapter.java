/*
 * Shows TextBean rows with selection marks, and a row may carry a nested TextBean shown beside it.
 * selectItem picks the row's own bean or, at level 2, its nested one. Depending on selectMode, it
 * either makes that bean the only selected one across all rows and nested beans, or flips that
 * bean alone. getSelectedBeans walks the rows in order, and getSelectedTitles joins their titles
 * with "、". Every change redraws the whole list.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

public class TextSelectAdapter extends BaseListAdapter<TextBean> {
    // 0: single selection, any other value: multiple selection
    private int selectMode = 0;

    public TextSelectAdapter(Context ctx) {
        super(ctx);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void toggleItem(int position, int level) {
        // level 2 addresses the nested bean of the row
        if (level == 2) {
            getData().get(position).mTextBean.toggleSelected();
        } else {
            getData().get(position).toggleSelected();
        }

        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectSingle(int position, int level) {
        // Both levels of every row are cleared first, so exactly one bean ends up selected; for
        // example, selecting row 3 at level 2 leaves only row 3's nested bean marked.
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            TextBean bean = getData().get(i);
            bean.selected = false;
            if (bean.mTextBean != null) {
                bean.mTextBean.selected = false;
            }
        }

        if (level == 2) {
            // Throws NullPointerException if the row has no nested bean.
            getData().get(position).mTextBean.selected = true;
        } else {
            getData().get(position).selected = true;
        }

        notifyDataSetChanged();
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void selectItem(int position, int level) {
        // Only 0 selects single mode; every other value toggles.
        if (selectMode == 0) {
            selectSingle(position, level);
        } else {
            toggleItem(position, level);
        }
    }

    public List<TextBean> getSelectedBeans() {
        // A row's own bean is collected before its nested one. In single mode the loop stops at
        // the first hit, so at most one bean comes back even if several are flagged, as can happen
        // after a switch from multiple mode.
        List<TextBean> beans = new ArrayList<>();
        for (int i = 0, size = getData().size(); i < size; ++i) {
            TextBean textBean = getData().get(i);
            if (textBean.selected) {
                beans.add(textBean);
                if (selectMode == 0) {
                    break;
                }
            }
            TextBean mTextBean = textBean.mTextBean;
            if (mTextBean != null && mTextBean.selected) {
                beans.add(mTextBean);
                if (selectMode == 0) {
                    break;
                }
            }
        }
        return beans;
    }

    public String getSelectedTitles() {
        StringBuilder sb = new StringBuilder();
        List<TextBean> beans = getSelectedBeans();
        int size = beans.size();
        for (int i = 0; i < size; ++i) {
            // Titles A and B give "A、B、", and the trim below turns it into "A、B"; with no
            // selection the result is an empty string.
            sb.append(beans.get(i).title).append("、");
        }
        // drop the trailing separator
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @NonNull
    @Override
    public AdapterListeners<?>.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same holder and layout, whatever the viewType.
        return new SelectViewHolder();
    }

    private final class SelectViewHolder extends AdapterListeners<AdapterListeners<?>.BaseItemViewHolder>.BaseItemViewHolder {
        /**
         * Java runs these initialisers after the super constructor call below, so the lookups see
         * the view that constructor sets up.
         */
        private final TextView titleView = findViewById(R.id.content_tv);
        private final TextView subtitleView = findViewById(R.id.content_tv2);
        private final ImageView iconView = findViewById(R.id.iv);
        private final ImageView subIconView = findViewById(R.id.iv2);

        private SelectViewHolder() {
            super(R.layout.item_text_select_double);
        }

        @Override
        public void bind(int position) {
            TextBean bean = getItem(position);
            titleView.setText(bean.title);
            iconView.setSelected(bean.selected);
            // The nested views are shown or hidden on every bind so that a recycled holder does
            // not keep the previous row's second column.
            if (bean.mTextBean != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subIconView.setVisibility(View.VISIBLE);
                subtitleView.setText(bean.mTextBean.title);
                subIconView.setImageResource(bean.mTextBean.imgId);
                subIconView.setSelected(bean.mTextBean.selected);
            } else {
                subtitleView.setVisibility(View.GONE);
                subIconView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Switching mode keeps the existing selections; in single mode getSelectedBeans then returns
     * only the first of them.
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }
}
