/*
 * Shows one row per tip, with each tip paired to the permission name at the same position; both
 * lists must be set, in the same order, before the list draws.
 */
package com.landevia.xzzj.activity.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.xzzj.R;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    public PermissionAdapter(Context context) {
        this.context = context;
    }

    Context context;
    List<String> tips;
    List<String> permissionNames;

    @Override
    public int getCount() {
        // The row count comes from tips alone, so permissionNames must hold at least as many
        // entries.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder kept in the view tag, which avoids repeated
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_permission, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For example, the name "相机权限" is shown as "相机权限使用说明:".
        viewHolder.permissionView.setText(permissionNames.get(position) + "使用说明:");
        viewHolder.tipView.setText(tips.get(position));
        return convertView;
    }

    /**
     * The list is kept by reference and notifyDataSetChanged is not called, so set it before the
     * adapter is attached.
     */
    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setPermissionNames(List<String> permissionNames) {
        this.permissionNames = permissionNames;
    }

    static class ViewHolder {
        TextView permissionView;
        TextView tipView;

        ViewHolder(View view) {
            permissionView = (TextView) view.findViewById(R.id.m_permission_tv);
            tipView = (TextView) view.findViewById(R.id.m_tip_tv);
        }
    }
}
