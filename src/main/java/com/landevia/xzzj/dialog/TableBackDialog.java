/*
 * Shows a centered, full-width dialog asking the user to confirm going back. Cancel dismisses it.
 * Confirm calls the CancelableCallback's onStart but leaves the dialog open, so any closing after
 * a confirm is left to the callback or other code. Every click is then passed to
 * GravityEngineAutoTrackHelper.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.CancelableCallback;

/**
 * 返回确认弹框
 */
public class TableBackDialog extends Dialog  {

    CancelableCallback callback;
    public TableBackDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    private View cancelView;
    private View sureView;

    private void handleClick(View v) {
        switch (v.getId()){
            case R.id.m_cancel_tv: //取消
                dismiss();
                break;
            case R.id.m_sure_tv: //确定
                // Unlike the cancel case, no dismiss follows here. The callback must be set before
                // the tap, because it is used without a null check.
                callback.onStart();
                break;
        }
    }

    private void initViews(View view){
        cancelView = view.findViewById(R.id.m_cancel_tv);
        sureView = view.findViewById(R.id.m_sure_tv);
        cancelView.setOnClickListener(v->onCancelClick(v));
        sureView.setOnClickListener(v->onSureClick(v));
    }

    private void onCancelClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSureClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick((v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_table_back);
        // The views are found in the decor view once setContentView has inflated the layout. The
        // window is then sized to full width with wrapped height and centered.
        initViews(getWindow().getDecorView());
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        loadData();
    }

    public void setCallback(CancelableCallback callback) {
        this.callback = callback;
    }

    private void loadData() {

    }
}
