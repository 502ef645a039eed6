/*
 * Shows a full-width dialog anchored to the bottom of the screen, with two buttons, for the
 * history video record. The negative button reports index 0 to the ItemClickListener and then
 * dismisses. The positive button only dismisses. After handling, both buttons send the click to
 * GravityEngineAutoTrackHelper.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;

/**
 * 历史视频记录弹框
 */
public class HistoryVideoDialog extends Dialog {
    int selectedIndex;
    ItemClickListener itemsCallback;
    Context context;

    public HistoryVideoDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private View negativeView;
    private View positiveView;

    private void handleClick(View v) {
        switch (v.getId()){
            case R.id.negative:
                // setItemsCallback must be called before this button is tapped, because the
                // callback is used without a null check. The index passed is always 0.
                itemsCallback.onItemsClick(0);
                dismiss();
                break;
            case R.id.positive:
                dismiss();
                break;

        }
    }

    private void initViews(View view){
        negativeView = view.findViewById(R.id.negative);
        positiveView = view.findViewById(R.id.positive);
        negativeView.setOnClickListener(v -> onNegativeClick(v));
        positiveView.setOnClickListener(v -> onPositiveClick(v));
    }

    private void onNegativeClick(View v){
        // Both click paths handle the click first and send the tracking event second, after
        // dismiss has already been requested.
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPositiveClick(View v){
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_history_video_record);
        // Views are looked up after setContentView. The window is then stretched to full width and
        // pinned to the bottom of the screen.
        initViews(getWindow().getDecorView());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setItemsCallback(ItemClickListener itemsCallback) {
        this.itemsCallback = itemsCallback;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
