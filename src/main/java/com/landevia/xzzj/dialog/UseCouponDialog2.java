/*
 * Shows a non-cancelable coupon offer dialog with a countdown to the coupon's expiry, its price, a
 * member agreement link and a buy button. The coupon and listener must be set before the dialog is
 * first shown, because onCreate reads the coupon once when it builds the view. onCreate works out
 * a missing expiry, starts the countdown and, if no coupon is stored yet under All_Coupon, saves
 * it and posts a coupon_get event on the refresh RxBus tag. Every tap goes through onClick. Buying
 * needs the agreement toggle on, otherwise an AgreementDialog asks first, and finishSelection then
 * reports selectedIndex to the listener and closes.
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

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.network.bean.VipProducts;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import com.landevia.xzzj.utils.AppLogger;

/**
 *
 * 使用优惠券的弹窗
 */
public class UseCouponDialog2 extends Dialog implements View.OnClickListener
{

    private CountdownView countdownView;

    private TextView nameView;

    private TextView priceView;

    private ImageView choiceIcon;
    private TextView agreementView;
    private View buyButton;
    private View closeButton;

    /**
     * Value reported to the listener in finishSelection; nothing in this class changes it from 2.
     */
    int selectedIndex = 2;//选中第几个
    /**
     * Agreement toggle state; it starts off, so the first buy goes through AgreementDialog unless
     * the icon was tapped.
     */
    boolean selected = false;

    private Context context;
    CouponInfos coupon;
    VipProducts vipProduct;

    ItemClickListener couponListener;

    /**
     * The context is kept for sizing, for AgreementDialog and for launching HelpActivity, where it
     * is cast to Activity.
     */
    public UseCouponDialog2(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon);

        bindViews(getWindow().getDecorView());

        // Width is the screen width minus 80dp converted to pixels; height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context)-Utils.dip2px(context, 80.0F),ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside touches can't close it; only the close button or a finished
        // purchase dismisses it.
        setCancelable(false);

