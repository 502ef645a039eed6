/*
 * Lets the user bind a phone number by requesting an SMS code and then confirming it. Each button
 * has a small wrapper that passes the click to onViewClicked and then records it for tracking.
 * onViewClicked checks the input and calls either sendSms or submitBind. Both request callbacks
 * send their results to the handler, which shows toasts and starts the countdown that locks the
 * code button. The "status" extra decides whether the skip view is shown, and the typed code is
 * checked against serverCode on the device before any update request is sent.
 */
package com.landevia.xzzj.activity.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.PhoneValidator;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.DialogHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.BizSMSRequest;
import com.landevia.xzzj.network.BizUpdateUserInfoRequest;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

public class BindMobileActivity extends BaseActivity {
    private GradientView skipView;
    private LinearLayout rootLayout;
    private TextView titleView;
    private View backButton, bindButton;
    private TextView codeButton;
    private EditText phoneInput, codeInput;
    String phone, code, status;
    /**
     * Holds the code returned by a successful SMS request. It stays null until sendSms succeeds,
     * so before then code.equals(serverCode) is false and every typed code is rejected as
     * incorrect.
     */
    String serverCode;
    String type;

    /**
     * All four click wrappers follow the same order: the click is handled first, and the tracking
     * call runs afterwards.
     */
    private void onSkipClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBackClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCodeClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBindClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("手机绑定");
        // Starts at the same 60 as totalSeconds. startCountdown shows this value before the first
        // decrement.
        countdown = 60;

        // Without a "status" extra the skip view stays visible. With one, the skip view is hidden
        // and "isBind" is stored as true; submitBind later sets it to false on success.
        if (StringUtil.isEmpty(status)) {
            skipView.setVisibility(View.VISIBLE);
        } else {
            SPUtils.put("isBind", true);
            skipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Shows the same dialog that the back and skip buttons show before they close the screen.
        DialogHelper.with(BindMobileActivity.this).show("", null);
    }

    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
            // The back and skip buttons share one path: show the dialog, then finish.
            case R.id.m_skip_tv:
                DialogHelper.with(BindMobileActivity.this).show("", null);
                finish();

                break;

            case R.id.m_bind_tv:
                // The checks run in a fixed order: empty phone, phone format, empty code, then
                // code mismatch. Each failure shows a toast and returns, so submitBind only runs
                // when all four pass.
                phone = phoneInput.getText().toString();
                code = codeInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号!");
                    return;
                }

                if (!PhoneValidator.isValidPhone(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                    return;
                }


                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(this, "请输入验证码!");
                    return;
                }

                if (!code.equals(serverCode)) {
                    ToastUtils.show(this, "验证码不正确!");
                    return;
                }

                submitBind();

                break;

            case R.id.m_code_tv:
                // The phone number is stored in the field, not a local variable, because sendSms
                // reads the field when it builds the request.
                phone = phoneInput.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.show(BindMobileActivity.this, "请输入手机号!");
                    return;
                }

                if (!PhoneValidator.isValidPhone(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                    return;
                }

                sendSms();
                break;
        }
    }

    private void submitBind() {
        // The number is set on the shared UserManager instance before the request starts.
        // onSuccess calls save() so that the change is persisted.
        UserManager.getInstance().telephone = phone;
        new BizUpdateUserInfoRequest(this).start(new BizUpdateUserInfoRequest.BizUpdateUserInfoListener() {
            @Override
            public void onSuccess(String content) {
                status = "onSuccess";
                SPUtils.put("isBind", false);
                UserManager.getInstance().save();
                DialogHelper.with(BindMobileActivity.this).show("", null);
                // Posts a "refresh" event tagged "login_complete" on RxBus so that subscribers
                // elsewhere can react once the bind succeeds.
                RxBus.get().post("refresh", new WorkSessionData("login_complete"));
                finish();
            }

            @Override
            public void onFailed(String msg) {
                // The failure text is sent through the handler rather than shown directly. That
                // way the handler's isFinishing check can drop it if the screen is closing.
                Message message = new Message();
                message.what = MSG_TOAST;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }

    private void sendSms() {
        new BizSMSRequest(this).start(new FailableCallback() {
            @Override
            public void onSuccess(String s) {
                // serverCode is stored before the message is sent, so by the time the countdown
                // starts, a bind attempt can already compare against it.
                serverCode = s;
                handler.sendEmptyMessage(MSG_CODE_SENT);
            }

            @Override
            public void onFailed(String msg) {
                Message message = new Message();
                message.obj = msg;
                message.what = MSG_TOAST;
                handler.sendMessage(message);
            }
        }, phone);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending toast messages and the countdownTask that reposts itself every
        // second, so neither runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        phoneInput = view.findViewById(R.id.m_phone_et);
        codeInput = view.findViewById(R.id.m_code_et);
        codeButton = view.findViewById(R.id.m_code_tv);
        skipView = view.findViewById(R.id.m_skip_tv);
        backButton = view.findViewById(R.id.m_back_iv);
        bindButton = view.findViewById(R.id.m_bind_tv);
        skipView.setOnClickListener(this::onSkipClicked);
        backButton.setOnClickListener(this::onBackClicked);
        codeButton.setOnClickListener(this::onCodeClicked);
        bindButton.setOnClickListener(this::onBindClicked);
    }

    /**
     * These are the message codes that handleMessage switches on. Callbacks put the failure text
     * in obj for MSG_TOAST.
     */
    private static final int MSG_CODE_SENT = 0;
    private static final int MSG_TOAST = 1;
    private static final int MSG_FINISH = 3;
    private static final int MSG_TOAST_FINISH = 4;
    private final int totalSeconds = 60;
    private int countdown;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive while the activity is finishing are ignored, so no toast or
            // countdown starts on a closing screen.
            if (isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_CODE_SENT:
                    ToastUtils.show(BindMobileActivity.this, "验证码已发送!");
                    startCountdown();

                    break;
                case MSG_TOAST:
                    String s1 = (String) msg.obj;
                    ToastUtils.show(BindMobileActivity.this, s1);
                    break;
                case MSG_FINISH:
                    finish();
                    break;
                case MSG_TOAST_FINISH:
                    String s = (String) msg.obj;
                    ToastUtils.show(BindMobileActivity.this, s);
                    finish();
                    break;
            }
        }
    };

    /**
     * Locks the code button and shows the current count straight away. The first tick is scheduled
     * one second later, and each tick then schedules the next.
     */
    private void startCountdown() {
        codeButton.setClickable(false);
        codeButton.setText("获取验证码(" + String.valueOf(countdown) + "s)");
        codeButton.setTextColor(getResources().getColor(R.color.third_color));
        handler.postDelayed(countdownTask, 1000);
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the label shows 60s, then 59s and so on down to 0s. On the next
            // tick the count is -1, so it resets to totalSeconds and the button unlocks, about 61
            // seconds after the code was sent.
            countdown--;
            if (countdown >= 0) {
                codeButton.setText("获取验证码(" + String.valueOf(countdown) + "s)");
                codeButton.setTextColor(getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000);
            } else {
                codeButton.setText("获取验证码");
                countdown = totalSeconds;
                codeButton.setClickable(true);
                codeButton.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };
}
