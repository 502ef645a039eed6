/*
 * Phone-binding dialog. The user enters a number, requests an SMS code, and types it back; on a
 * match the number is sent to the server as part of the user's profile. BizSMSRequest returns the
 * code, which is kept in verifyCode and compared locally when binding. Request callbacks report
 * through the shared handler, which shows toasts and starts the one-second countdown that locks
 * the code button. The countdown counter is only initialized in onCreate, so the flow depends on
 * the dialog having been created first.
 */
package com.landevia.xzzj.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.PhoneValidator;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizSMSRequest;
import com.landevia.xzzj.network.BizUpdateUserInfoRequest;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

public class VerifyPhoneDialog extends Dialog implements View.OnClickListener {

    Context context;
    EditText phoneEdit;
    EditText codeEdit;
    TextView getCodeButton;
    TextView cancelButton;
    TextView bindButton;


    String phone;
    String inputCode;
    String verifyCode;



    public VerifyPhoneDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * On success the returned code is stored for the comparison in onClick, and the handler is
     * told to start the lockout.
     */
    private void requestSmsCode(){
        new BizSMSRequest(context).start(new FailableCallback() {
            @Override
            public void onSuccess(String smsCode) {
                verifyCode = smsCode;
                handler.sendEmptyMessage(MSG_SEND_CODE_SUCCESS);
            }

            @Override
            public void onFailed(String s) {

            }
        },phone);
    }


    private void bindPhone() {
        // The new number is set on the UserManager singleton before the request starts; save
        // persists it only in onSuccess, after the server accepts it.
        UserManager.getInstance().telephone = phone;
        new BizUpdateUserInfoRequest(context).start(new BizUpdateUserInfoRequest.BizUpdateUserInfoListener() {
            @Override
            public void onFailed(String message) {
                // Messages are built by hand here; MSG_SHOW_TEXT expects obj to be the toast text
                // as a String.
                Message msg = new Message();
                msg.what = MSG_SHOW_TEXT;
                msg.obj = message;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String s) {
                UserManager.getInstance().save();
                dismiss();
                Message msg = new Message();
                msg.what = MSG_SHOW_TEXT;
                msg.obj = "认证成功!";
                handler.sendMessage(msg);
            }
        });
    }

    private static final int MSG_SEND_CODE_SUCCESS = 0;
    private static final int MSG_SHOW_TEXT = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SEND_CODE_SUCCESS:
                    ToastUtils.show(context,"验证码已发送!");
                    startCountdown();
                    break;

                case MSG_SHOW_TEXT:
                    String tips = (String) msg.obj;
                    ToastUtils.show(context, tips);
                    break;
            }

        }
    };


    private int countdown;
    private final int COUNTDOWN_SECONDS = 60;

    /**
     * The button is disabled and shows the current count at once. countdownRunnable then takes
     * over, ticking once per second on the same handler.
     */
    private void startCountdown(){
        getCodeButton.setClickable(false);
        getCodeButton.setText("获取验证码("+String.valueOf(countdown)+"s)");
        getCodeButton.setTextColor(context.getResources().getColor(R.color.third_color));
        //倒计时显示 handler
        handler.postDelayed(countdownRunnable,1000);
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 60: the first tick shows 59, and each later tick counts down to 0, still
            // rescheduling. The next tick takes the counter to -1, which restores the label, color
            // and clickability and resets the counter to 60 for the next request. The lockout
            // therefore lasts about 61 seconds.
            countdown--;
            if (countdown>=0){
                getCodeButton.setText("获取验证码("+String.valueOf(countdown)+"s)");
                getCodeButton.setTextColor(context.getResources().getColor(R.color.third_color));
                handler.postDelayed(this,1000);
            }else {
                getCodeButton.setText("获取验证码");
                countdown = COUNTDOWN_SECONDS;
                getCodeButton.setClickable(true);
                getCodeButton.setTextColor(context.getResources().getColor(R.color.theme_color));
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.m_cancle_tv:
                dismiss();
                break;

            case R.id.m_code_tv:
                // A blank or whitespace-only entry is caught before the format check, so it gets
                // the missing-number message rather than the format one.
                phone = phoneEdit.getText().toString();
                if (StringUtil.isEmptyTrim(phone)){
                    ToastUtils.show(context, "请输入手机号!");
                }else {
                    if (PhoneValidator.isValidPhone(phone)){
                        requestSmsCode();
                    }else {
                        ToastUtils.show(context, "手机号格式不正确!");
                    }
                }
                break;

            case R.id.m_bind_tv:
                // Checks run in order and stop at the first failure: number present, number valid,
                // code present, code matches. Before any code has been received, verifyCode is
                // null, so equals returns false and any typed code is rejected.
                phone = phoneEdit.getText().toString();
                inputCode = codeEdit.getText().toString();
                if(TextUtils.isEmpty(phone)) {
                    ToastUtils.show(context,"请输入手机号!");
                } else if(!PhoneValidator.isValidPhone(phone)) {
                    ToastUtils.show(context, "手机号格式不正确!");
                } else if(TextUtils.isEmpty(inputCode)) {
                    ToastUtils.show(context, "请输入验证码!");
                } else if(!inputCode.equals(verifyCode)) {
                    ToastUtils.show(context, "验证码不正确!");
                } else {
                    bindPhone();
                }
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_phone);
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 80.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        phoneEdit = (EditText) findViewById(R.id.m_phone_et);
        codeEdit = (EditText) findViewById(R.id.m_code_et);

        getCodeButton = (TextView) findViewById(R.id.m_code_tv);
        cancelButton = (TextView) findViewById(R.id.m_cancle_tv);
        bindButton = (TextView) findViewById(R.id.m_bind_tv);

        // The counter starts at COUNTDOWN_SECONDS here, so the first startCountdown shows 60s. The
        // runnable resets it to the same value at the end of each lockout.
        countdown = COUNTDOWN_SECONDS;
        getCodeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }
}
