/*
 * Offers a choice of payment rows in a bottom sheet and reports the choice to an ItemClickListener
 * as a number: 2 for m_alipay_ll and 1 for m_wx_ll. The m_wx_ll row is shown only when
 * GrayControl's isShowWechatPay is true and the status given to the constructor is not "1". Each
 * row's click goes through handleClick, which notifies the listener and then dismisses, while
 * cancel dismisses without notifying. The listener has to be set before a payment row is tapped.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.GrayControl;

public class PayDialog extends Dialog {

    private View cancelButton;
    private View wxButton;
    private View alipayButton;

    Context context;
    ItemClickListener listener;
    int payType;
    /**
     * A status of "1" hides the m_wx_ll row; the one-argument constructor passes "0".
     */
    String status;

    public PayDialog(@NonNull Context context) {
        this(context, "0");
    }

    private void onAlipayClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWxClick(View v) {

        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCancelClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The listener gets 2 for m_alipay_ll and 1 for m_wx_ll, and is called before dismiss;
     * m_cancle_tv sends nothing.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.m_alipay_ll) {
            listener.onItemsClick(2);
            this.dismiss();
        } else if (id == R.id.m_wx_ll) {
            listener.onItemsClick(1);
            this.dismiss();
        } else if (id == R.id.m_cancle_tv) {
            this.dismiss();
        }
    }

    private void bindViews(View v) {
        alipayButton = v.findViewById(R.id.m_alipay_ll);
        wxButton = v.findViewById(R.id.m_wx_ll);
        cancelButton = v.findViewById(R.id.m_cancle_tv);

        alipayButton.setOnClickListener(v1 -> {
            onAlipayClick(v1);
        });
        wxButton.setOnClickListener(v12 -> {
            onWxClick(v12);
        });
        cancelButton.setOnClickListener(v13 -> {
            onCancelClick(v13);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        View v = getWindow().getDecorView();
        bindViews(v);
        // Window sizing runs after setContentView, making the dialog full width, as tall as its
        // content, and aligned to the bottom.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        View wxView = findViewById(R.id.m_wx_ll);
        // For example, with the gray flag on and status "0", the row is visible. With the flag on
        // and status "1", or with the flag off whatever the status, the row is gone.
        if (GrayControl.getInstance().isShowWechatPay()) {
            if (status.equals("1")) {
                wxView.setVisibility(View.GONE);
            } else {
                wxView.setVisibility(View.VISIBLE);
            }
        } else {
            wxView.setVisibility(View.GONE);
        }
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * The status is only stored here and is read in onCreate, so it is fixed at construction,
     * before the dialog is first shown.
     */
    public PayDialog(@NonNull Context context, String status) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.status = status;
    }

}
