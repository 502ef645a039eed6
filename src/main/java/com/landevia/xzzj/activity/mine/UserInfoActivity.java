/*
 * Shows and edits the current user's profile held by the UserManager singleton. initView loads the
 * name, phone and WeChat text into the views, and every click funnels through onViewClicked, which
 * dispatches by view id. Saving validates the fields, writes them back to the singleton and
 * persists them before starting the update request, whose callbacks post their results to the
 * handler. Logging out sends a request, then clears the stored session, resets VIP settings and
 * broadcasts a refresh event. The phone field holds either the stored number or a placeholder
 * that, when clicked, opens the binding screen.
 */
package com.landevia.xzzj.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.BizUpdateUserInfoRequest;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity {
    /**
     * Both fields are filled from the edit fields on save and read by updateUserInfo, so the save
     * branch must set them before calling it.
     */
    String username;
    String phone;
    private TextView wxTextView;
    private EditText usernameEdit;

    private EditText phoneEdit;


    private TextView titleView;
    private TextView rightView;
    private LinearLayout rootLayout;
    private View backView;
    private View saveButton;

    /**
     * Receives the results posted by updateUserInfo. Once the activity is finishing, it returns
     * false at once without looking at the message.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (isFinishing()) {
                return false;
            }
            switch (message.what) {
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView() {
        // initViews must run before the rest of initView, because every view field used below is
        // null until it binds them.
        initViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("用户资料");
        rightView.setText("退出");
        rightView.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        usernameEdit.setText(UserManager.getInstance().name == null ? "" : UserManager.getInstance().name);
        // With no stored phone, the field shows the placeholder text, which the save path later
        // turns back into an empty value.
        if (StringUtil.isEmpty(UserManager.getInstance().telephone)) {
            phoneEdit.setText("绑定手机号");
            phoneEdit.setFocusable(true);
        } else {
            // A bound number is made non-focusable so it cannot be edited here.
            phoneEdit.setFocusable(false);
            phoneEdit.setText(UserManager.getInstance().telephone);
        }

        wxTextView.setText(UserManager.getInstance().weixin == null ? "" : UserManager.getInstance().weixin);
    }

    private void initViews(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        titleView = (TextView) view.findViewById(R.id.m_title_tv);
        rightView = (TextView) view.findViewById(R.id.m_right_tv);
        usernameEdit = (EditText) view.findViewById(R.id.m_username_et);
        phoneEdit = (EditText) view.findViewById(R.id.m_phone_et);
        wxTextView = (TextView) view.findViewById(R.id.m_wx_tv);
        backView = view.findViewById(R.id.m_back_iv);
        saveButton = view.findViewById(R.id.m_save_tv);
        // Each listener goes through a wrapper that runs the shared dispatcher first and then
        // reports the click to the tracking helper, so tracking still runs after finish() has been
        // called.
        backView.setOnClickListener((View view1) -> {
            onBackClick(view1);
        });
        rightView.setOnClickListener((View view1) -> {
            onRightClick(view1);
        });
        phoneEdit.setOnClickListener((View view1) -> {
            onPhoneClick(view1);
        });
        saveButton.setOnClickListener((View view1) -> {
            onSaveClick(view1);
        });
    }

    private void onSaveClick(View view) {
            onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    private void onPhoneClick(View view) {
            onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRightClick(View view) {
            onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
            onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Ids not listed here fall through and do nothing.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                // The request is sent before logout clears the stored user.
                requestUserInfo();
                logout();
                break;

            case R.id.m_phone_et:
                // Only a user without a phone is sent to the binding screen. With a number already
                // set, the click does nothing.
                if (StringUtil.isEmpty(UserManager.getInstance().telephone)) {
                    // The saved auth type defaults to "weixin" when none is stored, and it is
                    // passed on as the "type" extra.
                    String authtype = (String) SPUtils.get("authtype", "weixin");
                    Intent intent = new Intent();
                    intent.setClass(UserInfoActivity.this, BindMobileActivity.class);
                    intent.putExtra("type", authtype);
                    startActivity(intent);
                    // This screen is closed, so the binding screen replaces it rather than
                    // stacking on top of it.
                    finish();
                }
                break;

            case R.id.m_save_tv:

                phone = phoneEdit.getText().toString();
                username = usernameEdit.getText().toString();
                // The placeholder is not a number, so it becomes empty and fails the check below.
                // For example, an unbound user who saves without typing gets the phone prompt.
                if (phone.equals("绑定手机号")) {
                    phone = "";
                }
                // Phone is checked before username, so when both are empty only the phone prompt
                // is shown.
                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                } else if (StringUtil.isEmpty(username)) {
                    ToastUtils.show(this, "请输入用户名");
                } else {
                    updateUserInfo();
                }
                break;
        }
    }

    /**
     * 修改用户信息
     */
    private void updateUserInfo() {
        // The singleton is updated and saved locally before the request starts, so the local copy
        // keeps the new values whatever the request's outcome.
        UserManager.getInstance().name = username;
        UserManager.getInstance().telephone = phone;
        UserManager.getInstance().weixin = wxTextView.getText().toString();
        UserManager.getInstance().save();
        BizUpdateUserInfoRequest request = new BizUpdateUserInfoRequest(this);
        request.start(new BizUpdateUserInfoRequest.BizUpdateUserInfoListener() {
            @Override
            public void onSuccess(String responseData) {
                // Success and failure both post what 1000, with the response or the error text as
                // obj.
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = responseData;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(String msg) {
                Message msg1 = new Message();
                msg1.what = 1000;
                msg1.obj = msg;
                handler.sendMessage(msg1);
            }
        });
    }


    /**
     * This revokes the WeChat authorization and clears the saved user, then resets the VIP settings with status "-1". It
     * posts a "refresh" event so other screens reload, and finally closes this screen.
     */
    private void logout() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        UserManager.getInstance().clear();

        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");

        RxBus.get().post("refresh", new WorkSessionData("userinfo"));

        finish();
    }

    public void requestUserInfo() {
        // Posts request code "1166" with an empty parameter string through HttpRequestUtil. Its
        // success callback takes no action.
        HttpRequestUtil.httpRequest(this, "1166", "", new FailableCallback() {
            @Override
            public void onSuccess(String obj) {
            }
        });
    }
}
