/*
 * Backs a list or grid of VIP products, filling each adapter_vip row through VipItemBinding.
 * setBeans swaps the list and redraws. getView binds a recycled row instead of inflating a new
 * one, then marks the row whose position equals selectedPosition.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landevia.xzzj.binding.VipItemBinding;
import com.landevia.xzzj.network.bean.VipProducts;

import java.util.ArrayList;
import java.util.List;

/** VIP products of the VIP centre grid (adapter_vip); selectedPosition is the chosen one. */
public class VipProductAdapter extends BaseAdapter {
    private final Context context;
    private List<VipProducts> beans = new ArrayList<>();
    /**
     * Starts at 0, so the first product shows as selected until this changes. Writing it does not
     * redraw, so the caller must call notifyDataSetChanged afterwards.
     */
    public int selectedPosition;

    public VipProductAdapter(Context context) {
        this.context = context;
    }

    public void setBeans(List<VipProducts> beans) {
        // Keeps the caller's list itself rather than a copy. It must not be null, because getCount
        // calls size on it.
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipItemBinding binding = convertView == null
                ? VipItemBinding.inflate(LayoutInflater.from(context), parent, false)
                : VipItemBinding.bind(convertView);
        VipProducts product = beans.get(position);
        binding.mTimeTv.setText(product.getProductname());
        binding.mPriceTv.setText(product.getRealprice());
        binding.mTipTv.setText(product.getTitle());
        binding.layout.setSelected(position == selectedPosition);
        return binding.getRoot();
    }
}
