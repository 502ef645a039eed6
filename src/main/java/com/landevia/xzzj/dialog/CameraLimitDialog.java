/*
 * A dialog that tells the user a camera limit has been reached and offers a way to the VIP center.
 * The window is sized in onCreate, and the close and confirm views are wired to this class as
 * their click listener. Every click is sent to the Gravity tracker after it is handled. The
 * handler shows a toast with the message text when it receives a FLAG_LIMIT message.
 */
package com.landevia.xzzj.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.Utils;

public class CameraLimitDialog extends Dialog implements View.OnClickListener {

    Context context;
    View closeView;
    TextView sureTextView;

    private boolean mHasShown = false;
    private static int sCachedState = 0;
    private static final int FLAG_LIMIT = 4;
    private static final int DEFAULT_LEVEL = 2;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLAG_LIMIT) {
                ToastUtils.show(context, String.valueOf(msg.obj));
            }
        }
    };

    ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public CameraLimitDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The close view dismisses the dialog. The confirm view opens the VIP center with argument
        // 0 but leaves the dialog open.
        switch (v.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                Utils.goVipCenter(context, 0);
                break;
        }
        // Runs after the switch, so clicks on both views are tracked.
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_limit);
        // The dialog is the screen width minus 80dp, which leaves a 40dp margin on each side.
        int width = ScreenUtil.getScreenWidth(context) - Utils.dip2px(getContext(), 80);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeView = findViewById(R.id.m_close_iv);
        sureTextView = findViewById(R.id.m_sure_tv);
        closeView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }
}