        // Any parse failure in this block lands in the catch, which removes the stored coupon and
        // dismisses the dialog.
        try {
            if(coupon != null)
            {
                // An empty or non-positive end_time means the expiry is computed here: start is
                // the current epoch second, and the end is start plus the gray-control duration,
                // capped at the coupon's endtime date.
                if(StringUtil.isEmpty(coupon.end_time) || Integer.parseInt(coupon.end_time) <= 0)
                {
                    coupon.start_time = (System.currentTimeMillis() / 1000) + "";
                    int time = GrayControl.getInstance().getCoupouTime();
                    long endl1 = Long.parseLong(coupon.start_time) + time;
                    coupon.end_time = endl1 + "";

                    // Example: start 1000 with a duration of 600 gives endl1 1600; if endtime
                    // converts to 1500, l_diff is -100, so end_time becomes 1500, the earlier of
                    // the two.
                    long endl2 = Long.parseLong(DateUtils.dateToStamp(coupon.endtime, "yyyy-MM-dd HH:mm:ss"));
                    long l_diff = (endl2 - endl1);

                    if(l_diff > 0){
                        coupon.end_time = endl1 + "";
                    } else {
                        coupon.end_time = endl2 + "";
                    }
                }

                // The coupon's total lifespan in seconds picks the countdown format, not the time
                // left.
                long l_time = Long.parseLong(coupon.end_time) - Long.parseLong(coupon.start_time);
                AppLogger.d("formatTime :: " + l_time);

                DynamicConfig.Builder transferCallbackBulider = new DynamicConfig.Builder();
                // Under 86400 seconds (both of the first branches) the day field is hidden; a day
                // or more shows days. Milliseconds are never shown.
                if(l_time < 3600){
                    transferCallbackBulider.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
                } else if (l_time < 86400) {
                    transferCallbackBulider.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
                } else {
                    transferCallbackBulider.setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
                }

                DynamicConfig lastJsTxtTransferCallback = transferCallbackBulider.build();
                countdownView.dynamicShow(lastJsTxtTransferCallback);

                // Seconds left from now; start expects milliseconds, hence the multiplication by
                // 1000.
                long endl = Long.parseLong(coupon.end_time) - (System.currentTimeMillis() / 1000);
                countdownView.start(endl * 1000);
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // On expiry a coupon_over event goes out on the refresh tag.
                        RxBus.get().post("refresh", new WorkSessionData("coupon_over"));
                    }
                });

                // The price is only set when a coupon exists.
                priceView.setText(Utils.setFormat("#.##", coupon.price));
            }

            agreementView.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员协议》</font>"));
            // The coupon is saved as JSON and announced only when nothing is stored yet, so repeat
            // openings don't post coupon_get again.
            if(StringUtil.isEmpty((String) SPUtils.get("All_Coupon", ""))) {

                SPUtils.put("All_Coupon", new Gson().toJson(coupon));
                WorkSessionData sessionData2 = new WorkSessionData("coupon_get");
                sessionData2.setCouponInfos(coupon);
                RxBus.get().post("refresh", sessionData2);
            }
        } catch (Exception e) {
            // Removing All_Coupon here lets a later onCreate or finishSelection store the coupon
            // again.
            SPUtils.remove("All_Coupon");
            agreementView.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员协议》</font>"));
            dismiss();
        }
    }

    private void bindViews(View decorView) {
        countdownView = (CountdownView) decorView.findViewById(R.id.m_coupon_time_tv);
        nameView = (TextView) decorView.findViewById(R.id.m_name_tv);
        priceView = (TextView) decorView.findViewById(R.id.m_price_tv);
        choiceIcon = (ImageView) decorView.findViewById(R.id.m_choice_iv);
        agreementView = (TextView) decorView.findViewById(R.id.m_xieyi_tv);
        buyButton = decorView.findViewById(R.id.m_buy_tv);
        closeButton = decorView.findViewById(R.id.m_close_iv);
        // Each listener forwards to onClick and then tracks the tap; onClick tracks it again with
        // an empty label.
        choiceIcon.setOnClickListener(v -> {
            onClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        agreementView.setOnClickListener(v -> {
            onClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        buyButton.setOnClickListener(v -> {
            onClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        closeButton.setOnClickListener(v -> {
            onClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_choice_iv://是否用优惠券
            {
                // Flips the flag that the buy button checks and swaps the icon to match.
                if(selected){
                    selected = false;
                    choiceIcon.setImageResource(R.mipmap.icon_coupon_unchoice);
                } else {
                    choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
                    selected = true;
                }
            } break;
            case R.id.m_xieyi_tv://查看会员协议
            {
                HelpActivity.launchWithTitle((Activity) context, "会员协议", Utils.getAgreementUrl());
            } break;
            case R.id.m_buy_tv://购买
                {
                    // When the toggle is off, confirming in AgreementDialog (its onStart) turns it
                    // on with icon_choose and finishes. If the user never confirms, nothing is
                    // reported.
                    if(!selected)
                    {
                        AgreementDialog agreementDialog = new AgreementDialog(context);
                        agreementDialog.setConfirmListener(new CancelableCallback() {
                            @Override
                            public void onStart() {
                                choiceIcon.setImageResource(R.mipmap.icon_choose);
                                selected = true;
                                finishSelection();
                            }
                        });
                        agreementDialog.show();
                    } else {
                        finishSelection();
                    }
                } break;
            case R.id.m_close_iv://关闭
            {
                this.dismiss();
            } break;
        }
        // Runs for every id, including taps that match no case.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    };

    //选择优惠券完成返回上一界面
    private void finishSelection()
    {
        // Same first-time store as in onCreate, so a coupon cleared by the catch branch is saved
        // again here.
        if(StringUtil.isEmpty((String) SPUtils.get("All_Coupon", "")))
        {
            SPUtils.put("All_Coupon", new Gson().toJson(coupon));
            WorkSessionData sessionData2 = new WorkSessionData("coupon_get");
            sessionData2.setCouponInfos(coupon);
            RxBus.get().post("refresh", sessionData2);
        }

        // The listener must be set before a purchase; it receives selectedIndex, then the dialog
        // closes.
        couponListener.onItemsClick(selectedIndex);
        this.dismiss();
    }

    public void setVipProduct(VipProducts vipProduct) {
        this.vipProduct = vipProduct;
    }

    /**
     * Must be called before show(); with a null coupon, onCreate skips the countdown and price.
     */
    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public void setCouponListener(ItemClickListener couponListener) {
        this.couponListener = couponListener;
    }

}
