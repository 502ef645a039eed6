package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.zyao89.view.zloading.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2;

/**
 * Wrapper around a loading view that shows a title and progress text; the Dialog field here is
 * never assigned.
 */
public class LoadingDialog2 {
    private Context context;
    private Dialog dialog;
    private u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 loadingView;

    private LoadingDialogListener listener;
    public interface LoadingDialogListener {
        void onDialogConfirm();
        void onDialogCancel2();
    }

    public LoadingDialog2(Context context, String title, LoadingDialogListener listener) {
        this.context = context;
        this.listener = listener;
        loadingView = new u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2(context);
        // Clicking the view dismisses the loading view and records the click for tracking.
        loadingView.刢獔砒佧鰑婫鯵(com.zyao89.view.zloading.u5657u8db1u657cu640du54f3_2.CIRCLE_CLOCK)
                .篙窧栃蓟资(Color.parseColor("#3A9FFB"))
                .焅訖醅嵿篧倜禮(title)
                .鋒旮劋臫癭噤噉供煰(16.0F)
                .塱悀郩勵壈暠桕刴沵丞(0.5)
                .孎鉆衚攏藽讶(false)
                .玃軁快珙啧鑜牆畢(Color.parseColor("#cc111111"))
                .昔卉(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });
        loadingView.耴鱕(false);
        loadingView.孎鉆衚攏藽讶(false);
        loadingView.虀護肥箴悽(Color.parseColor("#ffffff"));
    }


    /**
     * After a 1.5 s delay, reports progress 0 to 100 in 65 ms steps on a background thread, about
     * 6.6 s in total.
     */
    private void startProgressSimulation() {
        Runnable runnable = new Runnable() {
            public void run() {
                int progress = 0;
                try {
                    Thread.sleep(1500);
                    // Runs 101 times because the bound is inclusive, so the final value passed is
                    // 100.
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
     * Text changes are posted to the UI thread, so the context must be an Activity.
     */
    public void updateProgress(int progress) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                // 更新进度提示文字
                if (progress < 99)
                    loadingView.焅訖醅嵿篧倜禮("处理中" + progress + "%");
                else
                    loadingView.焅訖醅嵿篧倜禮("即将完成。。。");
            }
        });
    }

    public void show() {
        loadingView.祏奀脎剰();
    }

    public boolean isShowing() {
        return loadingView.棺寫嫈钹錛转萨雽劅赁托();
    }

    /**
     * Replaces the same text that updateProgress writes, so a running simulation overwrites it.
     */
    public void setMessage(String message) {
        loadingView.焅訖醅嵿篧倜禮(message);
    }

    public void dismiss() {
        loadingView.棞佹掰檅嬚挋戸澀景鑯琿();
    }

    public void setCancelable(boolean b) {
        loadingView.蘺喼彣佭岠(b);
    }
}
