/*
 * Runs the membership purchase page: a grid of perks, a grid of products, coupon rows with
 * countdowns, agreement text with tappable links and a pay button. Products arrive through the
 * fragment arguments, and choosing one copies its id, name, title, price and subscribe flag into
 * fields that the pay path reads later. A coupon passed to showCoupon sets discountPrice, which is
 * taken off the price of the first product; its countdown posts a "refresh" bus event on expiry,
 * and that event clears the discount again. Paying needs login and agreement; subscription
 * products then go straight to Alipay, while the rest pick a method in a dialog.
 */
package com.landevia.xzzj.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.adapter.OptionAdapter;
import com.landevia.xzzj.adapter.VipProductAdapter;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.ConfirmDialog;
import com.landevia.xzzj.dialog.EquityDialog;
import com.landevia.xzzj.dialog.AgreementDialog;
import com.landevia.xzzj.dialog.PayDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.network.bean.VipProducts;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.data.pay.OilPurchaseTask;
import com.landevia.xzzj.data.pay.AliPayHelper;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Written to by the product grid, by outside callers of showCoupon, resetCouponState,
 * onCouponExpired and setAgreementChecked, and by RxBus events. All of these must run on the main
 * thread, because they touch views directly.
 */
public class VipCenterFragment extends BaseFragment {
    private GridViewForScrollView typeGridView;
    private GridViewForScrollView vipGridView;
    private CountdownView couponCountdown;
    private CountdownView sdCountdown;
    private TextView couponPriceView;
    private TextView couponNameView;
    private TextView discountAmountView;
    private TextView subscribeTipView;
    private LinearLayout subscribeTipLayout;
    /**
     * Public so the host can read or change its visibility. getCouponId checks this row and
     * couponSdLayout to decide whether the coupon id goes with an order.
     */
    public LinearLayout getCouponLayout;
    public LinearLayout couponSdLayout;
    private TextView tipTextView;
    private TextView agreementView;
    private ImageView choiceImage;
    private GradientView payView;
    private TextView equityView;
    private EquityDialog waitDialog;
    private VipProductAdapter vipAdapter;
    private OptionAdapter typeAdapter;
    /**
     * Nothing in this class reads or writes it; selectedIndex tracks the current pick instead.
     */
    private VipProducts selectedProduct = null;
    private List<VipProducts> vipProducts = new ArrayList<>();
    /**
     * Index of the chosen product. Coupon code applies or restores the discount only when this is
     * 0.
     */
    private int selectedIndex = 0;

    /**
     * Amount shown on the pay button and passed, via Double.parseDouble, to the payment helpers.
     * After a discount it is float text, e.g. "89.0".
     */
    private String payPrice;
    /**
     * Coupon amount as text; "0" means no coupon. It is parsed with Float.parseFloat, so it must
     * never be null or empty once loadVipProducts has run.
     */
    private String discountPrice;
    private String productName;
    private String productId;
    private String productTitle;
    private String basePrice;
    /**
     * Id of the last product whose name contains ".life". Only for that product does
     * selectProductForCoupon subtract the coupon on a non-subscription purchase.
     */
    private String lifeProductId;
    private String renewPrice;
    /**
     * "1" marks an auto-renewing product. It switches the renew tip, the agreement links, the
     * agreement dialog type and the pay route in startPay.
     */
    private String subscribeFlag;

    /**
     * The seven perk icons pair by index with the seven names in typeNames. OptionAdapter gets
     * both, so the two arrays must stay the same length and order.
     */
    private final int[] equityImages = new int[]{R.mipmap.icon_charge_equity_pic_1,
            R.mipmap.icon_charge_equity_pic_2, R.mipmap.icon_charge_equity_pic_3,
            R.mipmap.icon_charge_equity_pic_4, R.mipmap.icon_charge_equity_pic_5,
            R.mipmap.icon_charge_equity_pic_6, R.mipmap.icon_charge_equity_pic_7,

    };
    private final String[] typeNames = new String[]{"工具免费", "智能写作", "去除水印", "文案提取", "AI伪原创", "高级伪原创", "视频文案翻新"};
    /**
     * Flipped by the check image and by setAgreementChecked. checkAgreement forces it true once
     * payment starts.
     */
    boolean agreementChecked = false;
    /**
     * Set only by showCoupon after the null, VIP and login checks pass. It is nulled when the
     * coupon is reset or expires.
     */
    CouponInfos selectedCoupon;

