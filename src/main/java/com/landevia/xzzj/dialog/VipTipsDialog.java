/*
 * A VIP tips dialog with contact, confirm and cancel views. Clicks on the three views go through
 * handleClick and are then sent to the Gravity tracker. In mode 0, contact opens
 * WeChatServiceActivity, confirm opens the VIP center, and both dismiss the dialog. In any other
 * mode, the clicked view's id is passed to the listener and the dialog stays open. Cancel always
 * dismisses.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.WeChatServiceActivity;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.Utils;

public class VipTipsDialog extends Dialog {

    private TextView contactTv, sureTv;
    private ImageView cancelIv;

    ItemClickListener listener;
    private int mode = 0; // 0: handle clicks here, otherwise forward them to the listener

    Context context;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public VipTipsDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private void onContactClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSureClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCancelClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.m_contact_tv) {
            // Outside mode 0 the listener must already be set, because it is called without a null
            // check. The caller then decides whether to dismiss.
            if (mode == 0) {
                context.startActivity(new Intent(context, WeChatServiceActivity.class));
                dismiss();
            } else {
                listener.onItemsClick(R.id.m_contact_tv);
            }
        } else if (id == R.id.m_sure_tv) {
            if (mode == 0) {
                Utils.goVipCenter(context, 0);
                dismiss();
            } else {
                listener.onItemsClick(R.id.m_sure_tv);
            }
        } else if (id == R.id.m_cancle_iv) {
            // Cancel ignores mode, so it is never forwarded to the listener.
            dismiss();
        }
    }

    private void initViews(View decorView) {
        contactTv = decorView.findViewById(R.id.m_contact_tv);
        sureTv = decorView.findViewById(R.id.m_sure_tv);
        cancelIv = decorView.findViewById(R.id.m_cancle_iv);
        // Each view gets its own method reference, but all three delegate to handleClick, which
        // branches on the view id.
        contactTv.setOnClickListener(this::onContactClick);
        sureTv.setOnClickListener(this::onSureClick);
        cancelIv.setOnClickListener(this::onCancelClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_tips);
        View decorView = getWindow().getDecorView();
        initViews(decorView);
    }
}
