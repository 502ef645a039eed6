/*
 * Offers a quick WeChat login, a way to the other login screen, and links to the terms and privacy
 * pages, with WeChat login gated by an agreement checkbox. A WeChat tap before agreement shows a
 * consent dialog first. After agreement, the Umeng share API is asked for the WeChat profile, a
 * "logining" refresh event is posted and the screen finishes. authListener turns the returned
 * profile map into ParamsInfos and hands it to ThirdPartyLoginHandler. That handler's success or
 * failure callback is routed through a Handler, which shows a toast on failure and finishes in
 * both cases.
 */
package com.landevia.xzzj.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.data.ThirdPartyLoginHandler;
import com.landevia.xzzj.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class PreLoginActivity extends BaseActivity implements View.OnClickListener, ThirdPartyLoginHandler.LoginCallback {

    UMShareAPI shareApi;
    ImageView choiceView;
    /**
     * Mirrors the checkbox image: icon_choice_blue when true and icon_unchoose when false. It
     * starts false each time the screen is created.
     */
    boolean agreed = false;

    public static void launchFromContext(Context context) {
        try {
            Intent intent = new Intent(context, PreLoginActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchFromActivity(Activity ac) {
        try {
            Intent intent = new Intent(ac, PreLoginActivity.class);
            ac.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doLogin(ParamsInfos paramsInfos) {
        // Passes this activity as the callback, so the login result comes back through onSuccess
        // or onFailed.
        ThirdPartyLoginHandler controler = ThirdPartyLoginHandler.getInstance(this);
        controler.loginWithParams(paramsInfos, this);
    }

    @Override
    protected boolean isPortraitOnly() {
        // Returns false in place of the base class's portrait-only setting.
        return false;
    }

    @Override
    protected void initView() {
        findViewById(R.id.exitBtn).setOnClickListener(this);
        findViewById(R.id.sign_weixin_btn).setOnClickListener(this);
        findViewById(R.id.sign_other_btn).setOnClickListener(this);
        findViewById(R.id.user_statement).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        choiceView = findViewById(R.id.m_choice_iv);
        choiceView.setOnClickListener(this);
        // Both the share API instance and the Umeng setup from Utils.UMInit are obtained in
        // initView, before any click can reach them.
        shareApi = UMShareAPI.get(this);
        com.landevia.xzzj.utils.Utils.UMInit(this);
        setTitleAndView("微信快捷登录");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prelogin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitBtn:
                // Close posts a "userinfo" event on the "refresh" tag, finishes, and plays the
                // exportclose animation.
                RxBus.get().post("refresh", new WorkSessionData("userinfo"));
                finish();
                overridePendingTransition(R.anim.exportclose, 0);
                break;
            case R.id.sign_weixin_btn:
                if (!agreed) {
                    // Accepting in the dialog sets agreed, ticks the box, and then does the same
                    // as the already-agreed branch below.
                    DialogUtils.showConsentDialog(this, new BottomDialog.AgreementClickAdapter() {
                        @Override
                        public void onClick(BottomDialog dialog, View view) {
                            agreed = true;
                            choiceView.setImageResource(R.mipmap.icon_choice_blue);
                            shareApi.getPlatformInfo(PreLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            RxBus.get().post("refresh", new WorkSessionData("logining"));
                            finish();
                        }
                    });
                } else {

                    // Only requests the WeChat profile; the result arrives later in authListener.
                    // The activity finishes right after the request.
                    shareApi.getPlatformInfo(PreLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    RxBus.get().post("refresh", new WorkSessionData("logining"));
                    finish();
                }

                break;
            case R.id.sign_other_btn:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.user_statement:
                HelpActivity.launchWithTitle(this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.privacy:
                HelpActivity.launchWithTitle(this, getString(R.string.app_name) + "隐私政策", com.landevia.xzzj.utils.Utils.getPrivacyUrl());
                break;
            case R.id.m_choice_iv:
                if (agreed) {
                    agreed = false;
                    choiceView.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    agreed = true;
                    choiceView.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
        }
        // Every click is reported to the tracker with an empty string, including clicks that match
        // no case.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    /**
     * what 1 means failure, with the message in obj, and shows a toast before finishing. Any other
     * value, such as the 0 sent by onSuccess, only finishes.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String msgStr = (String) msg.obj;
                Toast.makeText(PreLoginActivity.this, "登录失败，请稍候重试:" + msgStr, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    };

    @Override
    public void onFailed(String msg) {
        // Login results are posted through the Handler so the toast and finish run on the thread
        // whose Looper the Handler was built on, whichever thread calls back.
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    public void onSuccess() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            // Only a platform whose name contains "wx" is turned into a login request; any other
            // platform's result is dropped.
            if (share_media.getName().contains("wx")) {
                {
                    ParamsInfos paramsInfos = new ParamsInfos();
                    paramsInfos.authtype = "weixin";
                    // The profile name fills both authname and name, openid becomes authpassword,
                    // unionid becomes authunionid and iconurl becomes photo. The contact fields
                    // are sent as empty strings.
                    paramsInfos.authname = data.get("name");
                    paramsInfos.authpassword = data.get("openid");
                    paramsInfos.authunionid = data.get("unionid");
                    paramsInfos.name = data.get("name");
                    // "男" maps to "m" and anything else to "f". A missing gender also maps
                    // to "f".
                    paramsInfos.sex = "男".equals(data.get("gender")) ? "m" : "f";
                    paramsInfos.qq = "";
                    paramsInfos.telephone = "";
                    paramsInfos.weixin = "";
                    paramsInfos.email = "";
                    paramsInfos.photo = data.get("iconurl");
                    doLogin(paramsInfos);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only an error whose message contains "没有安装应用" shows the prompt to install WeChat;
            // any other error shows nothing.
            if (throwable.getMessage().contains("没有安装应用")) {
                ToastUtils.show(PreLoginActivity.this, "请先安装微信！");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}
