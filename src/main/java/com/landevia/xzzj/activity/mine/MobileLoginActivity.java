/*
 * Runs a login screen with three routes: an SMS code typed by the user, one-tap carrier login
 * through PhoneNumberAuthHelper, and WeChat or QQ authorization through UMShareAPI. Every route
 * ends in ThirdPartyLoginHandler, which reports back through this activity's LoginCallback
 * methods. Those methods post messages to the main-thread handler, which stores the app version
 * code and finishes the activity. Network and SDK callbacks reach the views only through that
 * handler or runOnUiThread. The routes share the fields phone, serverCode, agreed and countdown,
 * and most routes stop at a consent dialog until agreed is true.
 */
package com.landevia.xzzj.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.landevia.baseutils.DateUtils.PhoneValidator;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.network.BizSMSRequest;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.data.ThreadPoolManager;
import com.landevia.xzzj.data.ThirdPartyLoginHandler;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also serves as the LoginCallback for ThirdPartyLoginHandler, so onSuccess and onFailed below
 * receive the result of every login route.
 */
public class MobileLoginActivity extends BaseActivity implements ThirdPartyLoginHandler.LoginCallback {

    /**
     * Set in initView and used by the WeChat and QQ branches to start authorization through
     * getPlatformInfo with authListener.
     */
    UMShareAPI shareApi;

    /**
     * Seconds still shown on the get-code button; countdownTask decrements it and sets it back to
     * 60 once it drops below zero.
     */
    private int countdown;

    private final int countdownSeconds = 60;
    /**
     * Whether the user has accepted the terms; the choice icon toggles it, and each consent
     * dialog's agree action sets it to true.
     */
    boolean agreed=false;

    private EditText phoneEdit;

    private EditText codeEdit;

    private TextView getCodeView;

    private ImageView choiceIcon;

    private View loginButton;

    private View userStatementView;

    private View privacyView;

    private View mobileLayout;

    private View wxView;

    private View qqView;

    private ProgressDialog progressDialog;

    /**
     * The what values handled by handler; msgSaveVersion is posted once the one-tap path has
     * resolved a phone number, and msgCodeSent is posted when an SMS request starts.
     */
    public final int msgSaveVersion=2000;
    public final int msgSuccess=0;
    public final int msgFailed=1;
    public final int msgCodeSent=2;
    public final int msgToast=3;

    /**
     * The handler is created with the activity, on the main thread, so work posted here from
     * request callbacks touches views on that thread. Returning false also lets the Handler's own
     * handleMessage run, which does nothing extra here.
     */
    private final Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case msgSuccess:
                    SPUtils.put("version", Utils.getVersionCode());
                    // The version code is stored before finishing, so a successful login always
                    // leaves it saved.
                    finish();
                    break;
                case msgFailed:

