/*
 * Lists strings in single-choice rows and marks one row as selected, either by index or by value.
 * The selection state lives in the adapter, and each setter stores it and redraws.
 * TextViewHolder.bind compares each row against that state, and the index takes precedence over
 * the value.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class TextSelectAdapter2 extends BaseListAdapter<String> {

    /**
     * -1 means no index is chosen, which lets selectedValue decide instead.
     */
    private int selectedIndex = -1;
    private String selectedValue = null;
    /**
     * Read by TextViewHolder's constructor, so the second constructor must set it before any
     * holder is created.
     */
    private int layoutRes = R.layout.item_text_select;


    public TextSelectAdapter2(Context context) {
        super(context);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return getItem(selectedIndex);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItemsAndSelect(List<String> strings, int index) {
        setData(strings);
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedValue(String value) {
        selectedValue = value;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdapterListeners<?>.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder();
    }

    public TextSelectAdapter2(Context context, int layoutResId) {
        super(context);
        layoutRes = layoutResId;
    }

    private final class TextViewHolder
            extends AdapterListeners<AdapterListeners<?>.BaseItemViewHolder>.BaseItemViewHolder {
        private final TextView contentTv;
        private final ImageView selectIv;

        @Override
        public void bind(int position) {
            contentTv.setText(getItem(position));
            // Example: with items A, B, C, index -1 and value "B", only B is marked. After
            // setSelectedIndex(2), only C is marked and the value is ignored.
            if (selectedIndex == -1) {
                if (StringUtil.isEmpty(selectedValue)) {
                    selectIv.setSelected(false);
                } else {
                    if (selectedValue.equals(getItem(position))) {
                        selectIv.setSelected(true);
                        selectedIndex = -1;
                    } else {
                        selectIv.setSelected(false);
                    }
                }
            } else {
                selectIv.setSelected(selectedIndex == position);
            }
        }

        /**
         * Passes the layoutRes current at creation to the base holder, then looks up content_tv
         * and select_iv in it.
         */
        private TextViewHolder() {
            super(layoutRes);
            contentTv = (TextView) findViewById(R.id.content_tv);
            selectIv = (ImageView) findViewById(R.id.select_iv);
        }
    }
}
