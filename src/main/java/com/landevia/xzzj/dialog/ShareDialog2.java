/*
 * Bottom share sheet with close, poster, wx and link options. Each option tap sends a fixed code
 * to the ItemClickListener and dismisses the sheet, while close only dismisses. shareType must be
 * set before the dialog is first shown, because onCreate reads it once to decide whether the link
 * option appears.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;

public class ShareDialog2 extends Dialog {

    private LinearLayout linkLayout;
    private View posterLayout;
    private View wxLayout;
    private View closeButton;

    /**
     * Read only in onCreate: 1 hides the link row, and any other value, including the default 0,
     * shows it.
     */
    int shareType;

    ItemClickListener listener;
    Context context;

    public ShareDialog2(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Codes per id are poster 1, wx 2 and link 3. The listener must be set before an option is
     * tapped, or a NullPointerException is thrown; it runs before dismiss.
     */
    private void handleItemClick(View view) {
        int id = view.getId();
        if (id == R.id.m_close_iv) {
            dismiss();
        } else if (id == R.id.m_link_ll) {
            listener.onItemsClick(3);
            dismiss();
        } else if (id == R.id.m_poster_ll) {
            listener.onItemsClick(1);
            dismiss();
        } else if (id == R.id.m_wx_ll) {
            listener.onItemsClick(2);
            dismiss();
        }
    }
    /**
     * The four wrappers differ only in which view they are attached to. Each tracks the click
     * after handling it, when the dialog may already be dismissed.
     */
    private void onCloseClick(View view) {
        handleItemClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPosterClick(View view) {
        handleItemClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onWxClick(View view) {
        handleItemClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onLinkClick(View view) {
        handleItemClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindViews(View root) {
        linkLayout = root.findViewById(R.id.m_link_ll);
        closeButton = root.findViewById(R.id.m_close_iv);
        posterLayout = root.findViewById(R.id.m_poster_ll);
        wxLayout = root.findViewById(R.id.m_wx_ll);
        closeButton.setOnClickListener(this::onCloseClick);
        posterLayout.setOnClickListener(this::onPosterClick);
        wxLayout.setOnClickListener(this::onWxClick);
        linkLayout.setOnClickListener(this::onLinkClick);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        View view = window.getDecorView();
        bindViews(view);
        // Makes the sheet fill the window width, wrap its content height and sit at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        if (shareType == 1) {
            linkLayout.setVisibility(View.GONE);
        } else {
            linkLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setShareType(int type) {
        shareType = type;
    }
}