                    String message=(String) msg.obj;
                    Toast.makeText(MobileLoginActivity.this,message,Toast.LENGTH_SHORT).show();
                    // A failed login shows its message and then closes the screen as well, not
                    // just the toast.
                    MobileLoginActivity.this.finish();
                    break;
                case msgSaveVersion:
                    SPUtils.put("version", Utils.getVersionCode());
                    // fetchPhoneByToken has already written the resolved number into phone, and
                    // loginByPhone logs in with it.
                    loginByPhone();
                    break;
                case msgCodeSent:
                    ToastUtils.show(MobileLoginActivity.this,"验证码已发送!");
                    // Posted before the SMS request even starts, so the countdown runs even when
                    // the request later fails.
                    startCountdown();
                    break;
                case msgToast:
                    String toast=(String) msg.obj;
                    Toast.makeText(MobileLoginActivity.this,toast,Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    /**
     * Reposts itself every second. Starting from 60, the button shows 60s, then 59s and so on down
     * to 0s; the next tick takes countdown to -1, restores the label and red color, resets to 60
     * and makes the button clickable again, about 61 seconds after the tap.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown >=0) {
                getCodeView.setText("获取验证码(" + String.valueOf(countdown) + "s)");
                getCodeView.setTextColor(getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000);
            } else {
                getCodeView.setText("获取验证码");
                countdown = 60;getCodeView.setClickable(true);
                getCodeView.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };


    /**
     * Read from the phone field on each get-code or login tap, or overwritten with the number
     * fetchPhoneByToken resolves.
     */
    String phone;

    String unusedText;
    String spareText;
    String unusedName;
    String verifyCode;

    private void startCountdown() {
        // The button is made unclickable first, so a second tap cannot start a second chain of
        // countdownTask running alongside the first.
        getCodeView.setClickable(false);
        getCodeView.setText("获取验证码(" + String.valueOf(countdown) + "s)");
        getCodeView.setTextColor(getResources().getColor(R.color.third_color));
        handler.postDelayed(countdownTask, 1000);
    }

    private PhoneNumberAuthHelper authHelper;
    private TokenResultListener tokenListener;

    /**
     * The listener is kept in tokenListener so launchAuthPage can fetch the helper again with the
     * same listener. The SDK key and UI config are set here, before any token request.
     */
    private void initAuthSdk(String key) {
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Only the second result code passes the token on; the first returns without
                    // any action and leaves the listener in place for later results.
                    if ("600001".equals(tokenRet.getCode())) {
                        return;
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        // Passes null as the auth listener only after the token has been handed to
                        // handleLoginToken.
                        handleLoginToken(tokenRet.getToken());
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String  s) {
                // The loading view and progress dialog are hidden first, so no spinner stays up
                // whatever the failure code is. Two codes close the auth page quietly, and any
                // other code shows a toast pointing to the other login methods.
                authHelper.hideLoginLoading();
                dismissProgress();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("700000".equals(tokenRet.getCode())) {
                        authHelper.quitLoginPage();
                    } else if ("700001".equals(tokenRet.getCode())) {
                        authHelper.quitLoginPage();
                    } else {
                        ToastUtils.show(MobileLoginActivity.this, "一键登录失败请使用其他登录方式");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                authHelper.setAuthListener(null);
            }
        });
        // Logging is switched on before the key and UI config are applied; both must be in place
        // before launchAuthPage calls getLoginToken.
        authHelper.getReporter().setLoggerEnable(true);
        authHelper.setAuthSDKInfo(key);
        AuthUIConfig config=new AuthUIConfig.Builder().setLogBtnText("⼀键登录").setLogBtnTextColor(
                Color.WHITE).setLogoHidden(false).setNavColor(-16617774).setStatusBarColor(-16617774).setNavText("免密登录").setNavTextColor(Color.WHITE).setNumberColor(Color.WHITE)
                .setNumberSize(28).setNumberColor(Color.BLACK).create();
        authHelper.setAuthUIConfig(config);
    }