    /**
     * The list is cast to Serializable, so the runtime list (an ArrayList, for example) must
     * implement it. loadVipProducts reads it back under the same "key".
     */
    public static VipCenterFragment newInstance(List<VipProducts> vipProducts) {
        Bundle args = new Bundle();
        args.putSerializable("key", (Serializable) vipProducts);
        VipCenterFragment fragment = new VipCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering on the bus first lets onRefresh receive "coupon_pay" and "coupon_over"
        // events, including the one this fragment's own countdown posts.
        View view = inflater.inflate(R.layout.fragment_vip_center, null);
        RxBus.get()
                .register(this);

        // The views must be bound before loadVipProducts, which already writes the pay button and
        // the subscribe tip.
        bindViews(view);

        // Products must be loaded before initVipGrids hands the list to the adapter.
        loadVipProducts();

        initVipGrids();

        initClickListeners();

        initAgreementText();

        // Selects the first product and builds the agreement links. If the adapter already reports
        // position 0, only the links are rebuilt, with the flag loadVipProducts set. Needs a
        // non-empty product list.
        onProductSelected(0);
        return view;
    }

    private void bindViews(View view) {
        typeGridView = view.findViewById(R.id.m_type_gv);
        vipGridView = view.findViewById(R.id.m_vip_gv);
        subscribeTipView = view.findViewById(R.id.m_subscribe_tip_tv);
        subscribeTipLayout = view.findViewById(R.id.m_subscribe_tip_layout);
        getCouponLayout = view.findViewById(R.id.m_get_coupon_ll);
        couponSdLayout = view.findViewById(R.id.ll_coupon_sd);
        couponCountdown = view.findViewById(R.id.m_coupon_time_tv);
        sdCountdown = view.findViewById(R.id.cdv_countdown_sd);
        couponPriceView = view.findViewById(R.id.m_coupon_price_tv);
        discountAmountView = view.findViewById(R.id.tv_discount_amount_sd);
        couponNameView = view.findViewById(R.id.m_coupon_name_tv);
        tipTextView = view.findViewById(R.id.m_tip_tv);
        payView = view.findViewById(R.id.m_pay_tv);
        choiceImage = view.findViewById(R.id.m_choice_iv);
        agreementView = view.findViewById(R.id.m_xieyi_tv);
        equityView = view.findViewById(R.id.equity_tv);
    }

    /**
     * Reads the product list from the arguments and seeds every price and id field from the first
     * product. discountPrice starts at "0" so later Float.parseFloat calls work before any coupon
     * arrives. With a null or empty list, all fields except discountPrice stay null.
     */
    private void loadVipProducts() {
        vipProducts = (List<VipProducts>) getArguments().getSerializable("key");
        discountPrice = "0";
        if (vipProducts != null && !vipProducts.isEmpty()) {
            // Scans the whole list, so if several names contain ".life", the last match wins.
            for (int i = 0; i < vipProducts.size(); i++) {
                if(vipProducts.get(i).getProductname().contains(".life")) {
                    lifeProductId = vipProducts.get(i).getProductid();
                }
            }
            payPrice = vipProducts.get(0).getRealprice();
            payView.setText("确认协议并支付￥" + payPrice);
            basePrice = payPrice;
            productId = vipProducts.get(0).getProductid();
            productName = vipProducts.get(0).getProductname();
            productTitle = vipProducts.get(0).getTitle();
            renewPrice = vipProducts.get(0).getRealprice();
            subscribeFlag = String.valueOf(vipProducts.get(0).getIssubscribe());
            updateSubscribeTip();
        }

    }

