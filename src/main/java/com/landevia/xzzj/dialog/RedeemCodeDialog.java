/*
 * Bottom-sheet dialog that submits a redeem code. A pay-button tap requires a non-blank code and a
 * logged-in user, and sends anyone not logged in to login. exchangeCoupon then shows a progress
 * dialog and posts the code as JSON through HttpRequestUtil under "1140". Either outcome shows a
 * toast, closes the progress dialog and dismisses this dialog.
 */
package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.DialogHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class RedeemCodeDialog extends Dialog implements View.OnClickListener, ActionCallback {
    EditText couponEdit;
    ImageView closeIcon;
    TextView payButton;

    ProgressDialog progressDialog;
    Context context;


    public RedeemCodeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Repeats the blank check from onClick, so a direct call with a blank code returns before any
     * request is made.
     */
    private void exchangeCoupon() {
        String code = couponEdit.getText().toString();
        if (StringUtil.isEmptyTrim(code)) {
            showToast("请输入兑换码！");
            return;
        }
        // Kept in a field so the asynchronous callbacks can close it.
        progressDialog = ProgressDialog.show(context, null, "兑换中，请稍候...");
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        // The body is a one-entry map, e.g. code ABC123 becomes {"code":"ABC123"}.
        HttpRequestUtil.httpRequest(getContext(), "1140", new Gson().toJson(param), new FailableCallback() {
            @Override
            public void onFailed(String errorMsg) {
                // A blank server message falls back to the generic failure text.
                if (!StringUtil.isEmptyTrim(errorMsg)) {
                    RedeemCodeDialog.this.showToast(errorMsg);
                } else {
                    RedeemCodeDialog.this.showToast("兑换失败");
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                dismiss();
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.with(context).show("", null);
                RedeemCodeDialog.this.showToast("兑换成功");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_close_iv) {
            dismiss();
        } else if (id == R.id.m_pay_tv) {
            if (StringUtil.isEmptyTrim(couponEdit.getText().toString())) {
                ToastUtils.show(context, "请输入兑换码号");
            } else {
                // Login is checked only after the code is non-blank. The login path casts the
                // context, so the dialog must be created with an Activity.
                if (UserManager.getInstance().isLogin())
                    exchangeCoupon();
                else
                    Utils.goLogin((Activity) context);
            }
        }
        // Every click is tracked, including close and a rejected empty code.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_cash_coupon);

        final Window window = getWindow();

        if (window != null) {
            // Full width, content height, bottom gravity and the bottom animation style make the
            // dialog open as a bottom sheet.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }

        couponEdit = findViewById(R.id.m_coupon_et);
        closeIcon = findViewById(R.id.m_close_iv);
        payButton = findViewById(R.id.m_pay_tv);
        payButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }


}
