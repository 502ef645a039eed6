/*
 * Centered consent dialog for the user and privacy agreements. onCreate builds the body text with
 * two tappable, blue-tinted agreement titles. The agree and disagree buttons post the answer on
 * the RxBus "refresh" tag and then close the dialog. Subscribers tell the answers apart by the
 * WorkSessionData payload, "agree_xieyi" or "refuse_xieyi". The title spans open HelpActivity with
 * the matching URL from Utils, using the Activity passed to the constructor, so that Activity must
 * stay usable while the dialog is showing.
 */
package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.Utils;

/**
 * 隐私政策弹窗
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {
    TextView titleText;
    TextView contentText;
    TextView agreeButton;
    TextView disagreeButton;
    Activity activity;

    public PrivacyDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    /**
     * Created at construction, before onCreate, and attached to the text later. It reads the
     * activity field when tapped, not when created.
     */
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HelpActivity.launchWithTitle(activity, "用户协议", Utils.getUserStatementUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        }
    };

    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HelpActivity.launchWithTitle(activity, "隐私协议", Utils.getPrivacyUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        }
    };

    @Override
    public void onClick(View view) {
        // Only the two buttons are registered with this listener, so the default branch is not
        // reached from views this dialog wires.
        switch (view.getId()) {
            case R.id.agreement:
                RxBus.get().post("refresh", new WorkSessionData("agree_xieyi"));
                dismiss();
                break;

            case R.id.disagreement:
                RxBus.get().post("refresh", new WorkSessionData("refuse_xieyi"));
                dismiss();
                break;

            default:
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        Window wm = this.getWindow();
        if (wm != null) {
            wm.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            wm.setWindowAnimations(R.style.IOSAnimStyle);
            wm.setGravity(Gravity.CENTER);
        }

        titleText = (TextView) findViewById(R.id.m_title_tv);
        contentText = (TextView) findViewById(R.id.content);
        agreeButton = (TextView) findViewById(R.id.agreement);
        disagreeButton = (TextView) findViewById(R.id.disagreement);


        // The title is built from the app_name resource, so it follows the app's localized name.
        titleText.setText("欢迎使用" + activity.getString(R.string.app_name));
        String message = "感谢您选择并信赖我们的产品！为保障您的隐私与个人信息安全，我们将始终采用互联网行业通用的技术手段及数据安全防护措施。关于具体的保护细则，您可通过查阅完整的《用户协议》和《隐私协议》进行深入了解。若您认可上述内容，请点击 “同意并继续”，开启我们的服务体验。";

        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        // Two separate color span objects are needed because one span object can sit at only one
        // range in a Spannable; setting it a second time would move it.
        ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        //协议名称处可点击并着色
        builder.setSpan(userAgreementSpan, 77, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets are hard-coded against message. Each range is six characters wide, the
        // length of a bracketed title such as 《用户协议》, and the two ranges are one character apart,
        // the width of the 和 between them. Any edit to message that shifts text before them means
        // recomputing all four ranges.
        builder.setSpan(privacySpan, 84, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blueSpan1, 77, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blueSpan2, 84, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, so
        // the titles would be colored but would do nothing when tapped.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(builder);


        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
    }

}
