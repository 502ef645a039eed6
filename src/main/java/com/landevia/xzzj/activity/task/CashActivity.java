/*
 * Shows the commission withdrawal page. Two amounts come from the intent extras "cash_money" and
 * "money", each defaulting to "0" when empty, and the second displayed figure is derived from both
 * with Utils.cut. Back, withdraw and bill clicks all go through onViewClicked and are then
 * tracked. Withdrawing shows a notice when the withdrawable amount is zero and otherwise hands off
 * to Utils.goService; the bill button opens ConsumeActivity. The page also builds a FAQ text whose
 * bold and colored runs sit at fixed character offsets.
 */
package com.landevia.xzzj.activity.task;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

public class CashActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private View backView;
    private TextView titleView, cashMoneyView, moneyView, tipView;
    /**
     * Set in initView and read later by the withdraw click, so they stay non-empty strings once
     * the page is shown.
     */
    String cashMoney, money;
    private View cashButton, billButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_cash_tv:  //提现
                // Any extra that parses to zero, such as "0" or "0.00", takes the notice branch;
                // only a non-zero amount reaches the service hand-off.
                if(Float.parseFloat(cashMoney) == 0.0){
                    Utils.showTip2(this, null, "暂无佣金可提现，快去分享赚佣金吧!", "知道了", 0, R.color.theme_color, null);
                }else {
                    Utils.goService(0,this);
                }
                break;
            case R.id.m_bill_tv:  //查看账单明细
                CashActivity.this.startActivity(new Intent(this, ConsumeActivity.class));
                break;
            default:
                break;
        }
    }

    private void onCashClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBillClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindViews(View decorView) {
        rootLayout = decorView.findViewById(R.id.m_root_ll);
        titleView = decorView.findViewById(R.id.m_title_tv);
        cashMoneyView = decorView.findViewById(R.id.m_cash_money_tv);
        moneyView = decorView.findViewById(R.id.m_money_tv);
        tipView = decorView.findViewById(R.id.m_tip_tv);
        backView = decorView.findViewById(R.id.m_back_iv);
        cashButton = decorView.findViewById(R.id.m_cash_tv);
        billButton = decorView.findViewById(R.id.m_bill_tv);
        backView.setOnClickListener(v -> onBackClick(v));
        cashButton.setOnClickListener(v -> onCashClick(v));
        billButton.setOnClickListener(v -> onBillClick(v));
    }

    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("提现");

        cashMoney = getIntent().getStringExtra("cash_money");
        money = getIntent().getStringExtra("money");
        // Empty extras fall back to "0" so that the parseFloat in onViewClicked and the Utils.cut
        // call below receive numeric text.
        if (StringUtil.isEmpty(cashMoney)) {
            cashMoney = "0";
        }
        if (StringUtil.isEmpty(money)) {
            money = "0";
        }

        cashMoneyView.setText(cashMoney);
        moneyView.setText(Utils.cut(money, cashMoney, 0) + "");
        // The proxy reward string is split on semicolons and only its second field is used,
        // multiplied by "100"; a value with no semicolon has no index 1 and throws
        // ArrayIndexOutOfBoundsException.
        String[] rewardArray = GrayControl.getInstance().getProxyReward().split(";");
        String reward = "";
        {
            reward = Utils.multiply(rewardArray[1], "100", 0);
        }
        String tip = String.format(getString(R.string.commission_rate), reward);

        SpannableStringBuilder style = new SpannableStringBuilder("1、如何提现?\n" + "可在“用户中心->智能客服”联系客服提现。\n\n" +
                "2、为什么我邀请的人充值后，我没有佣金？\n" +
                "(1)被邀请人需要是没有使用过本产品的新用户。\n" +
                "(2)被邀请人已经被其他用户邀请过了，不是你邀请的新用户。\n" +
                "(3)需要通过本页面进行转发或生成专属海报推广才有效\n\n");
        // Span offsets count chars of the literal above, and the first question "1、如何提现?" occupies
        // 0 to 6, so 0 to 7 bolds it without its newline.
        int start = 0;
        int end = start + 7;
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second question sits at 31 to 50; this run starts at 28 and ends at 51, past the
        // question's last char.
        start = 28;
        end = start + 23;
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colors the 21 chars from 7 to 28, covering the newline and most of the first answer,
        // which starts at 8.
        start = 7;
        end = start + 21;
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The three numbered answers run from 52 to 131, so 51 plus 81 ends exactly after the last
        // "有效"; editing any earlier text shifts every later offset, and all of them must be
        // recounted.
        start = 51;
        end = start + 81;
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        tipView.setText(style);
    }
}
