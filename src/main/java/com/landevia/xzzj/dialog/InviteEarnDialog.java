/*
 * Shows a modal dialog of invite-and-earn help text. onCreate sets the layout, wires the close
 * icon and the confirm text, then fills the tip view with a fixed text styled by spans. Both click
 * handlers share one id check that dismisses the dialog, then report the click to the Gravity
 * Engine auto-track helper. The proxy reward ratio from GrayControl is also read and formatted
 * while the dialog is created.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.Utils;

public class InviteEarnDialog extends Dialog {

    /**
     * Kept for the resource lookups in onCreate: the commission string and the highlight color.
     */
    Context context;
    private TextView tipTv;
    private TextView sureTv;
    private View closeIv;

    public InviteEarnDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private void onCloseClick(View view) {
        onButtonClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSureClick(View view) {
        onButtonClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Dismisses only for the two wired ids; a click from any other view leaves the dialog open.
     */
    private void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.m_close_iv || id == R.id.m_sure_tv) {
            dismiss();
        }

    }

    private void initViews(View decorView) {
        tipTv = decorView.findViewById(R.id.m_tip_tv);
        sureTv = decorView.findViewById(R.id.m_sure_tv);
        closeIv = decorView.findViewById(R.id.m_close_iv);
        closeIv.setOnClickListener(view -> onCloseClick(view));
        sureTv.setOnClickListener(view -> onSureClick(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earn);
        // Must follow setContentView, because initViews finds its views in the decor view that the
        // layout has just filled.
        initViews(getWindow().getDecorView());

        String ratio = GrayControl.getInstance().getProxyReward();
        // The reward value needs at least two ';'-separated parts, since only split[1] is used; a
        // value with no ';' makes split[1] throw.
        String[] split = ratio.split(";");
        // The formatted commission text is computed but not shown
        String result = Utils.multiply(split[1], "100", 0);
        String result2 = String.format(context.getString(R.string.commission_rate),(result));

        String s = "1、如何提现?\n可在“用户中心->智能客服”联系客服提现。\n\n2、为什么我邀请的人充值后，我没有佣金？\n(1)被邀请人需要是没有使用过本产品的新用户。\n(2)被邀请人已经被其他用户邀请过了，不是你邀请的新用户。\n(3)需要通过本页面进行转发或生成专属海报推广才有效\n\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
        // Spans use fixed char offsets into s: bold on 0–7 and 28–51, colored on 7–28 and 51–132.
        // Editing s means recomputing them, and an end past s.length() throws.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),28,51,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.second_color)),7,28,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.second_color)),51,132,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipTv.setText(spannableStringBuilder);

    }

}
