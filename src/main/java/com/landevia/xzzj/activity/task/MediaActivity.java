/*
 * Lets a logged-in user submit a link to a media post for manual review in exchange for
 * membership, beside a pager that has one PlatformFragment per platform name. initView binds views
 * from the window's decor view, creates five fragments indexed 0 to 4, and attaches the pager to
 * the tab strip. A commit click either offers login or opens a bottom sheet. The sheet's confirm
 * button validates the link and the stored phone, then posts them. onConfirmPay fills the contact
 * and linkUrl fields and submitLink reads them, so they must be set before the request is built.
 */
package com.landevia.xzzj.activity.task;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.landevia.baseutils.DateUtils.PhoneValidator;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.BindMobileActivity;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.fragment.PlatformFragment;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自媒体转换成会员
 */
public class MediaActivity extends BaseActivity {
    private View backButton, commitButton;
    private LinearLayout rootLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView titleView;
    PagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The array length sets both the number of PlatformFragment pages and the tab titles. Each
     * page receives its own index 0 to 4.
     */
    String[] platformNames = new String[]{"抖音", "小红书", "哔哩哔哩", "微博", "头条"};
    /**
     * Written by onConfirmPay just before submitLink reads them into the request parameters.
     */
    String contact, linkUrl;

    /**
     * Dispatches on the view id for both the back and commit wrappers. Any other id is ignored.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_commit_tv) {
            // A logged-out user gets a tip dialog instead of the submission sheet, and the method
            // returns early.
            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(MediaActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int items) {
                        // Only item 1 triggers Utils.goLogin. Any other choice only closes the
                        // tip.
                        if (items == 1) {
                            Utils.goLogin(MediaActivity.this);
                        }
                    }
                });
                return;
            }
            showConvertDialog();
        }
    }

    private void submitLink() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed type and an empty advice value, followed by the phone and link captured from the
        // sheet.
        params.put("type", "自媒体链接提交");
        params.put("advice", "");
        params.put("contact", contact);
        params.put("url", linkUrl);
        // The map is serialized to JSON with Gson and sent under request code "1112".
        HttpRequestUtil.httpRequest(this, "1112", new Gson().toJson(params), new FailableCallback() {
            @Override
            public void onFailed(String e) {
                ToastUtils.show(MediaActivity.this, "提交失败!");
                // Both callbacks dismiss the loading dialog opened in onConfirmPay, so the spinner
                // clears on success and on failure.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String obj) {
                dismissLoadingDialog();
                Utils.showTip2(MediaActivity.this, "温馨提示", "提交成功,客服审核后即可兑换会员!", "知道了",
                        0, R.color.theme_color, null);
            }
        });
    }

    /**
     * Checks run in order: link present, stored phone present, phone format valid. The first
     * failing check decides the outcome, and the sheet stays open for every failure. A missing
     * phone opens BindMobileActivity instead of showing a toast.
     */
    private void onConfirmPay(final BottomDialog.Builder builder, final BottomDialog dialog, final View v) {
        EditText couponEde = (EditText) builder.findViewById(R.id.coupon_et);
        linkUrl = couponEde.getText().toString();
        contact = UserManager.getInstance().telephone;
        if (StringUtil.isEmpty(linkUrl)) {
            ToastUtils.show(this, "请粘贴图文或视频链接!");
        } else if (StringUtil.isEmpty(contact)) {
            // Reads the saved auth type from preferences, falling back to "weixin", and passes it
            // as the "type" extra to the binding screen.
            String authType = (String) SPUtils.get("authtype", "weixin");
            Intent intent = new Intent();
            intent.setClass(this, BindMobileActivity.class);
            intent.putExtra("type", authType);
            startActivity(intent);
        } else if (!PhoneValidator.isValidPhone(contact)) {
            ToastUtils.show(this, "手机号格式不正确!");
        } else {
            showLoadingDialog("提交中...");
            // The sheet is dismissed only on this path, after the loading dialog is shown, so a
            // submission that has started cannot be confirmed twice from the same sheet.
            builder.dismiss();
            submitLink();
        }
    }

    private void showConvertDialog() {
        // Non-cancelable, so the sheet closes only through close_iv or a submission that passes
        // validation.
        final BottomDialog.Builder builder = new BottomDialog.Builder<>(this);
        builder.setContentView(R.layout.dialog_medial_convert)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(false)
                .setOnClickListener(R.id.close_iv, (BottomDialog dialog, View v) -> {
                    builder.dismiss();
                })
                .setOnClickListener(R.id.pay_tv, (BottomDialog dialog, View v) -> {
                    onConfirmPay(builder, dialog, v);
                });

        builder.show();
    }

    /**
     * Routes to the shared onClick before recording the click with the tracking helper.
     */
    private void onCommitClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Looks up every view from the passed root, which initView supplies as the decor view.
     * rootLayout must be bound here before Utils.setStatusBar uses it.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        tabLayout = view.findViewById(R.id.m_slide_tab);
        viewPager = view.findViewById(R.id.viewpager);
        backButton = view.findViewById(R.id.m_back_iv);
        commitButton = view.findViewById(R.id.m_commit_tv);
        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
        commitButton.setOnClickListener(v -> {
            onCommitClick(v);
        });
    }

    /**
     * Uses the same onClick dispatch as commit. The m_back_iv id there finishes the activity.
     */
    private void onBackClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }


    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("赚会员");
        for (int i = 0; i < platformNames.length; i++) {
            fragments.add(PlatformFragment.newInstance(i));
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        // There are five pages and an offscreen limit of 4, so every page lies within 4 of any
        // current page and all five fragments stay created once the pager is laid out.
        viewPager.setAdapter(pagerAdapter);
        //增加上限（缓存个数）
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager, platformNames);
    }
}
