/*
 * Presents share targets in a bottom sheet and reports the chosen one to an ItemClickListener as a
 * code: 2 for m_wx_ll, 1 for m_poster_ll and 3 for m_link_ll. Before reporting any target it
 * checks the MANAGE_EXTERNAL_STORAGE permission. If the permission is missing, it opens the
 * permission flow through Utils.goPermission with an explanation, and leaves the dialog open
 * without notifying the listener. setShareType is read once in onCreate to relabel the link row,
 * so it has to be called before the first show. The close icon dismisses without notifying.
 */
package com.landevia.xzzj.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

public class ShareDialog extends Dialog {

    Context context;
    private View closeButton;
    private LinearLayout wxLayout;
    private LinearLayout posterLayout;
    private LinearLayout linkLayout;
    private ImageView linkIcon;
    private TextView linkText;
    /**
     * Chooses the link row's icon and label in onCreate. Values other than 1 and 2, including the
     * default 0, keep the layout's own icon and text.
     */
    int shareType;
    ItemClickListener listener;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }


    private void onCloseClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWxClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPosterClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true when the permission is missing and a request was started, so the caller stops;
     * false means the permission is held and the caller may go on. The explanation text and the
     * permission name are each wrapped in a one-element list for Utils.goPermission.
     */
    private boolean checkStoragePermission(String content) {
        if (!PermissionUtils.checkPermission(getContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> contents = new ArrayList<>();
            contents.add(content);
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(getContext(), contents,permissions);
            return true;
        }
        return false;
    }

    private void handleClick(View v) {
        // Each share case returns early when the storage check fails, without notifying or
        // dismissing. The dialog therefore stays open, so the user can tap again after granting
        // the permission.
        switch (v.getId()) {
            case R.id.m_close_iv:
                this.dismiss();
                break;
            case R.id.m_wx_ll:
                if (checkStoragePermission("存储权限用于保存结果文件，请同意授予权限!")) return;
                listener.onItemsClick(2);
                this.dismiss();
                break;
            case R.id.m_poster_ll:
                if (checkStoragePermission("存储权限用于保存海报，请同意授予权限!")) return;
                listener.onItemsClick(1);
                this.dismiss();
                break;
            case R.id.m_link_ll:
                if (checkStoragePermission("存储权限用于保存结果文件，请同意授予权限!")) return;
                listener.onItemsClick(3);
                this.dismiss();
                break;
        }
    }

    private void onLinkClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindViews(View v) {
        wxLayout = v.findViewById(R.id.m_wx_ll);
        posterLayout = v.findViewById(R.id.m_poster_ll);
        linkLayout = v.findViewById(R.id.m_link_ll);
        linkIcon = v.findViewById(R.id.m_link_iv);
        linkText = v.findViewById(R.id.m_link_tv);
        closeButton = v.findViewById(R.id.m_close_iv);

        closeButton.setOnClickListener(v1 -> {
            onCloseClick(v1);
        });
        posterLayout.setOnClickListener(v12 -> {
            onPosterClick(v12);
        });
        wxLayout.setOnClickListener(v13 -> {
            onWxClick(v13);
        });
        linkLayout.setOnClickListener(v14 -> {
            onLinkClick(v14);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ppt_share);
        // Views are bound from the decor view once setContentView has inflated the layout.
        View v = this.getWindow().getDecorView();
        bindViews(v);
        Window window = getWindow();
        // Sizing and animation are applied only if a window exists. The sheet then spans the
        // width, wraps its height, uses BottomAnimStyle for its window animations and sits at the
        // bottom.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }
        // For example, setShareType(1) before show sets the m_link_iv icon to icon_export_txt with
        // the label "文件", and setShareType(2) sets it to icon_phone with the label "手机".
        if (shareType == 1) {
            linkIcon.setImageResource(R.mipmap.icon_export_txt);
            linkText.setText("文件");
        } else if (shareType == 2) {
            linkIcon.setImageResource(R.mipmap.icon_phone);
            linkText.setText("手机");
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