    /**
     * Sends {"accessToken": token} as request "1092". On success it reads "telephone" from the
     * JSON response into phone and posts msgSaveVersion, so the login runs on the main thread. A
     * response without that field throws inside the try, and the flow stops with only a stack
     * trace.
     */
    private void fetchPhoneByToken(String token){
        Map<String,String> map=new HashMap<>();
        map.put("accessToken",token);
        HttpRequestUtil.httpRequest(this, "1092",new Gson().toJson(map), new FailableCallback() {
            @Override
            public void onFailed(String msg) {
                ToastUtils.show(MobileLoginActivity.this,msg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    phone = jsonObject.getString("telephone");
                    handler.sendEmptyMessage(msgSaveVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the helper again with the application context and the listener stored by
     * initAuthSdk, then requests a token with a 5000 ms timeout, which also shows the progress
     * dialog.
     */
    private void launchAuthPage(){
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        authHelper.keepAuthPageLandscapeFullSreen(true);
        requestLoginToken(5000);
    }

    /**
     * 弹窗
     */
    public void showProgress(String msg) {
        // The dialog is created lazily once and reused after that; it is cancelable, so the user
        // can dismiss the spinner while waiting.
        if (progressDialog == null)
        {
             progressDialog = new ProgressDialog(this);
             progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * 处理获取登录token
     */
    public void handleLoginToken(String token) {
        // The phone lookup only starts here and finishes asynchronously, so the dialog is
        // dismissed at once. Closing the auth page is sent through the thread pool back to the UI
        // thread, so it runs after this token callback has returned.
        fetchPhoneByToken(token);
        dismissProgress();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //划走授权界⾯
                        authHelper.quitLoginPage();
                    }
                });
            }
        });
    }

    /**
     * 请求一键登录token（用户点击登录）
     */
    public void requestLoginToken(int timeout) {
        // The token request is started before the dialog appears; onTokenFailed and
        // handleLoginToken are the places that dismiss it.
        authHelper.getLoginToken(this, timeout);
        showProgress("正在唤起授权页");
    }

    /**
     * 销毁弹窗
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI is what lets WeChat or QQ authorization results
        // reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the user data returned by WeChat or QQ authorization into ParamsInfos and passes it to
     * loginThirdParty.
     */
    UMAuthListener authListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // WeChat is matched when the name contains "wx", and QQ only on an exact "qq"; any
            // other platform does nothing. WeChat sends its openid as authpassword and QQ its uid.
            // Only the gender "男" maps to "m"; any other value, or none, gives "f".
            if (platform.getName().contains("wx")) {
                    ParamsInfos infos = new ParamsInfos();
                    infos.authtype = "weixin";
                    infos.authname = data.get("name");
                    infos.authpassword=data.get("openid");
                    infos.authunionid = data.get("unionid");
                    infos.name = data.get("name");
                    infos.sex = "男".equals(data.get("gender")) ? "m" : "f";
                    // Contact fields are sent as empty strings rather than left unset.
                    infos.qq = "";
                    infos.telephone = "";
                    infos.weixin = "";
                    infos.email = "";
                    infos.photo = data.get("iconurl");
                    loginThirdParty(infos);
                } else if (platform.getName().equals("qq")) {
                    ParamsInfos infos = new ParamsInfos();
                    infos.authtype = "qq";
                    infos.authname = data.get("name");
                    infos.authpassword=data.get("uid");
                    infos.authunionid = data.get("unionid");
                    infos.name = data.get("name");
                    infos.sex = "男".equals(data.get("gender")) ? "m" : "f";
                    infos.qq = "";
                    infos.telephone = "";
                    infos.weixin = "";
                    infos.email = "";
                    infos.photo = data.get("iconurl");
                    loginThirdParty(infos);
                }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            // Only the not-installed error gets a toast, chosen by platform name; every other
            // error ends without feedback.
            if (throwable.getMessage().contains("没有安装应用"))
            {
                if (platform.getName().contains("wx")) {
                    ToastUtils.show(MobileLoginActivity.this, "请先安装微信！");
                } else if (platform.getName().equals("qq")) {
                    ToastUtils.show(MobileLoginActivity.this, "请先安装QQ！");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops countdownTask and any pending login result
        // from touching views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        // countdown is set here, before any click can start the countdown.
        countdown = countdownSeconds;
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
        // The auth SDK is set up with the view, so the helper and tokenListener exist before a tap
        // on mobileLayout calls launchAuthPage.
        initAuthSdk(AppConfig.getEncryptedKey());
        // The QQ entry is hidden, so its branch in onViewClicked can't be reached from this layout
        // even though it is wired up.
        qqView.setVisibility(View.GONE);
        mobileLayout.setVisibility(View.VISIBLE);
        setTitleAndView("验证码登录");
    }

    /**
     * 查找控件并设置点击监听（点击同时上报埋点）
     */
    private void bindViews(View view) {
        phoneEdit = (EditText) view.findViewById(R.id.m_phone_et);
        codeEdit = (EditText) view.findViewById(R.id.m_code_et);
        getCodeView = (TextView) view.findViewById(R.id.m_code_tv);
        choiceIcon = (ImageView) view.findViewById(R.id.m_choice_iv);
        loginButton = view.findViewById(R.id.m_login_tv);
        userStatementView = view.findViewById(R.id.user_statement);
        privacyView = view.findViewById(R.id.privacy);
        mobileLayout = view.findViewById(R.id.m_mobile_ll);
        wxView = view.findViewById(R.id.wx);
        qqView = view.findViewById(R.id.qq);
        // Every listener goes through a wrapper that runs onViewClicked and then reports the click
        // to GravityEngineAutoTrackHelper.
        getCodeView.setOnClickListener(view1 -> onCodeViewClick(view1));
        loginButton.setOnClickListener(view1 -> onLoginButtonClick(view1));
        choiceIcon.setOnClickListener(view1 -> onChoiceIconClick(view1));
        userStatementView.setOnClickListener(view1 -> onUserStatementClick(view1));
        privacyView.setOnClickListener(view1 -> onPrivacyClick(view1));
        mobileLayout.setOnClickListener(view1 -> onMobileLayoutClick(view1));
        wxView.setOnClickListener(view1 -> onWxClick(view1));
        qqView.setOnClickListener(view1 -> onQqClick(view1));
    }

    /**
     * All eight wrappers are identical; the actual choice by view id happens in onViewClicked.
     */
    private void onCodeViewClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onLoginButtonClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onChoiceIconClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUserStatementClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPrivacyClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMobileLayoutClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onWxClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onQqClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Central click dispatch on view id; every login route begins here.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_code_tv:
                // The empty check comes before the format check, and a toast from either ends the
                // click with no request sent.
                phone = phoneEdit.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号!");
                } else if (!PhoneValidator.isValidPhone(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                } else if (!phone.equals(PhoneValidator.getTestPhone())) {
                    sendSmsCode();
                }
                break;
            case R.id.m_choice_iv:
                // Flips the agreement flag and switches the icon to match.
                if (agreed) {
                    agreed=false;
                    choiceIcon.setImageResource(R.mipmap.icon_unchoose);
                }
                else
                {
                    agreed=true;
                    choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            case R.id.m_login_tv:
                // Checks run in this order: phone empty, phone format, code empty, agreement; each
                // failure shows feedback and breaks out. Without agreement, the consent dialog
                // only sets the flag, so the user must tap login again.
                verifyCode = codeEdit.getText().toString();
                phone = phoneEdit.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号!");
                    break;
                } else if (!PhoneValidator.isValidPhone(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                    break;
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(this, "请输入验证码!");
                    break;
                } else if(!agreed){
                    DialogUtils.showConsentDialog(this, new BottomDialog.AgreementClickAdapter() {
                        @Override
                        public void onClick(BottomDialog dialog, View view) {
                            agreed=true;
                            choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
                        }
                    });
                    break;
                }

                if (phone.equals(PhoneValidator.getTestPhone()) || verifyCode.equals(serverCode))
                {
                    // The phone is handed to ThirdPartyLoginHandler with this activity as the
                    // callback, and the result arrives at onSuccess or onFailed.
                    ThirdPartyLoginHandler.getInstance(this).loginWithSms(phone,this);
                } else {
                    ToastUtils.show(this, "验证码不正确!");
                    return;
                }
                break;

            case R.id.user_statement:
                HelpActivity.launchWithTitle(this, "用户服务条款", Utils.getUserStatementUrl());
                break;

            case R.id.privacy:
                HelpActivity.launchWithTitle(this, getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
                break;

            case R.id.m_mobile_ll:
                // Agreeing in the consent dialog calls agreeAndLaunchAuth, which sets the flag and
                // opens the auth page in one step.
                if(!agreed)
                {
                    DialogUtils.showConsentDialog(this, (dialog, view1) -> agreeAndLaunchAuth(dialog, view1));
                }
                else
                {
                    launchAuthPage();
                }
                break;

            case R.id.wx:
                // Unlike the SMS login button, agreeing here starts WeChat authorization straight
                // away.
                if(!agreed)
                {
                    DialogUtils.showConsentDialog(this, new BottomDialog.AgreementClickAdapter() {
                        @Override
                        public void onClick(BottomDialog dialog, View view) {
                            agreed=true;
                            choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
                            shareApi.getPlatformInfo(MobileLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        }
                    });
                }
                else{
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;

            case R.id.qq:
                if(!agreed)
                {
                    DialogUtils.showConsentDialog(this, new BottomDialog.AgreementClickAdapter() {
                        @Override
                        public void onClick(BottomDialog dialog, View view) {
                            agreed=true;
                            choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
                            shareApi.getPlatformInfo(MobileLoginActivity.this, SHARE_MEDIA.QQ, authListener);
                        }
                    });
                }
                else{
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
        }
    }


    String serverCode;

    private void sendSmsCode() {
        // The code-sent message is posted before the request starts, so the countdown starts right
        // away.
        handler.sendEmptyMessage(msgCodeSent);
        new BizSMSRequest(this).start(new FailableCallback() {
            @Override
            public void onFailed(String msg) {
                // The toast always shows the daily-limit text, whatever msg the request reports,
                // and it goes through the handler as msgToast.
                Message msgObject=new Message();
                msgObject.obj="短信条数超出每日最大值";
                msgObject.what=msgToast;
                handler.sendMessage(msgObject);
            }

            @Override
            public void onSuccess(String response) {
                // The response body is stored as-is in serverCode.
                serverCode = response;
            }
        }, phone);
    }

    /**
     * Called only from the msgSaveVersion branch, after the one-tap path has filled phone.
     */
    private void loginByPhone(){
        ThirdPartyLoginHandler.getInstance(this).loginWithSms(phone,this);
    }

    private void loginThirdParty(ParamsInfos paramsInfos){
        ThirdPartyLoginHandler.getInstance(this).loginWithParams(paramsInfos,this);
    }

    @Override
    public void onSuccess() {
        Message message=new Message();
        message.what=msgSuccess;
        handler.sendMessage(message);
    }

    @Override
    public void onFailed(String msg) {
        // The failure text travels in obj and is shown by the msgFailed branch before the activity
        // finishes.
        Message message=new Message();
        message.what=msgFailed;
        message.obj=msg;
        handler.sendMessage(message);
    }

    /**
     * The agree action of the one-tap consent dialog: marks agreement, updates the icon, then
     * opens the auth page.
     */
    private void agreeAndLaunchAuth(BottomDialog dialog, View view){
        agreed=true;
        choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
        launchAuthPage();
    }
}
