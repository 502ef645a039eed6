/*
 * Wraps a configured ZLoadingDialog spinner and forwards show, dismiss, cancelable and hint-text
 * calls to it. Progress text is posted to the UI thread through the context, which must be an
 * Activity. startProgressSimulation can drive that text from a background counter.
 */
package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.zyao89.view.zloading.ZLoadingDialog;

public class LoadingDialog2 {
    private Context context;
    private Dialog dialog;
    private ZLoadingDialog loadingView;

    private LoadingDialogListener listener;
    public interface LoadingDialogListener {
        void onDialogConfirm();
        void onDialogCancel2();
    }

    /**
     * Builds the spinner at once, with the title as its first hint. It ignores back presses and
     * outside touches, so it closes only through dismiss() or its click listener.
     */
    public LoadingDialog2(Context context, String title, LoadingDialogListener listener) {
        this.context = context;
        this.listener = listener;
        loadingView = new ZLoadingDialog(context);
        loadingView.setLoadingBuilder(com.zyao89.view.zloading.Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#3A9FFB"))
                .setHintText(title)
                .setHintTextSize(16.0F)
                .setDimAmount(0.5)
                .setCanceledOnTouchOutside(false)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });
        loadingView.setCancelable(false);
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.setHintTextColor(Color.parseColor("#ffffff"));
    }


    /**
     * Sleeps 1500 ms, then calls updateProgress for 0 through 100, 65 ms apart. The final text
     * first appears at 99, about 1500 + 100 × 65 = 8000 ms after start.
     */
    private void startProgressSimulation() {
        Runnable runnable = new Runnable() {
            public void run() {
                int progress = 0;
                try {
                    Thread.sleep(1500);
                    while (progress <= 100) {
                        Thread.sleep(65);
                        // 更新UI
                        updateProgress(progress);
                        progress++;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    public void onFinish() {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    /**
     * Callable from any thread, since the text change runs on the UI thread. Below 99 it shows a
     * percentage, so 42 gives 处理中42%; 99 and 100 show the fixed finishing text.
     */
    public void updateProgress(int progress) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                // 更新进度提示文字
                if (progress < 99)
                    loadingView.setHintText("处理中" + progress + "%");
                else
                    loadingView.setHintText("即将完成。。。");
            }
        });
    }

    public void show() {
        loadingView.show();
    }

    public boolean isShowing() {
        return loadingView.isShowing();
    }

    public void setMessage(String message) {
        loadingView.setHintText(message);
    }

    public void dismiss() {
        loadingView.dismiss();
    }

    public void setCancelable(boolean b) {
        loadingView.setCancelable(b);
    }
}
