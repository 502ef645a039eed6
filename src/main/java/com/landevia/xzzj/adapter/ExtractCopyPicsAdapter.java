/*
 * Shows image URLs as rows, each with a selected or unselected mark. The selection is not held
 * here. Every bind reads a JSON array of selected URLs from shared preferences under a fixed key
 * and checks membership, so changes made elsewhere appear on the next rebind. setData also keeps
 * its own copy of the items in picList, next to the base class's data.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ExtractCopyPicsAdapter extends BaseListAdapter<String> {
    /**
     * Mirrors the last data given to setData; it is cleared and refilled each time, and stays
     * empty after a null.
     */
    List<String> picList = new ArrayList<>();

    public ExtractCopyPicsAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicViewHolder(R.layout.adapter_extract_copy_pics);
    }

    @Override
    public void setData(@Nullable List<String> data) {
        super.setData(data);
        picList.clear();
        if (data != null) {
            picList.addAll(data);
        }
    }

    private class PicViewHolder extends BaseItemViewHolder {
        ImageView picView = findViewById(R.id.m_pic_iv);
        ImageView selectView = findViewById(R.id.m_select_iv);

        public PicViewHolder(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void bind(int position) {
            String pic = getItem(position);
            Glide.with(picView).load(pic).into(picView);

            // The default "[]" turns a missing key into an empty list, so every image then shows
            // unselected. The key is parsed again on each bind.
            List<String> picsSelect = GsonUtils.jsonToList((String) SPUtils.get("EXTRACT_PIC_SELECT", "[]"), String.class);
            // The match is exact string equality with the URL, so a stored "a.jpg" marks only an
            // item whose value is exactly "a.jpg".
            if (picsSelect.contains(pic)) {
                selectView.setImageResource(R.mipmap.icon_extract_pic_selected);
            } else {
                selectView.setImageResource(R.mipmap.icon_extract_pic_unselected);
            }
        }
    }
}
