/*
 * Presents a time-limited membership coupon with a live countdown, a price, a tier label and an
 * agreement checkbox, and hands the purchase back to the caller. Callers set couponInfo,
 * chargeInfo and listener before show(). onCreate reads them to work out the coupon's validity
 * window, persist its start and end through SPUtils, configure and start the countdown, and fill
 * the texts. Every tap goes through onClick. Closing or buying posts a "coupon_get"
 * WorkSessionData on the RxBus "refresh" tag, and buying first requires the agreement box,
 * prompting an AgreementDialog while it is unticked.
 */
package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

public class UseCouponDialog3 extends Dialog implements View.OnClickListener {

    Context context;
    private CountdownView countdownView;
    private TextView nameText;
    private TextView agreementText;
    private TextView priceText;
    private ImageView choiceIcon;
    private View buyButton;
    private View closeButton;
    CouponInfos couponInfo;
    String couponFilePath;
    /**
     * Passed to the listener on purchase; nothing in this class changes it from 2.
     */
    int selectedIndex = 2;
    int couponType=0;

    public UseCouponDialog3(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Agreement checkbox state, unticked for each new dialog; onClick uses it to decide whether
     * buying submits at once.
     */
    boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon);
        initViews(getWindow().getDecorView());
        // Window width is the screen width less 80dp and the height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 80.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps cannot dismiss, so the dialog leaves only through the
        // close or buy paths.
        setCancelable(false);
        // Without couponInfo, the countdown, price and name are not filled.
        if (couponInfo != null) {
            // A window is computed only when end_time is empty; a coupon that already carries
            // end_time keeps its stored start and end.
            if (StringUtil.isEmpty(couponInfo.end_time)) {
                // end time is the earlier of (now + coupon duration) and the coupon's own expiry
                couponInfo.start_time = "" + System.currentTimeMillis() / 1000;
                int coupouTime = GrayControl.getInstance().getCoupouTime();
                // Values are epoch seconds: a start of 1,000,000 with a coupon time of 3600 gives
                // l = 1,003,600.
                long l = Long.parseLong(couponInfo.start_time) + coupouTime;
                couponInfo.end_time = "" + l;
                // l1 comes from the separate endtime field, parsed from yyyy-MM-dd HH:mm:ss text.
                // If l1 were 1,002,000, l2 would be -1,600 and end_time would become 1,002,000.
                long l1 = Long.parseLong(DateUtils.dateToStamp(couponInfo.endtime, "yyyy-MM-dd HH:mm:ss"));
                long l2 = l1 - l;
                if (l2 > 0) {
                    couponInfo.end_time = "" + l;

                } else {
                    couponInfo.end_time = "" + l1;
                }

            }
            // Stored as strings, overwriting any earlier values under these keys.
            SPUtils.put("coupon_startTime", couponInfo.start_time);
            SPUtils.put("coupon_endTime", couponInfo.end_time);
            // s is the whole window length in seconds. Only a window of 86400 or more adds the day
            // field; shorter windows show hours, minutes and seconds.
            long s = Long.parseLong(couponInfo.end_time) - Long.parseLong(couponInfo.start_time);
            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            if (s < 3600) {
                builder.setShowDay(false)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);

            } else if (s < 86400) {
                builder.setShowDay(false)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            } else {
                builder.setShowDay(true)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            }


            DynamicConfig build = builder.build();
            countdownView.dynamicShow(build);


            // Remaining time is measured from now, not from start_time, then scaled to
            // milliseconds for CountdownView; an end already passed gives zero or a negative
            // value.
            long l_s = Long.parseLong(couponInfo.end_time) - System.currentTimeMillis() / 1000;
            countdownView.start(l_s * 1000);

            priceText.setText("" + Utils.setFormat("#.##", couponInfo.price));
            // chargeInfo must be set whenever couponInfo is. Integer.parseInt throws
            // NumberFormatException on non-numeric text. Values other than 360 and above, 12, 3 or
            // 1 leave the name text as the layout set it.
            int chargeNum = Integer.parseInt(chargeInfo.getQuantity());
            if (chargeNum >= 360) {
                nameText.setText("终身会员专属优惠券");
            } else if (chargeNum == 12) {
                nameText.setText("年会员专属优惠券");

            } else if (chargeNum == 3) {
                nameText.setText("季会员专属优惠券");

            } else if (chargeNum == 1) {
                nameText.setText("月会员专属优惠券");

            }


            // Only the agreement title is coloured; tapping anywhere on the text opens the
            // agreement through onClick.
            agreementText.setText(Html.fromHtml("开通前请阅读" + String.format("<font color='%s'>《会员协议》</font>", "#5490FF")));
        }
        couponFilePath = CommonConfig.getCouponFilePath();

    }


    private void initViews(View window) {
        countdownView = window.findViewById(R.id.m_coupon_time_tv);
        nameText = window.findViewById(R.id.m_name_tv);
        priceText = window.findViewById(R.id.m_price_tv);
        choiceIcon = window.findViewById(R.id.m_choice_iv);
        agreementText = window.findViewById(R.id.m_xieyi_tv);
        buyButton = window.findViewById(R.id.m_buy_tv);
        closeButton = window.findViewById(R.id.m_close_iv);
        // Each handler runs onClick and then reports the tap to GravityEngine.
        choiceIcon.setOnClickListener(v -> onChoiceClick(v));
        agreementText.setOnClickListener(v -> onAgreementClick(v));
        buyButton.setOnClickListener(v -> onBuyClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBuyClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAgreementClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onChoiceClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    public void setCouponInfo(CouponInfos couponInfo) {
        this.couponInfo = couponInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_xieyi_tv:
                HelpActivity.launchWithTitle((Activity) context, "会员协议", Utils.getAgreementUrl());
                break;
            case R.id.m_choice_iv:
                if (isChecked) {
                    isChecked = false;
                    choiceIcon.setImageResource(R.mipmap.icon_coupon_unchoice);
                } else {
                    choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
                    isChecked = true;
                }
                break;
            case R.id.m_close_iv:
                WorkSessionData close = new WorkSessionData("coupon_get");
                close.setCouponInfos(couponInfo);
                RxBus.get().post("refresh", close);
                dismiss();
                break;
            case R.id.m_buy_tv:
                // While the box is unticked, the purchase waits on the AgreementDialog. Its
                // onStart callback ticks the box and submits. The early return skips the tracking
                // call at the end of the method.
                if (!isChecked) {
                    AgreementDialog agreementDialog = new AgreementDialog(context);
                    agreementDialog.setConfirmListener(new CancelableCallback() {
                        @Override
                        public void onStart() {
                            choiceIcon.setImageResource(R.mipmap.icon_choose);
                            isChecked = true;
                            submitCoupon();
                        }
                    });
                    agreementDialog.show();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                submitCoupon();
                break;
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    /**
     * Posts the same refresh event as closing, calls the listener with selectedIndex, then
     * dismisses. listener must be set first, or the call throws NullPointerException.
     */
    private void submitCoupon() {

        WorkSessionData close = new WorkSessionData("coupon_get");
        close.setCouponInfos(couponInfo);
        RxBus.get().post("refresh", close);
        listener.onItemsClick(selectedIndex);
        dismiss();
    }

    ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Read in onCreate for its quantity, so it must be set before show() whenever couponInfo is
     * set.
     */
    ChargeInfo chargeInfo;

    public void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

}
