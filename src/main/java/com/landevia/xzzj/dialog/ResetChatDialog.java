/*
 * Asks the user to confirm resetting the chat. The confirm control calls the CancelableCallback's
 * onStart and then dismisses; the cancel control only dismisses. Each click is handled first and
 * then reported to GravityEngineAutoTrackHelper.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.CancelableCallback;

/**
 * 重置会话确认弹框
 */
public class ResetChatDialog extends Dialog  {

    CancelableCallback callback;
    int state;
    Context context;

    public ResetChatDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private View cancelView;
    private View sureView;

    private void handleClick(View v) {
        switch (v.getId()){
            case R.id.m_cancle_iv: //取消
                dismiss();
                break;
            case R.id.m_sure_tv: //确定
                // setCallback must be called before this tap, because callback has no null check.
                // onStart runs before dismiss.
                callback.onStart();
                dismiss();
                break;
        }
    }

    private void initViews(View view){
        cancelView = view.findViewById(R.id.m_cancle_iv);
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
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reset_chat);
        // No window size or gravity is set here, so R.style.DialogStyle and the layout decide how
        // the dialog is placed.
        initViews(getWindow().getDecorView());
    }

    public void setCallback(CancelableCallback callback) {
        this.callback = callback;
    }
}
