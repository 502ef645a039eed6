/*
 * Drives a membership purchase screen: it loads VIP products, then refuel-pack products, and then
 * builds a tabbed pager of purchase pages. The two product requests are chained through the
 * handler, so the pager and the coupon lookup only start once both lists have arrived. A single
 * coupon is kept in couponInfos, either from preferences or from the server, and is pushed into
 * the VIP page for display. Leaving the screen can first offer that coupon in a dialog, and
 * picking it leads through an agreement check and a pay-method dialog to one of two payment
 * helpers. RxBus "refresh" events from elsewhere keep the coupon and cached state in sync.
 */
package com.landevia.xzzj.activity.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.AbstractTitleAdapter;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.adapter.VipIndicatorAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.DialogHelper;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.pay.AliPayHelper;
import com.landevia.xzzj.data.pay.OilPurchaseTask;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.AgreementDialog;
import com.landevia.xzzj.dialog.PayDialog;
import com.landevia.xzzj.dialog.UseCouponDialog;
import com.landevia.xzzj.dialog.UseCouponDialog2;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.fragment.VipCenterFragment;
import com.landevia.xzzj.fragment.VipCenterRefuelingBagFragment;
import com.landevia.xzzj.network.BizCouponRequest;
import com.landevia.xzzj.network.BizPath;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.landevia.xzzj.network.bean.VipProductRsp;
import com.landevia.xzzj.network.bean.VipProducts;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Its layout comes from getLayoutId, and its setup runs in initView, which BaseActivity is
 * expected to call.
 */
public class ChargeActivity2 extends BaseActivity{

    private ViewPager viewPager;
    private LinearLayout titleLayout;
    private TextView titleTv;
    private TextView infoTv;
    private View backIv;

    /**
     * Becomes true once a valid cached coupon is found, or on the first exit attempt. handleExit
     * only closes at once when this and the stored "dialog shown" flag are both true.
     */
    boolean couponLoaded = false;
    private int tabIndex = 0;       //记录当前选择的Tab页
    private MagicIndicator indicator;

    /**
     * Price, name and id of the chosen product. The coupon paths fill these in before any payment
     * helper reads them.
     */
    private String pay_price;
    private String product_name;
    private String product_id;
    private String coupon_real_price;
    /**
     * The single coupon in use. It can stay null when nothing is cached and the server request
     * returns no coupons.
     */
    private CouponInfos couponInfos;
    private VipCenterFragment vipCenter;                    //开通会员界面
    private VipCenterRefuelingBagFragment refuelingBag;     //购买加油包界面
    private PagerAdapter pagerAdapter;
    private String[] titles = new String[]{"开通VIP会员", "购买加油包"};
    /**
     * Fragments given to the pager, built in setupViewPager in the same VIP-then-refuel order as
     * the tab titles.
     */
    private final ArrayList<Fragment> list = new ArrayList<>();
    private boolean isChecked = false;  // 是否选中了协议
    private List<VipProducts> temp_list = new ArrayList<>();
    private List<VipProducts> vip_list = new ArrayList<>();
    private List<VipProducts> oil_list = new ArrayList<>();


    /**
     * Created on the main thread, so its messages are handled there. Network callbacks use it to
     * return to the UI thread and to enforce the order: VIP products (1001), then refuel products
     * (1000).
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A response can arrive after the user has left, so pages are not built on a finishing
            // activity.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Both product lists are loaded at this point, so the fragments can be built with
                // them.
                case 1000:
                    setupViewPager();
                    // 获取优惠券
                    loadCouponFromCache();
                    break;
                case 1001:
                    requestRefuelProducts();
                    break;
            }
        }
    };

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                handleExit();
                break;
        }
    }

    /**
     * Does nothing until setupViewPager has created the VIP page. A coupon that arrives earlier is
     * only shown on a later call.
     */
    private void updateCoupon() {
        if (vipCenter != null) {
            vipCenter.showCoupon(couponInfos);
        }
    }

