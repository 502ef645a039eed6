/*
 * Shows a centered, full-width dialog with an image whose URL comes from GrayControl and is loaded
 * with Glide. onCreate inflates the layout, wires the close button through initViews, sizes the
 * window, then starts the image load. A close click dismisses the dialog and then reports the
 * click for tracking.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.GrayControl;

/**
 * 权益图片弹框
 */
public class EquityDialog extends Dialog  {

    public EquityDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    private ImageView picView;
    private View closeView;

    private void handleCloseClick(View v) {
        if(v.getId() == R.id.dialog_equity_close){
            dismiss();
        }
    }

    private void loadPic(){
        String url = GrayControl.getInstance().getEquityPicUrl();

        // Shows R.mipmap.vip_power until the load finishes. SIZE_ORIGINAL asks Glide for the image
        // at its own pixel size rather than scaling it to the view's measured size.
        Glide.with(picView).load(url).placeholder(R.mipmap.vip_power).override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).into(picView);
    }

    private void initViews(View view){
        picView =view.findViewById(R.id.show_equity_pic);
        closeView = view.findViewById(R.id.dialog_equity_close);
        closeView.setOnClickListener(v->onCloseClick(v));
    }

    private void onCloseClick(View v){
        handleCloseClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity);
        // The decor view is searched only after setContentView has inflated the layout, so the ID
        // lookups can find the views.
        initViews(getWindow().getDecorView());
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        loadPic();
    }
}
