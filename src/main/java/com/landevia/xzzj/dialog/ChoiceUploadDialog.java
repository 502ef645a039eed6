/*
 * Bottom-sheet dialog that offers two upload sources and a cancel button. onCreate inflates the
 * layout, stretches the window full-width at the bottom of the screen, and sends clicks on all
 * three views to onClick. The caller learns the choice only through the ItemClickListener given to
 * setOnChoiceListener, as index 0 or 1, and the dialog then closes itself.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;

/**
 * 选择上传方式
 */
public class ChoiceUploadDialog extends Dialog implements View.OnClickListener {

    Context context;
    LinearLayout takePhotoLayout;
    LinearLayout albumLayout;
    ImageView cancelImage;
    ItemClickListener listener;

    public ChoiceUploadDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Take-photo reports 0 and album reports 1. Cancel only closes the dialog and never calls
        // the listener, so callers get no event for it. A listener must be set before either
        // option is tapped, because it is called without a check.
        switch (view.getId()) {
            case R.id.m_take_photo_ll:
                listener.onItemsClick(0);
                dismiss();
                break;

            case R.id.m_album_ll:
                listener.onItemsClick(1);
                dismiss();
                break;

            case R.id.m_cancel_iv:
                dismiss();
                break;

            default:
                break;
        }
        // Runs for every click, including cancel and unknown ids, after any dismiss above.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_upload);
        Window wm = this.getWindow();
        // getWindow can return null, so the layout, animation and gravity are applied only when a
        // window exists.
        if (wm!=null) {
            wm.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            wm.setWindowAnimations(R.style.BottomAnimStyle);
            wm.setGravity(Gravity.BOTTOM);
        }

        takePhotoLayout = (LinearLayout) findViewById(R.id.m_take_photo_ll);
        albumLayout = (LinearLayout) findViewById(R.id.m_album_ll);
        cancelImage = (ImageView) findViewById(R.id.m_cancel_iv);

        takePhotoLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
    }

    public void setOnChoiceListener(ItemClickListener listener){
        this.listener = listener;
    }
}
