/*
 * Drives the login screen: a one-tap carrier login through PhoneNumberAuthHelper, social sign-in
 * through UMShareAPI for the WEIXIN and QQ platforms, and a switch to MobileLoginActivity. Every
 * click goes through onViewClicked, which first asks for agreement consent through a dialog when
 * the choice box is unchecked. The one-tap path turns an auth token into a telephone number
 * (fetchTelephone), then into an SMS-style login. Social sign-in turns the platform profile into
 * ParamsInfos for loginWithParams. Both logins report through the LoginCallback methods, which
 * post to a main-thread handler that saves the app version and finishes the activity, or shows the
 * error.
 */
package com.landevia.xzzj.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;

import com.landevia.xzzj.utils.AppLogger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.ThirdPartyLoginHandler;
import com.landevia.xzzj.data.ThreadPoolManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements ThirdPartyLoginHandler.LoginCallback {

    private View privacyView;
    private View userStatementView;
    private View oneLoginView;
    private ImageView choiceImageView;
    private View mobileView;
    private View wxView;
    private LinearLayout qqView;
    /**
     * Created lazily by showLoading and reused for each later message, so dismissLoading is a
     * no-op until the first showLoading call.
     */
    private ProgressDialog loadingDialog3;
    private PhoneNumberAuthHelper authHelper;
    private TokenResultListener tokenListener;
    /**
     * Consent flag shared by the choice box and the one-tap, WEIXIN and QQ branches; none of those
     * three logins starts while it is false unless the consent dialog sets it.
     */
    boolean choiceChecked = false;
    UMShareAPI shareApi;
    /**
     * Read once from the "key" intent extra; when true, back needs two presses to close every
     * activity instead of just this one.
     */
    private boolean doubleBackExit = false;
    private long lastBackPressTime = 0;
    /**
     * Written by fetchTelephone's success callback and read later by doLogin, which runs only
     * after message 2000 is handled, so it is set by then.
     */
    String telephone;
    /**
     * Built in a field initializer, so it binds to the thread that creates the activity, the main
     * thread; callbacks from network or SDK threads post here so the dialog, toast and finish run
     * on the UI thread.
     */
    private final android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Drops messages that arrive after the activity began finishing, so a late login
            // result cannot toast or finish a closing screen.
            if (isFinishing()) {
                return false;
            }
            switch (message.what) {
                // Sent by onSuccess: records the current version code, then closes the loading
                // dialog and this screen.
                case 0:
                    SPUtils.put("version", Utils.getVersionCode());
                    dismissLoading();
                    finish();
                    break;
                // Sent by onFailed with the error text in obj; the screen stays open so another
                // login method can be tried.
                case 1:
                    String error = (String) message.obj;
                    dismissLoading();
                    ToastUtils.show(LoginActivity.this, error);
                    break;
                // Sent by fetchTelephone once the telephone field is filled; it continues the
                // one-tap flow into doLogin.
                case 2000:
                    SPUtils.put("version", Utils.getVersionCode());
                    doLogin();
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initView() {
        // Views must be bound before qqView is hidden below, and initAuthHelper must run before
        // any one-tap click because it creates tokenListener.
        bindViews(getWindow().getDecorView());
        RxBus.get().register(this);
        initAuthHelper(AppConfig.getEncryptedKey());
        shareApi = UMShareAPI.get(this);
        Intent intent = getIntent();
        if (intent != null) {
            doubleBackExit = intent.getBooleanExtra("key", false);
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (doubleBackExit) {
                    long currentTime = System.currentTimeMillis();
                    // Example: a first press at 10000 ms stores the time and toasts; a press at
                    // 11500 (1500 ms later, not over 2000) closes all activities; a press at 12500
                    // (2500 ms) just stores the new time and toasts again.
                    if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        showToast("再按一次退出程序");
                    } else {
                        BaseApplication.getInstance().finishAllActivities();
                    }
                } else {
                    finish();
                }
            }
        });
        Utils.UMInit(this);
        // The QQ view keeps its click handler but is hidden, so its branch is unreachable from the
        // layout.
        qqView.setVisibility(View.GONE);
        setTitleAndView("登录页面");
    }


    private void startOneKeyLogin() {
        // Fetches the helper again with the listener from initAuthHelper; the page is then opened
        // with a 5000 ms token timeout.
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        authHelper.keepAuthPageLandscapeFullSreen(true);
        startAuthPage(5000);
    }


    private void bindViews(View view) {
        privacyView = view.findViewById(R.id.privacy);
        userStatementView = view.findViewById(R.id.user_statement);
        oneLoginView = view.findViewById(R.id.m_one_login_tv);
        choiceImageView = view.findViewById(R.id.m_choice_iv);
        mobileView = view.findViewById(R.id.mobile);
        wxView = view.findViewById(R.id.wx);
        qqView = view.findViewById(R.id.qq);
        // Each view goes through its own wrapper, which runs the shared switch and then reports
        // the click to GravityEngineAutoTrackHelper.
        oneLoginView.setOnClickListener(v -> onOneLoginClicked(v));
        choiceImageView.setOnClickListener(v -> onChoiceClicked(v));
        userStatementView.setOnClickListener(v -> onUserStatementClicked(v));
        privacyView.setOnClickListener(v -> onPrivacyClicked(v));
        mobileView.setOnClickListener(v -> onMobileClicked(v));
        wxView.setOnClickListener(v -> onWxClicked(v));
        qqView.setOnClickListener(v -> onQqClicked(v));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can finish a platform authorisation started by
        // getPlatformInfo and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops calling onRefresh on a
        // destroyed activity.
        RxBus.get().unregister(this);
    }

    /**
     * Dispatches on the view id; the fresh Intent is used only by the mobile branch.
     */
    private void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.privacy:
                HelpActivity.launchWithTitle(this, getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
                break;
            case R.id.user_statement:
                HelpActivity.launchWithTitle(this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.m_one_login_tv:
                //一键登录
                if (!choiceChecked) {
                    DialogUtils.showConsentDialog(this, new BottomDialog.AgreementClickAdapter() {
                        @Override
                        public void onClick(BottomDialog dialog, View view) {
                            choiceChecked = true;
                            choiceImageView.setImageResource(R.mipmap.icon_choice_blue);
                            startOneKeyLogin();
                        }
                    });
                } else {
                    startOneKeyLogin();
                }
                break;
            // Toggles consent and swaps the icon to match; no login starts here.
            case R.id.m_choice_iv:
                if (choiceChecked) {
                    choiceChecked = false;
                    choiceImageView.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    choiceChecked = true;
                    choiceImageView.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            case R.id.wx:
                if (!choiceChecked) {
                    DialogUtils.showConsentDialog(this, new BottomDialog.AgreementClickAdapter() {
                        @Override
                        public void onClick(BottomDialog dialog, View view) {
                            choiceChecked = true;
                            choiceImageView.setImageResource(R.mipmap.icon_choice_blue);
                            shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            // Posts a "logining" state on the "refresh" tag; onRefresh below
                            // ignores it because it finishes only on "login_complete".
                            RxBus.get().post("refresh", new WorkSessionData("logining"));
                        }
                    });
                } else {
                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    RxBus.get().post("refresh", new WorkSessionData("logining"));
                }
                break;
            case R.id.mobile:
                // Opens the phone-number screen and closes this one, so back from there does not
                // return here.
                intent.setClass(this, MobileLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.qq:
                if (!choiceChecked) {
                    DialogUtils.showConsentDialog(this, new BottomDialog.AgreementClickAdapter() {
                        @Override
                        public void onClick(BottomDialog dialog, View view) {
                            choiceChecked = true;
                            choiceImageView.setImageResource(R.mipmap.icon_choice_blue);
                            shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                            RxBus.get().post("refresh", new WorkSessionData("logining"));
                        }
                    });
                } else {
                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                    RxBus.get().post("refresh", new WorkSessionData("logining"));
                }
                break;
        }
    }

    /**
     * This wrapper and the six below share one shape: the shared switch runs first, then the click
     * is recorded.
     */
    private void onChoiceClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onUserStatementClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onQqClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPrivacyClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMobileClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWxClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onOneLoginClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Builds the token listener before getInstance, because the helper is created with it, then
     * sets the SDK key and the auth page style.
     */
    private void initAuthHelper(String authKey) {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) {
                AppLogger.log(s);
                // Both loading indicators close on any failure, before the code is examined.
                authHelper.hideLoginLoading();
                dismissLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Codes 700000 and 700001 close the auth page quietly, with only a log line;
                    // any other code leaves it and shows a toast.
                    if ("700000".equals(tokenRet.getCode())) {
                        AppLogger.log("用户取消操作");
                        authHelper.quitLoginPage();
                    } else if ("700001".equals(tokenRet.getCode())) {
                        AppLogger.log("用户切换其他登录方式");
                        authHelper.quitLoginPage();
                    } else {
                        ToastUtils.show(LoginActivity.this, "一键登录失败请使用其他登录方式");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing threw, so this helper stops delivering further token
                // results after a failure.
                authHelper.setAuthListener(null);
            }

            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {
                    }
                    // Only code 600000 carries the token; any other code, including a parse
                    // exception, leaves the page and listener untouched.
                    if ("600000".equals(tokenRet.getCode())) {
                        // 获取token成功

                        String token = tokenRet.getToken();
                        onLoginTokenSuccess(token);
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener);
        authHelper.getReporter().setLoggerEnable(true);

        authHelper.setAuthSDKInfo(authKey);
        // Only the style of the auth page is set here; the page itself opens in startAuthPage.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogBtnText("\u2f00键登录")//登录按钮文本
                .setLogBtnTextColor(Color.WHITE)//登录按钮文本颜色
                .setLogoHidden(false)
                .setNavColor(0xff026ed2)
                .setStatusBarColor(0xff026ed2)
                .setNavText("免密登录")
                .setNavTextColor(Color.WHITE)
                .setNumberColor(0xffffffff)
                .setNumberSize(28)
                .setNumberColor(Color.BLACK)
                .create());
    }

    /**
     * Turns a platform profile map into a ParamsInfos and passes it to thirdPartyLogin; the branch
     * is chosen by the platform name, so other platforms do nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //微信登录成功
            if (platform.getName().contains("wx")) {
                // openid becomes authpassword for this branch, while the QQ branch uses uid;
                // contact fields are sent as empty strings, not null.
                ParamsInfos params = new ParamsInfos();
                params.authtype = "weixin";
                params.authname = data.get("name");
                params.authpassword = data.get("openid");
                params.authunionid = data.get("unionid");
                params.name = data.get("name");
                // Only the exact value "男" maps to "m"; anything else, including a missing gender
                // (null), maps to "f".
                params.sex = "男".equals(data.get("gender")) ? "m" : "f";
                params.qq = "";
                params.telephone = "";
                params.weixin = "";
                params.email = "";
                params.photo = data.get("iconurl");
                // Set only on the WEIXIN path after a successful profile fetch.
                SPUtils.put("isWeixinInstalled", true);
                thirdPartyLogin(params);
            } else if (platform.getName().equals("qq")) {
                ParamsInfos params = new ParamsInfos();
                params.authtype = "qq";
                params.authname = data.get("name");
                params.authpassword = data.get("uid");
                params.authunionid = data.get("unionid");
                params.name = data.get("name");
                params.sex = "男".equals(data.get("gender")) ? "m" : "f";
                params.qq = "";
                params.telephone = "";
                params.weixin = "";
                params.email = "";
                params.photo = data.get("iconurl");
                thirdPartyLogin(params);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only a not-installed error gives feedback; other errors and cancellations are
            // silent.
            if (t.getMessage().contains("没有安装应用")) {
                if (platform.getName().contains("wx")) {
                    ToastUtils.show(LoginActivity.this, "请先安装微信！");
                } else if (platform.getName().equals("qq")) {
                    ToastUtils.show(LoginActivity.this, "请先安装QQ！");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Sends the one-tap token as {"accessToken": token} under request id "1092" and expects a JSON
     * reply holding a "telephone" string.
     */
    private void fetchTelephone(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", token);
        String itemParam = new Gson().toJson(map);
        HttpRequestUtil.httpRequest(this, "1092", itemParam, new FailableCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    telephone = obj.getString("telephone");
                    // Hands control back to the main thread through message 2000 rather than
                    // calling doLogin from the callback thread.
                    handler.sendEmptyMessage(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply without "telephone", or with JSON that does not parse, is reported
                    // like a network failure.
                    LoginActivity.this.onFailed("一键登录失败请使用其他登录方式");
                }
            }

            @Override
            public void onFailed(String msg) {
                LoginActivity.this.onFailed(msg);
            }
        });
    }

    private void doLogin() {
        showLoading("登录中...");
        // The handler answers through this activity's onSuccess and onFailed.
        ThirdPartyLoginHandler.getInstance(this).loginWithSms(telephone, LoginActivity.this);
    }

    /**
     * No loading dialog is shown on this path, unlike doLogin.
     */
    private void thirdPartyLogin(ParamsInfos params) {
        ThirdPartyLoginHandler.getInstance(this).loginWithParams(params, LoginActivity.this);
    }

    /**
     * Can be called from any thread; the work is handed to the main-thread handler as message 0.
     */
    @Override
    public void onSuccess() {
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * The error text travels in msg.obj as message 1 so the toast runs on the main thread.
     */
    @Override
    public void onFailed(String errMsg) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = errMsg;
        handler.sendMessage(msg);
    }

    /**
     * Delivered on the main thread; a "login_complete" state posted elsewhere closes this screen.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData refreshData) {
        if (refreshData.loginState.equals("login_complete")) {
            finish();
        }
    }

    /**
     * Null check covers calls made before showLoading ever ran, such as a token failure right at
     * startup.
     */
    public void dismissLoading() {
        if (loadingDialog3 != null) {
            loadingDialog3.dismiss();
        }
    }

    /**
     * getLoginToken returns before the token arrives, so the dialog shows while tokenListener
     * waits.
     */
    public void startAuthPage(int timeout) {
        authHelper.getLoginToken(this, timeout);
        showLoading("正在唤起授权页");
    }

    public void onLoginTokenSuccess(String token) {

        fetchTelephone(token);

        // The dialog is closed right away while fetchTelephone is still running; doLogin reopens
        // it later with a new message.
        dismissLoading();
        // The pool hop only delays the step; quitLoginPage itself runs on the UI thread through
        // runOnUiThread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        authHelper.quitLoginPage();
                    }
                });
            }
        });
    }

    /**
     * setMessage on each call lets the single reused dialog switch between "正在唤起授权页" and "登录中..."
     * without creating a second dialog.
     */
    public void showLoading(String message) {
        if (loadingDialog3 == null) {
            loadingDialog3 = new ProgressDialog(this);
            loadingDialog3.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        loadingDialog3.setMessage(message);
        loadingDialog3.setCancelable(true);
        loadingDialog3.show();
    }
}