    //构建Tab
    private void setupTabs() {

        // The same status check decides in setupViewPager whether the refuel page exists. This
        // keeps the number of titles equal to the number of pages: two for members, one otherwise,
        // with the indicator hidden.
        if (ChargeManager.getInstance().hasVipStatus()){
            titles = new String[]{"开通VIP会员", "购买加油包"};
            indicator.setVisibility(View.VISIBLE);
        }else {
            titles = new String[] {"开通VIP会员"};
            indicator.setVisibility(View.GONE);
        }

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setSkimOver(true);
        AbstractTitleAdapter adapter = new VipIndicatorAdapter();
        adapter.setViewPager(viewPager);
        adapter.addTitles(titles);
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        // Links indicator and pager so a swipe moves the indicator and a tap on a title changes
        // the page, through the adapter's ViewPager reference.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    // 获取加油包数据
    private void requestRefuelProducts() {
        // Product type 103 asks for refuel packs. requestVipProducts sends the same request with
        // 101.
        HashMap<String, Object> json = new HashMap<>();
        json.put("apiversion", "1");
        json.put("producttype", "103");
        RightsInterestsRequestV2.http(ChargeActivity2.this, BizPath.PRODUCT.getPath(), "10201", json, new FailableCallback() {
            @Override
            public void onSuccess(String jsondata) {
                VipProductRsp model = GsonUtils.jsonToBean(jsondata, VipProductRsp.class);
                if (model != null && model.getData() != null){
                    oil_list = model.getData();
                    // A null or data-less reply sends no message, so the pager is never built and
                    // no coupon lookup starts.
                    handler.sendEmptyMessage(1000);
                }
            }
        });
    }

    private void handleClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs the VIP page's agreement check before the pay-method dialog. The chosen type goes to
     * payByType.
     */
    private void showPayTipDialog() {
        if (vipCenter != null) {
            vipCenter.checkAgreement();
        }
        PayDialog payDialog = new PayDialog(this);
        payDialog.setListener(payType -> {
            payByType(payType);
        });

        payDialog.show();
    }

    /**
     * Prices the first VIP product minus the coupon amount; the couponPrice argument is not read.
     * For example, realprice "30" and coupon price "10" give pay_price "20.0", since the float
     * difference is turned into a string.
     */
    private void onCouponPicked(int couponPrice) {
        coupon_real_price = vip_list.get(0).getRealprice();
        pay_price = (Float.parseFloat(vip_list.get(0).getRealprice()) - Float.parseFloat(couponInfos.price)) + "";
        product_name = vip_list.get(0).getProductname();
        product_id = vip_list.get(0).getProductid();

        // 刷新优惠券数据
        RxBus.get().post("refresh", new WorkSessionData("coupon_pay"));

        // Marks the agreement as accepted without showing AgreementDialog, so this path goes
        // straight to the pay-method dialog.
        if (!isChecked) {
            isChecked = true;
        }
        // 显示支付方式对话框
        showPayTipDialog();
    }

    /**
     * Sets the same price and product fields as onCouponPicked. The difference is the agreement
     * step: if it is not yet accepted, AgreementDialog must be confirmed first.
     */
    private void selectProduct(int coupon) {
        coupon_real_price = vip_list.get(0).getRealprice();
        pay_price = (Float.parseFloat(vip_list.get(0).getRealprice()) - Float.parseFloat(couponInfos.price)) + "";
        product_name = vip_list.get(0).getProductname();
        product_id = vip_list.get(0).getProductid();
        // 刷新优惠券数据
        RxBus.get().post("refresh", new WorkSessionData("coupon_pay"));
        if (!isChecked) {
            AgreementDialog agreeDialog = new AgreementDialog(this);
            // On confirmation, the VIP page's checkbox is synced and payment goes through
            // payWithTip with the coupon value from the dialog, not through the pay-method dialog.
            agreeDialog.setConfirmListener(() -> {
                isChecked = true;
                // 设置协议状态为同意
                vipCenter.setAgreementChecked(true);
                payWithTip(coupon);
            });
            agreeDialog.show();
        } else {
            showPayTipDialog();
        }
    }

    // 获取会员产品数据
    private void requestVipProducts() {
        HashMap<String, Object> json = new HashMap<>();
        json.put("apiversion", "1");
        json.put("producttype", "101");
        RightsInterestsRequestV2.http(ChargeActivity2.this, BizPath.PRODUCT.getPath(), "10201", json, new FailableCallback() {
            @Override
            public void onSuccess(String jsondata) {
                VipProductRsp model = GsonUtils.jsonToBean(jsondata, VipProductRsp.class);
                if (model != null && model.getData() != null){
                    vip_list = model.getData();
                    handler.sendEmptyMessage(1001);
                }
            }
        });
    }

    /**
     * Reached only from handleExit, which already requires a coupon, so the finish branch handles
     * a direct call with no coupon.
     */
    private void showCouponDialog() {
        if (couponInfos == null) {
            finish();
            return;
        }
        // A preference flag for the shown coupon. handleExit reads a different key,
        // "vip_coupon_dialog_shown", which it writes itself.
        SPUtils.put("ShowCoupou", true);
        // 刷新优惠金额
        updateCoupon();
        // A gray-release switch chooses the dialog. A value of 1 uses UseCouponDialog with
        // selectProduct, and any other value uses UseCouponDialog2 with onCouponPicked.
        if (GrayControl.getInstance().getShowNewYearCoupon() == 1){
            UseCouponDialog useCouponDialog = new UseCouponDialog(this);
            useCouponDialog.setCouponInfos(couponInfos);
            useCouponDialog.setVipProducts(vip_list.get(0));
            useCouponDialog.setOnDismissListener(dialog -> {});
            useCouponDialog.setListener(couponPrice -> {
                selectProduct(couponPrice);
            });

            useCouponDialog.show();
        }else {
            // 显示优惠券对话框
            UseCouponDialog2 useCouponDialog = new UseCouponDialog2(this);
            useCouponDialog.setCoupon(couponInfos);
            useCouponDialog.setVipProduct(vip_list.get(0));
            useCouponDialog.setOnDismissListener(dialog -> {});
            useCouponDialog.setCouponListener(couponPrice -> {
                onCouponPicked(couponPrice);
            });
            useCouponDialog.show();
        }

    }

    /**
     * Shows a payment tip and submits only when the tip reports 1. A value of 1 for coupon goes to
     * OilPurchaseTask, any other value to AliPayHelper. Both get the prepared product, coupon id
     * and pay_price parsed as a double.
     */
    private void payWithTip(int coupon) {
        Utils.showPayTip(this, 0, new ItemClickListener() {
            @Override
            public void onItemsClick(int from) {
                if (from == 1) {
                    if (coupon == 1) {
                        OilPurchaseTask.getInstance(ChargeActivity2.this).submit(product_name, product_id, couponInfos.id, 1, "1", Double.parseDouble(pay_price), ChargeActivity2.this);
                    } else {
                        AliPayHelper.getInstance(ChargeActivity2.this).submit(product_name, product_id, couponInfos.id, 1, "1", Double.parseDouble(pay_price), ChargeActivity2.this);
                    }
                }
            }
        });
    }

    /**
     * Same flow as payWithTip. Here the selector is the pay type chosen in PayDialog.
     */
    private void payByType(int coupon) {
        Utils.showPayTip(this, 0, new ItemClickListener() {
            @Override
            public void onItemsClick(int from) {
                if (from == 1) {
                    if (coupon == 1) {
                        OilPurchaseTask.getInstance(ChargeActivity2.this).submit(product_name, product_id, couponInfos.id, 1, "1", Double.parseDouble(pay_price), ChargeActivity2.this);
                    } else {
                        AliPayHelper.getInstance(ChargeActivity2.this).submit(product_name, product_id, couponInfos.id, 1, "1", Double.parseDouble(pay_price), ChargeActivity2.this);
                    }
                }
            }
        });
    }

    // 加载优惠券信息
    private void loadCouponFromCache() {
        // "All_Coupon" is checked first, and "vip_coupon" only when it is empty. The server is
        // asked only when both are empty.
        String cacheCoupon = (String) SPUtils.get("All_Coupon", "");
        if (StringUtil.isEmpty(cacheCoupon)) {
            cacheCoupon = (String) SPUtils.get("vip_coupon", "");
        }
        if (StringUtil.isEmpty(cacheCoupon)) {
            couponLoaded = false;
            requestCoupon();
        } else {
            // If the cached JSON parses to nothing, both cache keys and the dialog-shown flag are
            // cleared before asking the server again.
            couponInfos = new Gson().fromJson(cacheCoupon, CouponInfos.class);
            if (couponInfos == null) {
                couponLoaded = false;
                SPUtils.remove("vip_coupon");
                SPUtils.remove("All_Coupon");
                SPUtils.remove("vip_coupon_dialog_shown");
                requestCoupon();
                return;
            }
            // end_time is in epoch seconds. A missing value becomes "0", so it always counts as
            // expired and is fetched again.
            if (StringUtil.isEmpty(couponInfos.end_time)) {
                couponInfos.end_time = "0";
            }
            // Compares the expiry with the current time in seconds. For example, an end_time of
            // 1000 against a current time of 1500 gives -500, so the cache is cleared and
            // refetched.
            if (Long.parseLong(couponInfos.end_time) - (System.currentTimeMillis() / 1000) < 0) {
                couponLoaded = false;
                SPUtils.remove("vip_coupon");
                SPUtils.remove("All_Coupon");
                SPUtils.remove("vip_coupon_dialog_shown");
                requestCoupon();
            } else {
                // Only an unexpired cached coupon marks the coupon as loaded.
                couponLoaded = true;
                updateCoupon();
            }
        }
    }

    // 请求优惠券信息
    private void requestCoupon() {
        // The reply's coupo list is read, and only its first entry is kept. An empty or missing
        // list leaves couponInfos unchanged, and a failed request does nothing.
        new BizCouponRequest(this).start(new FailableCallback() {
            @Override
            public void onSuccess(String jsondata) {
                CouponInfos couponInfosData = new Gson().fromJson(jsondata, CouponInfos.class);
                List<CouponInfos> coupos = couponInfosData.coupo;
                if (coupos != null && !coupos.isEmpty()) {
                    couponInfos = couponInfosData.coupo.get(0);
                }
            }

            @Override
            public void onFailed(String jsondata) {

            }
        });
    }

    /**
     * Clears both shared lists and refills them from one mixed list, by product type 103 for
     * refuel packs and anything else for VIP. The input list is returned unchanged, and null
     * yields a new empty list without touching the fields.
     */
    private List<VipProducts> splitProducts(List<VipProducts> vipProducts) {
        if (vipProducts == null) {
            return new ArrayList<>();
        }
        oil_list.clear();
        vip_list.clear();
        int size = vipProducts.size();
        for (int i = 0; i < size; i++) {
            VipProducts vipProduct = vipProducts.get(i);
            if (vipProduct.getProducttype() == 103) {
                oil_list.add(vipProduct);
            } else {
                vip_list.add(vipProduct);
            }
        }
        return vipProducts;
    }

    /**
     * The VIP page always comes first and keeps the reference that updateCoupon and the agreement
     * logic use.
     */
    private void setupViewPager() {
        // 加载充值界面
        list.add(vipCenter = VipCenterFragment.newInstance(vip_list));
        if (ChargeManager.getInstance().hasVipStatus()){
            //加载购买加油包
            list.add(refuelingBag = VipCenterRefuelingBagFragment.newInstance(oil_list));
        }

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(list);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so switching tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(list.size());
        // tabIndex is clamped to the last page. A request for tab 1 when only the VIP page exists
        // (size 1) opens page 0.
        viewPager.setCurrentItem(Math.min(list.size() - 1, tabIndex));
    }

    /**
     * Public so other components can read or override the price that the payment helpers will
     * later parse.
     */
    public String getPayPrice() {
        return pay_price;
    }

    public void setPayPrice(String payPrice) {
        this.pay_price = payPrice;
    }

    private void bindViews(View rootView) {
        indicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.charge_view_pager);
        titleLayout = rootView.findViewById(R.id.charge_title);
        titleTv = rootView.findViewById(R.id.m_title_tv);
        backIv = rootView.findViewById(R.id.m_back_iv);
        // Goes through handleClick so the click is also reported to the tracker after it is
        // handled.
        backIv.setOnClickListener(this::handleClick);
    }
    // 处理退出逻辑
    private void handleExit() {
        // 读取优惠券对话框是否已显示的状态
        boolean dialogShown = (boolean) SPUtils.get("vip_coupon_dialog_shown", false);
        // The stored flag persists across visits, but couponLoaded is per instance. So a fresh
        // screen without a valid cached coupon still takes the else branch on its first exit.
        if (couponLoaded && dialogShown) {
            // 如果优惠券已获取且对话框已显示，直接关闭页面
            finish();
        } else {
            // Set before any decision, so a second back press finishes once the flag is stored as
            // shown.
            couponLoaded = true;
            // The coupon is offered only to logged-in non-members who are on the first (VIP) page.
            if (!ChargeManager.getInstance().hasVipStatus() && UserManager.getInstance().isLogin() && viewPager.getCurrentItem() == 0) {
                if (!dialogShown && couponInfos != null) {
                    showCouponDialog();
                    // 显示对话框后，将状态写入本地存储
                    SPUtils.put("vip_coupon_dialog_shown", true);
                } else {
                    finish();
                }
            } else{
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge2;
    }

    @Override
    protected void initView() {
        // Views are looked up from the decor view, so bindViews must run before anything that
        // touches indicator, viewPager or titleLayout.
        View rootView = getWindow().getDecorView();
        bindViews(rootView);

        // Registration is balanced in onDestroy. Until then, "refresh" posts from any source,
        // including this class, reach onRefresh.
        RxBus.get().register(this);
        Utils.setStatusBar(this, titleLayout);
        titleTv.setText("会员中心");
        // The "key" extra picks the starting tab, defaulting to 0. setupViewPager clamps it once
        // the pages exist.
        tabIndex = getIntent().getIntExtra("key", 0);
        // Starts the request chain that ends in setupViewPager. The tabs below are built at once,
        // before the pager has an adapter.
        requestVipProducts();
        DialogHelper.with(this).show("", null);
        setupTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back presses follow the same coupon-offer-or-close logic as the back icon.
        handleExit();
    }

    /**
     * Delivered on the main thread. The "coupon_pay" state posted by this class matches none of
     * the branches here.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData loginType) {
        if (loginType.loginState.equals("coupon_get")) {
            updateCoupon();
        } else if (loginType.loginState.equals("pay_vip_success")) {
            // Stores the app channel in AppConfig.cachedValueD only when it is empty, so an
            // existing value is kept.
            if (StringUtil.isEmpty(AppConfig.cachedValueD)) {
                AppConfig.cachedValueD = Utils.getAppChannel();
            }
            // After a VIP purchase the coupon is treated as used: the page resets and both caches
            // and the dialog flag are cleared, so the next load asks the server.
            vipCenter.resetCouponState();
            SPUtils.remove("vip_coupon_dialog_shown");
            SPUtils.remove("All_Coupon");
            SPUtils.remove("vip_coupon");
        } else if ("userinfo".equals(loginType.loginState)){
            // 用户信息更新后，重新加载本地缓存的优惠券信息
            loadCouponFromCache();
            // Refreshes the VIP page even when loadCouponFromCache only started a server request
            // and kept the current coupon.
            updateCoupon();
        } else if (loginType.loginState.equals("coupon_over")){
            // Marks the kept coupon with id "0" and clears "All_Coupon" and the flag. "vip_coupon"
            // stays, so loadCouponFromCache can still fall back to it.
            couponInfos.id = "0";
            SPUtils.remove("vip_coupon_dialog_shown");
            SPUtils.remove("All_Coupon");
        }
    }
}
