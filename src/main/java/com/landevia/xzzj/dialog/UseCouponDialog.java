/*
 * A coupon purchase dialog that shows a countdown, the coupon amount, the discounted price and a
 * WeChat/Alipay choice. Callers must call setCouponInfos and setVipProducts before the dialog is
 * shown, because onCreate reads both. When the coupon has no end time, onCreate computes one and
 * writes it back into the shared CouponInfos object. Closing the dialog or buying saves the coupon
 * under the "vip_coupon" preference if none is stored yet, then posts a "refresh" event. Buying
 * also passes the chosen payType to the listener.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.network.bean.VipProducts;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

public class UseCouponDialog extends Dialog implements View.OnClickListener {

    CountdownView countdownView;
    TextView buyTv, priceTv, discountPriceTv, oldPriceTv;
    ImageView alipayIv, wechatIv, closeIv;
    LinearLayout alipayLayout, wechatLayout;

    ItemClickListener listener;

    VipProducts vipProducts;
    CouponInfos couponInfos;
    /**
     * 1 means WeChat and 2 means Alipay, matching the layout click cases. Alipay is preselected.
     */
    int payType = 2;
    int position = 0;
    String couponFilePath;
    boolean isLoaded = false;
    Context context;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public UseCouponDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private void confirm() {
        // The coupon is persisted and announced only the first time. If a "vip_coupon" value
        // already exists, a later confirm still pays but does not overwrite it or post again.
        if (StringUtil.isEmpty((String) SPUtils.get("vip_coupon", ""))) {
            SPUtils.put("vip_coupon", new Gson().toJson(couponInfos));
            //领取优惠券成功后 发送事件
            WorkSessionData workSessionData = new WorkSessionData("coupon_get");
            workSessionData.setCouponInfos(couponInfos);
            RxBus.get().post("refresh", workSessionData);
        }
        // The listener is called without a null check, so setListener must be called before a buy
        // click.
        listener.onItemsClick(payType);
        dismiss();
    }

    private void initViews(View decorView) {
        countdownView = decorView.findViewById(R.id.m_coupon_time_tv);
        priceTv = decorView.findViewById(R.id.m_price_tv);
        discountPriceTv = decorView.findViewById(R.id.m_discount_price_tv);
        oldPriceTv = decorView.findViewById(R.id.m_old_price_tv);
        wechatIv = decorView.findViewById(R.id.m_wechat_iv);
        alipayIv = decorView.findViewById(R.id.m_alipay_iv);
        wechatLayout = decorView.findViewById(R.id.m_wechat_ll);
        alipayLayout = decorView.findViewById(R.id.m_alipay_ll);
        buyTv = decorView.findViewById(R.id.m_buy_tv);
        closeIv = decorView.findViewById(R.id.m_close_iv);

        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        buyTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    private void updatePayIcons() {
        // Exactly one of the two icons shows the selected image, based on payType.
        wechatIv.setImageResource(payType == 1 ?
                R.mipmap.icon_example_selected : R.mipmap.icon_rb_normal);
        alipayIv.setImageResource(payType == 2 ?
                R.mipmap.icon_example_selected : R.mipmap.icon_rb_normal);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_wechat_ll:
                payType = 1;
                updatePayIcons();
                break;
            case R.id.m_alipay_ll:
                payType = 2;
                updatePayIcons();
                break;
            case R.id.m_close_iv:
                //不点击 直接关闭 不使用优惠券
                if (StringUtil.isEmpty((String) SPUtils.get("vip_coupon", ""))) {
                    SPUtils.put("vip_coupon", new Gson().toJson(couponInfos));
                    //领取优惠券成功后 发送事件
                    WorkSessionData workSessionData = new WorkSessionData("coupon_get");
                    workSessionData.setCouponInfos(couponInfos);
                    RxBus.get().post("refresh", workSessionData);
                }
                dismiss();
                break;
            case R.id.m_buy_tv:
                confirm();
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon_sd);
        View decorView = getWindow().getDecorView();
        initViews(decorView);
        int width = Utils.getScreenW(context) - Utils.dip2px(context, 80);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (couponInfos != null) {
            // A missing end_time starts the coupon now. start_time is the current epoch second,
            // and end_time is that value plus the GrayControl coupon duration. For example, start
            // 1000 plus 3600 gives 4600.
            if (StringUtil.isEmpty(couponInfos.end_time)) {
                couponInfos.start_time = (System.currentTimeMillis() / 1000) + "";
                int couponTime = GrayControl.getInstance().getCoupouTime();
                long endTime = Long.parseLong(couponInfos.start_time) + couponTime;
                couponInfos.end_time = endTime + "";
                //服务器在couponInfos.endtime给了活动结束时间 当couponInfos.end_time大于couponInfos.endtime时设置为 couponInfos.endtime
                long lessTime = Long.parseLong(DateUtils.dateToStamp(couponInfos.endtime, "yyyy-MM-dd HH:mm:ss"));
                long subTime = lessTime - endTime;
                if (subTime > 0) {
                    couponInfos.end_time = endTime + "";
                } else {
                    couponInfos.end_time = lessTime + "";
                }
            }
            long allTime = Long.parseLong(couponInfos.end_time) - Long.parseLong(couponInfos.start_time);
            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            // Durations under one hour and under one day both show hours, minutes and seconds.
            // Only durations of one day or more add a day field.
            if (allTime < 60 * 60) {
                builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true)
                        .setShowMillisecond(false);
            } else if (allTime < 24 * 60 * 60) {
                builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true)
                        .setShowMillisecond(false);
            } else {
                builder.setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true)
                        .setShowMillisecond(false);
            }
            DynamicConfig dynamicConfig = builder.build();
            countdownView.dynamicShow(dynamicConfig);
            // The remaining time is measured from now, not from start_time, and converted to
            // milliseconds. For example, end 4600 at now 1600 gives 3,000,000 ms.
            long countTime = (Long.parseLong(couponInfos.end_time) -
                    System.currentTimeMillis() / 1000) * 1000;
            countdownView.start(countTime);
            priceTv.setText(Utils.setFormat("#.##",
                    couponInfos.price) + "");
            // The discounted price is the product's real price minus the coupon price, as a float
            // string. For example, 68 minus 10 gives "58.0" before formatting. Both values must
            // parse as numbers, and vipProducts must be set.
            String discountPrice = (Float.parseFloat(vipProducts.getRealprice())
                    - Float.parseFloat(couponInfos.price)) + "";
            discountPriceTv.setText(Utils.setFormat("#.##",
                    discountPrice) + "");
            oldPriceTv.setText(vipProducts.getRealprice());
            // setFlags replaces all paint flags with strike-through only, so anti-aliasing has to
            // be turned back on afterwards.
            oldPriceTv.getPaint().setFlags(Paint
                    .STRIKE_THRU_TEXT_FLAG);
            oldPriceTv.getPaint().setAntiAlias(true);
        }
        couponFilePath = CommonConfig.getCouponFilePath();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVipProducts(VipProducts vipProducts) {
        this.vipProducts = vipProducts;
    }

    public void setCouponInfos(CouponInfos couponInfos) {
        this.couponInfos = couponInfos;
    }
}