    /**
     * Sets up the perk grid (mode 1, icon size 35, text size 12) and the product grid. Each tap on
     * a product goes through onProductSelected and is then passed to the tracking helper.
     */
    private void initVipGrids() {
        typeAdapter = new OptionAdapter(requireContext());
        typeAdapter.setMode(1);
        typeAdapter.setIconIds(equityImages);
        typeAdapter.setTitles(typeNames);
        typeAdapter.setIconSize(35);
        typeAdapter.setTextSize(12);
        typeGridView.setAdapter(typeAdapter);

        vipAdapter = new VipProductAdapter(requireContext());
        vipAdapter.setBeans(vipProducts);
        vipGridView.setAdapter(vipAdapter);
        vipGridView.setOnItemClickListener((adapterView, view, position, id) -> {
            onProductSelected(position);
            GravityEngineAutoTrackHelper.trackListView(adapterView, view, position);
        });
    }

    /**
     * Copies the tapped product's fields into the shared state and redraws the grid. A tap on the
     * product already highlighted skips all of that and only rebuilds the agreement links. For
     * position 0 the coupon discount is taken off the price: real price "99" with discountPrice
     * "10" gives 99 - 10 = 89.0, shown as "89.0". With no coupon, "99" becomes "99.0".
     */
    private void onProductSelected(int position) {
        if (vipAdapter.selectedPosition != position) {
            selectedIndex = position;
            // Update payment info
            basePrice = payPrice = this.vipProducts.get(position).getRealprice();
            productId = this.vipProducts.get(position).getProductid();
            productName = this.vipProducts.get(position).getProductname();
            productTitle = this.vipProducts.get(position).getTitle();
            subscribeFlag = String.valueOf(this.vipProducts.get(position).getIssubscribe());
            renewPrice = this.vipProducts.get(position).getRealprice();
            updateSubscribeTip();
            if (position == 0) {
                basePrice = vipProducts.get(0).getRealprice();
                payPrice = "" + (Float.parseFloat(this.vipProducts.get(0).getRealprice()) - Float.parseFloat(discountPrice));
            }
            // Update pay button text
            payView.setText("确认协议并支付￥" + payPrice);

            // The adapter's selectedPosition is both the highlight and the guard used above. It
            // must be updated after the fields, or the next tap on this item would be skipped.
            vipAdapter.selectedPosition = position;
            vipAdapter.notifyDataSetChanged();
        }
        setupAgreementLinks(subscribeFlag);
    }

