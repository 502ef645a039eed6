/*
 * Shows a confirmation dialog that asks the user to read one or two agreements before activating,
 * with each agreement title drawn as a colored, tappable link. The caller sets the agreement type
 * and a confirm callback, then shows the dialog. onCreate reads the type only once to pick the
 * text, so setAgreementType takes effect only if it is called before the first show. Tapping a
 * title opens HelpActivity with that agreement's URL, tapping confirm runs the callback's onStart
 * and closes the dialog, and tapping cancel only closes it.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.baidubce.util.StringUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.utils.Utils;

public class AgreementDialog extends Dialog {

    private View cancelButton;
    private TextView agreementText;
    private View confirmButton;
    /**
     * Selects the text variant: "1" shows both agreements, and any other value, including null or
     * empty, shows only the member agreement.
     */
    String agreementType;

    Context context;
    /**
     * Notified through onStart only when the confirm view is tapped; cancelling sends no callback.
     */
    CancelableCallback confirmListener;
    int mode;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private void onCancelClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSureClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both click paths route here, so the view id alone decides the action. The confirm branch
     * calls onStart before dismiss, so the callback runs while the dialog is still showing.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.m_cancle_iv) {
            this.dismiss();
        } else if (id == R.id.m_sure_tv) {
            confirmListener.onStart();
            this.dismiss();
        }
    }

    private void bindViews(View v) {
        cancelButton = v.findViewById(R.id.m_cancle_iv);
        agreementText = v.findViewById(R.id.m_xieyi_tv);
        confirmButton = v.findViewById(R.id.m_sure_tv);

        cancelButton.setOnClickListener(v1 -> {
            onCancelClick(v1);
        });
        confirmButton.setOnClickListener(v1 -> {
            onSureClick(v1);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_xieyi);
        // Views are looked up from the decor view after setContentView, because the layout is only
        // inflated by that call.
        View v = getWindow().getDecorView();
        bindViews(v);
        // A null or empty type becomes "0", so the equals check below never runs on null.
        if (StringUtils.isEmpty(agreementType)) {
            agreementType = "0";
        }
        if (agreementType.equals("1")) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("开通前请阅读《会员协议》和《续费协议》");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5490FF"));
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
            // The end offsets are exclusive. So 6 to 12 covers indices 6 through 11, the first
            // bracketed title with its brackets, and 13 to 19 covers indices 13 through 18, ending
            // at the string's length of 19. Each range gets both a click span and a color span.
            spannableStringBuilder.setSpan(memberSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(serviceSpan, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(colorSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(colorSpan1, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the TextView pass taps to the ClickableSpans; without it the
            // titles would be colored but would do nothing.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spannableStringBuilder);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("开通前请阅读《会员协议》");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5490FF"));
            // Uses the same offsets as the two-agreement text, because both strings share the
            // leading text and the first title.
            spannableStringBuilder.setSpan(memberSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(colorSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spannableStringBuilder);
        }

    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    /**
     * Reads the context field when tapped rather than when created, so the constructor's
     * assignment is in place by then, even though this initializer runs before the constructor
     * body.
     */
    ClickableSpan memberSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View v) {
            HelpActivity.launchFromContext(context, "会员协议", Utils.getAgreementUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        }
    };

    /**
     * Attached only in the two-agreement variant; it opens the URL from Utils.getAutoCostUrl.
     */
    ClickableSpan serviceSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View v) {
            HelpActivity.launchFromContext(context, "续费协议", Utils.getAutoCostUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        }
    };

    public void setConfirmListener(CancelableCallback listener) {
        this.confirmListener = listener;
    }
}
