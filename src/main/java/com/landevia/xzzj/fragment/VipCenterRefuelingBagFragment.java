/*
 * Shows the refueling bag products passed in through the arguments, lets the user pick one, and
 * starts a purchase of the picked one. onCreateView binds the views, reads the product list, fills
 * the RecyclerView, preselects its last item, then builds the tip text and click handlers.
 * Selecting an item stores its price, id and name in fields that the pay flow reads later. That
 * flow runs a login check, agreement consent, a VIP check, a PayDialog that picks the payment type
 * and a confirmation tip, then hands off to OilPurchaseTask or AliPayHelper.
 */
package com.landevia.xzzj.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.adapter.VipCenterRefuelingBagRVAdapter;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.pay.AliPayHelper;
import com.landevia.xzzj.data.pay.OilPurchaseTask;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.AgreementDialog;
import com.landevia.xzzj.dialog.ConfirmDialog;
import com.landevia.xzzj.dialog.PayDialog;
import com.landevia.xzzj.network.bean.VipProducts;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipCenterRefuelingBagFragment extends BaseFragment {

    GradientView payButton;
    ConstraintLayout refuelingBagLayout;
    TextView frequencyText;
    TextView videoTimeText;
    TextView agreementText;
    VipCenterRefuelingBagRVAdapter adapter;
    RecyclerView recyclerView;
    ImageView agreeIcon;
    TextView tipText;
    /**
     * Amount shown on the pay button and charged by the purchase calls. For the first product it
     * is the float result of real price minus discountAmount, not the raw string.
     */
    String price;
    String productId;
    String productName;
    TextView resetTimeText;
    String totalPrice;
    /**
     * Set to "0" in initData and subtracted only when the first product is selected.
     */
    String discountAmount;
    String bagHint;
    boolean selectionLocked = false;
    int selectedIndex = 0;
    /**
     * Consent flag toggled by the agree icon; it is also set when the AgreementDialog is confirmed
     * during payment.
     */
    boolean agreed = false;
    boolean firstItemSelected = false;
    private List<VipProducts> products = new ArrayList<>();

    /**
     * Clickable span over the law title in the tip text; it opens a read-only dialog quoting the
     * statutory return exceptions.
     */
    ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConfirmDialog cd = new ConfirmDialog(requireActivity());
            cd.setTitleText("消费者权益保护法");
            cd.setMessage( "第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n" +
                    "（一）消费者定作的；\n" +
                    "（二）鲜活易腐的；\n" +
                    "（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n" +
                    "（四）交付的报纸、期刊。");
            cd.setPositiveButtonStyled("知道了", R.drawable.bg_tip, R.color.white, null);
            cd.show();
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };

    /**
     * The list must implement Serializable (an ArrayList does) or the cast throws. The "key" entry
     * is what initData reads back.
     */
    public static VipCenterRefuelingBagFragment newInstance(List<VipProducts> data) {
        Bundle args = new Bundle();
        args.putSerializable("key", (Serializable) data);
        VipCenterRefuelingBagFragment f = new VipCenterRefuelingBagFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called before any init step because each of them works on the views bound from this
        // layout.
        View view = inflater.inflate(R.layout.fragment_vip_center_refueling_bag, null);
        RxBus.get().register(this);
        bindViews(view);
        // initData must run before initRecyclerView, since the adapter and the initial selection
        // read the products it loads.
        initData();
        initRecyclerView();
        initTipText();
        initListeners();
        return view;
    }

    private void bindViews(View view) {
        frequencyText = view.findViewById(R.id.image_frequency_tv);
        videoTimeText = view.findViewById(R.id.video_time_tv);
        refuelingBagLayout = view.findViewById(R.id.surplus_refueling_bag_cl);
        tipText = view.findViewById(R.id.m_tip_tv);
        payButton = view.findViewById(R.id.m_pay_tv);
        recyclerView = view.findViewById(R.id.recycler_view);
        agreeIcon = view.findViewById(R.id.m_agree_iv);
        agreementText = view.findViewById(R.id.membership_agreement_tv);
        resetTimeText = view.findViewById(R.id.m_reset_time_tv);
    }

    private void initData() {
        try {
            // If the arguments are absent or hold the wrong type, the exception leaves products as
            // the empty list from its initializer and discountAmount stays null. A toast is shown
            // instead.
            products = (List<VipProducts>) getArguments().getSerializable("key");
            discountAmount = "0";
        } catch (Exception e) {
            showToast("数据异常");
        }
        String vipStatus = CommonSetting.instance().getVipStatus();
        // Only a VIP status of exactly "1" can show the reset time. If the stored reset time is
        // empty, the view keeps its layout visibility.
        if (StringUtil.isEmpty(vipStatus) || !"1".equals(vipStatus)) {
           resetTimeText.setVisibility(View.GONE);
        } else {
            String reset_time = (String) SPUtils.get("vip_videotime_reset", "");
            if (!StringUtil.isEmpty(reset_time)) {
                resetTimeText.setVisibility(View.VISIBLE);
                resetTimeText.setText("月剩余量重置时间:" + reset_time);
            }
        }
    }

    private void initRecyclerView() {
        adapter = new VipCenterRefuelingBagRVAdapter();
        adapter.setNewData(products);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectItem(position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Preselects the last product. With an empty list the index is -1, and selectItem ignores
        // it.
        selectItem(adapter.getItemCount() - 1);
    }

    private void initTipText() {
        String hint = new String(
                "1.必须开通VIP会员后，方可购买加油包，加油包购买后永久有效\n" +
                "2.加油包购买后长期有效，但仅在会员期内可用\n" +
                "3.加油包可重复进行购买，容量会相应叠加\n" +
                "4.优先消耗会员包，当会员包消耗完毕后，再消耗加油包\n" +
                "5.购买后不支持退款，请试用满意后再购买，如有疑问请查看《消费者权益保护法》\n"
        );
        SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
        // The span end of +5 matches the five characters of the searched phrase. The +10 below
        // likewise matches the ten characters of the bracketed law title.
        int fontSizeStartIndex = hint.indexOf("不支持退款");
        // 为特定范围设置文字颜色
        ForegroundColorSpan fontSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        ssb.setSpan(fontSpan, fontSizeStartIndex, fontSizeStartIndex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 为特定范围设置字体
        int agreementStart = hint.indexOf("《消费者权益保护法》");
        // 将字体样式设置为粗体
        StyleSpan fontStyleSpan = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(fontStyleSpan, agreementStart, agreementStart + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 为特定范围设置 ClickableSpan 实现点击效果
        ssb.setSpan(agreementSpan, agreementStart, agreementStart + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文本颜色为blue
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        ssb.setSpan(colorSpan, agreementStart, agreementStart + 10,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置TextView的文本样式和点击处理
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        tipText.setText(ssb);
        // The whole agreement line is clickable through its own listener; only the title is
        // coloured by the HTML font tag.
        agreementText.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员协议》</font>"));
    }

    private void initListeners() {
        payButton.setOnClickListener(v -> onPayClick(v));
        agreementText.setOnClickListener(v -> onAgreementClick(v));
        agreeIcon.setOnClickListener(v -> onAgreeClick(v));
    }

    private void selectItem(int position) {
        // Guards against the -1 index produced by an empty list.
        if (position < 0) return;
        // Re-tapping the current item does nothing, so the fields and button text are not
        // recomputed.
        if (adapter.getSelectedPosition() == position)  return;
        selectedIndex = position;
        //展示金额
        price = products.get(position).getRealprice();
        totalPrice = price;
        productId = products.get(position).getProductid();
        productName = products.get(position).getProductname();
        // 第一项需要减去折扣金额，计算出支付金额
        if (position == 0){
            totalPrice = products.get(0).getRealprice();
            price = Float.parseFloat(products.get(0).getRealprice()) - Float.parseFloat(discountAmount) + "";
            firstItemSelected = true;
        }else {
            firstItemSelected = false;
        }
        payButton.setText("确认协议并支付￥" + price);
        // Updated last, after all price fields are set, so the adapter's selected position always
        // matches the stored product fields.
        adapter.setSelectedPosition(position);
    }
    /**
     * 跳转会员协议界面
     */
    private void onAgreementClick(View v){
        HelpActivity.launchWithTitle(requireActivity(), "会员协议", Utils.getAgreementUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 确认开通
     */
    private void onPayClick(View v) {
        // 判断用户是否已经登录
        if (UserManager.getInstance().isLogin()) {
            // Without consent the AgreementDialog is shown first. Confirming it sets the icon and
            // flag and continues straight to the payment dialog.
            if (!agreed){
                AgreementDialog dialog = new AgreementDialog(requireContext());
                dialog.setConfirmListener(new CancelableCallback() {
                    @Override
                    public void onStart() {
                        agreeIcon.setImageResource(R.mipmap.icon_choose);
                        agreed = true;
                        showAmountDialog();
                    }
                });
                dialog.show();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                // The early return keeps the click from being tracked twice on this path.
                return;
            }else {
                showAmountDialog();
            }
        } else {
            // Logged-out users are sent to login and none of the payment state is touched.
            Utils.goLogin(requireActivity());
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 勾选协议
     */
    private void onAgreeClick(View v){
        // Flips consent and swaps the icon to match.
        if (agreed) {
            agreed = false;
            agreeIcon.setImageResource(R.mipmap.icon_unchoose);
        } else {
            agreeIcon.setImageResource(R.mipmap.icon_choose);
            agreed = true;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void showAmountDialog() {
        // Refueling bags require an active VIP membership, so the payment dialog is never opened
        // without one.
        if (!ChargeManager.getInstance().hasVipStatus()){
            showToast("请先开通会员");
            return;
        }
        PayDialog dialog = new PayDialog(requireContext());
        // The PayDialog reports the chosen payment type, which showPayTip uses to pick the
        // purchase helper.
        dialog.setListener(type -> showPayTip(type));
        dialog.show();
    }

    private void showPayTip(int type){
        // The selected index from the tip dialog decides whether to buy. Only position 1 starts a
        // purchase.
        Utils.showPayTip(requireActivity() ,1, new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                ((ChargeActivity2)requireActivity()).setPayPrice(price);
                if (position == 1) {
                    // Type 1 goes through OilPurchaseTask, and any other type goes through
                    // AliPayHelper. Both receive the same product fields and the price parsed as a
                    // double, so price must be numeric.
                    if (type == 1){
                        // 执行购买任务
                        OilPurchaseTask.getInstance(requireActivity()).submit(
                                productName,
                                productId,
                                "", 1,"duration_oil", Double.parseDouble(price), requireActivity());
                    }else {
                        AliPayHelper.getInstance(requireActivity()).submit(
                                productName,
                                productId,
                                "", 1,"duration_oil", Double.parseDouble(price), requireActivity());
                    }
                }
            }
        });
    }
}