    /**
     * Used by showCoupon to reselect the first product with coupon rules. A subscription product
     * never gets the discount. A non-subscription product gets it only when its id equals
     * lifeProductId: "99" minus "10" gives "89.0", while any other product keeps its own real
     * price.
     */
    private void selectProductForCoupon(int position) {
        if (vipAdapter.selectedPosition != position) {
            selectedIndex = position;
            basePrice = payPrice = vipProducts.get(position).getRealprice();
            productName = vipProducts.get(position).getProductname();
            productId = vipProducts.get(position).getProductid();
            productTitle = vipProducts.get(position).getTitle();
            renewPrice = vipProducts.get(position).getRealprice();
            // A null subscribe flag is stored as "0", so later equals("1") checks treat the
            // product as non-subscription.
            if (vipProducts.get(position).getIssubscribe() != null) {
                subscribeFlag = "" + vipProducts.get(position).getIssubscribe();
            } else {
                subscribeFlag = "0";
            }
            if ("1".equals(subscribeFlag)) {
                payView.setText("确认协议并支付￥" + payPrice);
            } else {
                // Only the lifetime product gets the coupon discount
                if (productId.equals(lifeProductId)) {
                    payPrice = String.valueOf(Float.parseFloat(vipProducts.get(position).getRealprice()) - Float.parseFloat(discountPrice));
                } else {
                    payPrice = vipProducts.get(position).getRealprice();
                }
                payView.setText("确认协议并支付￥" + payPrice);
            }
            updateSubscribeTip();
            setupAgreementLinks(subscribeFlag);
            vipAdapter.selectedPosition = position;
            vipAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the renew line with renewPrice only for subscription products and hides the line
     * otherwise. subscribeFlag must be non-null before this is called.
     */
    private void updateSubscribeTip() {
        if (subscribeFlag.equals("1")) {
            subscribeTipLayout.setVisibility(View.VISIBLE);
            subscribeTipView.setText("到期后以" + renewPrice + "元续费");
        } else {
            subscribeTipLayout.setVisibility(View.GONE);
        }
    }

    private void initClickListeners() {
        payView.setOnClickListener(v -> onPayClick(v));
        equityView.setOnClickListener(v -> onEquityClick(v));
        agreementView.setOnClickListener(v -> openMemberAgreement(v));
        choiceImage.setOnClickListener(v -> toggleAgreement(v));
    }

    /**
     * Flips agreementChecked and swaps the check icon between icon_choose and icon_unchoose.
     */
    private void toggleAgreement(View v) {
        if (agreementChecked) {
            agreementChecked = false;
            choiceImage.setImageResource(R.mipmap.icon_unchoose);
        } else {
            choiceImage.setImageResource(R.mipmap.icon_choose);
            agreementChecked = true;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onEquityClick(View v) {
        showWaitDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the perk dialog once, on first use, and reuses it afterwards. A touch outside closes
     * it.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new EquityDialog(requireContext());
            waitDialog.setCanceledOnTouchOutside(true);
        }
        waitDialog.show();
    }

    /**
     * Three paths. A logged-out user is sent to login. Without agreement, a dialog matching
     * subscribeFlag is shown, and its confirm callback calls startPay. Otherwise startPay runs at
     * once. Every path reports the click to the tracking helper.
     */
    private void onPayClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!agreementChecked) {
            AgreementDialog agreementDialog = new AgreementDialog(requireActivity());
            agreementDialog.setAgreementType(subscribeFlag);
            agreementDialog.setConfirmListener(new CancelableCallback() {
                @Override
                public void onStart() {
                    startPay();
                }
            });
            agreementDialog.show();
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        startPay();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns the coupon id as text, or "0" when no coupon applies. It returns "0" when the user
     * already has VIP status, when neither coupon row is visible, or when the product name lacks
     * "life". Otherwise it reads selectedCoupon.id, which relies on the rows being visible only
     * while selectedCoupon is set.
     */
    private String getCouponId() {
        if (ChargeManager.getInstance().hasVipStatus()) {
            return "0";
        }
        if (getCouponLayout.getVisibility() == View.VISIBLE || couponSdLayout.getVisibility() == View.VISIBLE) {
            return productName != null && productName.contains("life") ? String.valueOf(selectedCoupon.id) : "0";
        }
        return "0";
    }

    /**
     * Marks the agreement as accepted, then chooses a route. Subscription products go to Alipay,
     * showing a privacy notice first until the user agrees once; that choice is kept under
     * "alipay_pay_tip". Other products open PayDialog, and the chosen pay type goes on to
     * showPayTip.
     */
    private void startPay() {
        checkAgreement();
        if (TextUtils.equals("1", subscribeFlag)) {
            if ((Boolean) SPUtils.get("alipay_pay_tip", false)) {
                payAliPay();
            } else {
                String tip = getString(R.string.app_name) + "应用中使用支付宝支付功能，为了保障您的账户和资金安全以及支付服务的安全稳定运行，同时为了履行反洗钱、反恐怖融资、反电信网络诈骗等法定义务，支付宝需要收集和使用您的下列个人信息：不可变更设备唯一标识、可变更设备唯一标识、基本设备信息、软件安装列表以及网络信息。为实现网络链路的选择和优化，以提升用户体验，支付宝需要收集和使用网络信息。如需进一步了解支付宝支付功能的隐私政策，请在浏览器打开以下链接进行查看：\n https://opendocs.alipay.com/common/02kiq3";
                Utils.showTip(requireContext(), tip, "不同意", "同意", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Only item 1 (agree) saves the flag and pays; any other item leaves the
                        // flag unset, so the notice comes back on the next attempt.
                        if (position == 1) {
                            SPUtils.put("alipay_pay_tip", true);
                            payAliPay();
                        }
                    }
                });
            }
        } else {
            PayDialog dialog = new PayDialog(requireContext());
            dialog.setListener(payType -> {
                showPayTip(payType);
            });
            dialog.show();
        }
    }

    /**
     * Sends the subscription order to Alipay with an empty coupon id, so coupons never apply to
     * this route. payPrice must parse as a double.
     */
    private void payAliPay() {
        AliPayHelper.getInstance(requireContext()).submit(
                productName, productId, "", 1, "1", Double.parseDouble(payPrice), requireContext()
        );
    }

    /**
     * Pushes payPrice to the host activity first. The host must be a ChargeActivity2, or the cast
     * throws. Only confirmation item 1 submits an order: pay type 1 goes through OilPurchaseTask,
     * and any other type goes through AliPayHelper, both with the id from getCouponId.
     */
    private void showPayTip(int payType) {
        Utils.showPayTip(requireActivity(), 0, new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // 更新确认支付的金额信息
                ((ChargeActivity2) requireActivity()).setPayPrice(payPrice);
                if (position == 1) {
                    String couponId = getCouponId();
                    if (payType == 1) {
                        OilPurchaseTask.getInstance(requireActivity()).submit(productName, productId, couponId, 1, "1", Double.parseDouble(payPrice), requireContext());
                    } else {
                        AliPayHelper.getInstance(requireContext()).submit(productName, productId, couponId, 1, "1", Double.parseDouble(payPrice), requireContext());
                    }
                }
            }
        });
    }

    /**
     * Each ClickableSpan field below opens a page or dialog when its span in the agreement or tip
     * text is tapped. They are fields so the same instance is reused on every rebuild.
     */
    ClickableSpan memberAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.launchWithTitle(requireActivity(), "会员协议", Utils.getAgreementUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };

    ClickableSpan renewAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.launchWithTitle(requireActivity(), "续费协议", Utils.getAutoCostUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };
    ClickableSpan userTermsSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            HelpActivity.launchWithTitle(requireActivity(), "用户服务条款", Utils.getUserStatementUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            HelpActivity.launchWithTitle(requireActivity(), getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };
    ClickableSpan memberAgreementLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            HelpActivity.launchWithTitle(requireActivity(), "会员协议", Utils.getAgreementUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };
    /**
     * Tapping the consumer-law link in the tip text shows that law's article in a confirm dialog
     * with a single dismiss button.
     */
    ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConfirmDialog confirmDialog = new ConfirmDialog(requireActivity());
            confirmDialog.setTitleText("消费者权益保护法");
            confirmDialog.setMessage("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n" +
                    "（一）消费者定作的；\n" +
                    "（二）鲜活易腐的；\n" +
                    "（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n" +
                    "（四）交付的报纸、期刊。");
            confirmDialog.setPositiveButtonStyled("知道了", R.drawable.bg_tip, R.color.white, null);
            confirmDialog.show();
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };

    /**
     * Rebuilds the line above the pay button. It links the member agreement, plus the renew
     * agreement for subscriptions, and colours the same ranges. The offsets are fixed: the lead-in
     * is 6 characters and each bracketed title is 6, so the first link spans 6 to 12, and after
     * the one-character joiner the second spans 13 to 19. Editing the text means updating these
     * offsets.
     */
    private void setupAgreementLinks(String subscribeFlag) {
        if (subscribeFlag.equals("1")) {
            String linkText = new String("开通前请阅读《会员协议》和《续费协议》");
            SpannableStringBuilder builder = new SpannableStringBuilder(linkText);

            ForegroundColorSpan linkSpan1 = new ForegroundColorSpan(Color.parseColor("#FF683F"));
            ForegroundColorSpan linkSpan2 = new ForegroundColorSpan(Color.parseColor("#FF683F"));
            builder.setSpan(memberAgreementSpan, 6, "《会员协议》".length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(renewAgreementSpan, 13, "《续费协议》".length() + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(linkSpan1, 6, "《会员协议》".length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(linkSpan2, 13, "《续费协议》".length() + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setText(builder);
        } else {
            String linkText = new String("开通前请阅读《会员协议》");
            SpannableStringBuilder builder = new SpannableStringBuilder(linkText);
            ForegroundColorSpan linkSpan1 = new ForegroundColorSpan(Color.parseColor("#FF683F"));
            builder.setSpan(memberAgreementSpan, 6, "《会员协议》".length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(linkSpan1, 6, "《会员协议》".length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setText(builder);
        }

    }

    /**
     * Tapping the agreement text view itself opens the member agreement from the URL constant in
     * AppConfig, not Utils.getAgreementUrl. Taps on the spans are handled by the spans.
     */
    private void openMemberAgreement(View v) {
        HelpActivity.launchWithTitle(requireActivity(), "会员协议", AppConfig.URL_AGREEMENT_DEEPAI);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the rules text under the grids. The no-refund phrase is shown in red, and four
     * bracketed titles become bold blue links to their span handlers. Each range comes from
     * indexOf, so the text must keep every marker: a missing one gives -1 and setSpan throws.
     */
    private void initAgreementText() {
        String text = new String("管理订阅请移步支付宝-支付设置\n" +
                "1、开通会员后不支持退款，请试用满意后再购买，如有疑问请查看《消费者权益保护法》。\n" +
                "2、若开通会员后10分钟内标识仍然没有点亮，请退出账号后重新登录进行尝试,或联系客服。\n" +
                "3、会员时长中，1个月=30天。\n" +
                "4、开通会员则默认您已同意《用户协议》、《隐私协议》及《会员协议》。\n" +
                "如有其他疑问，请前往意见反馈");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        int highlightStart = text.indexOf("不支持退款");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        builder.setSpan(redSpan, highlightStart, highlightStart + "不支持退款".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int consumer = text.indexOf("《消费者权益保护法》");
        StyleSpan boldSpan3 = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan3, consumer, consumer + "《消费者权益保护法》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(consumerRightsSpan, consumer, consumer + "《消费者权益保护法》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        builder.setSpan(blue, consumer, consumer + "《消费者权益保护法》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int serviceTerms = text.indexOf("《用户协议》");
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan, serviceTerms, serviceTerms + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(userTermsSpan, serviceTerms, serviceTerms + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blue2 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        builder.setSpan(blue2, serviceTerms, serviceTerms + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacy = text.indexOf("《隐私协议》");
        StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan2, privacy, privacy + "《隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, privacy, privacy + "《隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blue3 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        builder.setSpan(blue3, privacy, privacy + "《隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int memberAgreement = text.indexOf("《会员协议》");
        StyleSpan boldSpan4 = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan4, memberAgreement, memberAgreement + "《会员协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(memberAgreementLinkSpan, memberAgreement, memberAgreement + "《会员协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blue4 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        builder.setSpan(blue4, memberAgreement, memberAgreement + "《会员协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipTextView.setText(builder);
    }

    /**
     * Handles the "refresh" tag on the main thread. "coupon_pay" only moves the highlight back to
     * the first product and leaves the price fields as they are. "coupon_over" clears the coupon
     * through onCouponExpired. Any other state is ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData workSessionData) {
        String s = workSessionData.loginState;
        if (s.equals("coupon_pay")) {
            if (vipAdapter != null) {
                vipAdapter.selectedPosition = 0;
                vipAdapter.notifyDataSetChanged();
            }
        } else if (s.equals("coupon_over")) {
            onCouponExpired();
        }
    }

    /**
     * Hides both coupon rows, drops the coupon and zeroes discountPrice. If the first product is
     * selected, its price is restored. It goes through a float subtraction of 0, so "99" shows as
     * "99.0".
     */
    public void resetCouponState() {
        getCouponLayout.setVisibility(View.GONE);
        couponSdLayout.setVisibility(View.GONE);
        selectedCoupon = null;
        discountPrice = "0";
        if (selectedIndex == 0) {
            basePrice = vipProducts.get(0).getRealprice();
            payPrice = "" + (Float.parseFloat(vipProducts.get(0).getRealprice()) - Float.parseFloat(discountPrice));
            payView.setText("确认协议并支付￥" + payPrice);
        }

    }

    /**
     * Same clearing as resetCouponState, but the first product's raw price text is restored
     * unchanged, so "99" stays "99".
     */
    public void onCouponExpired() {
        getCouponLayout.setVisibility(View.GONE);
        couponSdLayout.setVisibility(View.GONE);
        selectedCoupon = null;
        discountPrice = "0";
        if (selectedIndex == 0) {
            basePrice = payPrice = this.vipProducts.get(0).getRealprice();
            payView.setText("确认协议并支付￥" + payPrice);
        }
    }

    /**
     * Lets the host set the agreement state; the checked icon here is icon_choice_blue, not
     * toggleAgreement's icon_choose.
     */
    public void setAgreementChecked(boolean selected) {
        agreementChecked = selected;
        if (agreementChecked) {
            choiceImage.setImageResource(R.mipmap.icon_choice_blue);
        } else {
            choiceImage.setImageResource(R.mipmap.icon_unchoose);
        }
    }

    /**
     * Applies a coupon. It first reselects the first product, then hides both coupon rows and
     * returns when there is no coupon, the user has VIP status, or nobody is logged in.
     * GrayControl picks which of the two rows is shown. Missing end times are filled in, the
     * coupon amount becomes discountPrice, and both countdowns start. The null checks on views let
     * this run before the view exists, but a coupon past those checks still needs payView bound.
     */
    public void showCoupon(CouponInfos selectedCoupon) {
        if (vipProducts != null && !vipProducts.isEmpty()) {
            selectProductForCoupon(0);
        }
        if (selectedCoupon == null || ChargeManager.getInstance().hasVipStatus() || !UserManager.getInstance().isLogin()) {
            if (getCouponLayout != null) {
                getCouponLayout.setVisibility(View.GONE);
            }
            if (couponSdLayout != null) {
                couponSdLayout.setVisibility(View.GONE);
            }
            return;
        }
        this.selectedCoupon = selectedCoupon;
        if (GrayControl.getInstance().getShowNewYearCoupon() == 1) {
            if (getCouponLayout != null) {
                getCouponLayout.setVisibility(View.GONE);
            }
            if (couponSdLayout != null) {
                couponSdLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (getCouponLayout != null) {
                getCouponLayout.setVisibility(View.VISIBLE);
            }
            if (couponSdLayout != null) {
                couponSdLayout.setVisibility(View.GONE);
            }
        }
        // With no usable end_time, the window starts now and lasts the GrayControl coupon time,
        // capped by the coupon's own endtime. For example, now 1000 and coupon time 3600 give
        // 4600; if the endtime stamp is 4000, then 4000 - 4600 < 0, so the end becomes 4000.
        if (StringUtil.isEmpty(selectedCoupon.end_time) || Integer.parseInt(selectedCoupon.end_time) <= 0) {
            selectedCoupon.start_time = "" + System.currentTimeMillis() / 1000l;
            int couponTime = GrayControl.getInstance().getCoupouTime();
            long startTime = Long.parseLong(selectedCoupon.start_time) + couponTime;
            selectedCoupon.end_time = "" + startTime;
            long l1 = Long.parseLong(DateUtils.dateToStamp(selectedCoupon.endtime, "yyyy-MM-dd HH:mm:ss"));
            long time = l1 - startTime;
            if (time > 0) {
                selectedCoupon.end_time = "" + startTime;
            } else {
                selectedCoupon.end_time = "" + l1;
            }
        }
        if (couponPriceView != null) {
            couponPriceView.setText("" + Utils.setFormat("#.##", this.selectedCoupon.price));
        }
        if (discountAmountView != null) {
            discountAmountView.setText("" + Utils.setFormat("#.##", this.selectedCoupon.price));
        }
        if (StringUtil.isEmpty(this.selectedCoupon.end_time)) {
            this.selectedCoupon.end_time = "0";
        }
        // Seconds left on the coupon. A negative value hides both rows and returns before any
        // discount is applied; exactly 0 still goes on.
        long endTime = Long.parseLong(this.selectedCoupon.end_time) - System.currentTimeMillis() / 1000l;
        if (endTime < 0) {
            if (getCouponLayout != null) {
                getCouponLayout.setVisibility(View.GONE);
            }
            if (couponSdLayout != null) {
                couponSdLayout.setVisibility(View.GONE);
            }
            return;
        }
        this.discountPrice = this.selectedCoupon.price;
        // The discount is applied only while the first product is selected, e.g. "99" with a
        // coupon price of "10" shows "89.0". Product id and name are re-copied, so getCouponId
        // checks the first product's name.
        if (selectedIndex == 0) {
            this.basePrice = vipProducts.get(0).getRealprice();
            payPrice = "" + (Float.parseFloat(vipProducts.get(0).getRealprice()) - Float.parseFloat(this.discountPrice));
            this.productId = vipProducts.get(0).getProductid();
            this.productName = vipProducts.get(0).getProductname();
            if (payView != null) {
                payView.setText("确认协议并支付￥" + payPrice);
            }
        }
        // Picks countdown fields by total window length. Windows under 86400 seconds show hours,
        // minutes and seconds; longer ones add days. Milliseconds are never shown.
        long diff = Long.parseLong(this.selectedCoupon.end_time) - Long.parseLong(this.selectedCoupon.start_time);
        DynamicConfig.Builder configBuilder = new DynamicConfig.Builder();
        if (diff < 3600) {
            configBuilder
                    .setShowDay(false)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
        } else if (diff < 24 * 3600) {
            configBuilder
                    .setShowDay(false)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
        } else {
            configBuilder
                    .setShowDay(true)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
        }

        DynamicConfig build = configBuilder.build();
        if (couponCountdown != null) {
            couponCountdown.dynamicShow(build);
        }
        if (sdCountdown != null) {
            sdCountdown.dynamicShow(build);
        }
        // CountdownView takes milliseconds, so 600 seconds left starts it at 600000.
        if (couponCountdown != null) {
            couponCountdown.start(endTime * 1000l);
        }
        if (sdCountdown != null) {
            sdCountdown.start(endTime * 1000l);
        }
        // On expiry each countdown posts "coupon_over", which reaches onRefresh and clears the
        // coupon. Both views are given the listener, so one expiry can post twice.
        if (couponCountdown != null) {
            couponCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    RxBus.get().post("refresh", new WorkSessionData("coupon_over"));
                }
            });
        }
        if (sdCountdown != null) {
            sdCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    RxBus.get().post("refresh", new WorkSessionData("coupon_over"));
                }
            });
        }
    }

    /**
     * Called at the start of startPay, so going through the pay path ticks the agreement box.
     * Skipped once BaseFragment's isFragmentDestroyed reports true, since the image view may be
     * gone.
     */
    public void checkAgreement() {
        if (isFragmentDestroyed()) {
            return;
        }
        choiceImage.setImageResource(R.mipmap.icon_choose);
        agreementChecked = true;
    }
}
