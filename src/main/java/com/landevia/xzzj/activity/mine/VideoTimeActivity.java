/*
 * Shows the user's AI video time balance and two record lists. initView first fills the three
 * balance labels with a zero placeholder, then builds a two-page pager of DurationRecordFragment
 * instances, then asks the server for the current balance with request code "1172" and empty
 * parameters. The response overwrites the placeholders; a failed request leaves them at zero.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.binding.ActivityVideoTimeBinding;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.fragment.DurationRecordFragment;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.UserPolicyInfo;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoTimeActivity extends BaseVBActivity<ActivityVideoTimeBinding> {

    /**
     * Titles are matched to pages by position, so they must stay in the same order as the
     * fragments added in setupTabs.
     */
    String[] tabTitles = {"消耗", "获得"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    PagerAdapter pagerAdapter;

    @Override
    protected void initView() {
        applyImmersionBarWithView(getBinding().includeTitle.getRoot());
        getBinding().includeTitle.titleText.setText("AI视频时长");
        getBinding().totalRemainTime.setText("0分钟");
        getBinding().giftTimeTv.setText("0分钟");
        getBinding().fuelBagTime.setText("0分钟");
        setupTabs();
        requestRemainDuration();
        getBinding().includeTitle.backButton.setOnClickListener(this::onBackClicked);
    }


    public void setupTabs() {

        //2 = 扣除, 1 = 获取
        fragments.add(DurationRecordFragment.newInstance(2));
        // Type codes are added in title order: the first page gets type 2, the second type 1.
        fragments.add(DurationRecordFragment.newInstance(1));
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        getBinding().viewpager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both record pages in memory, so neither is
        // recreated when the user swipes back.
        getBinding().viewpager.setOffscreenPageLimit(fragments.size());
        getBinding().viewpager.setCurrentItem(0);
        getBinding().mSlideTab.setViewPager(getBinding().viewpager, tabTitles);

    }

    private void onBackClicked(View v) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestRemainDuration() {
        Map<String, String> map = new HashMap<>();
        HttpRequestUtil.httpRequest(this, "1172", GsonUtils.beanToJson(map), new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after the screen is closed; returning here avoids
                // touching a released binding.
                if (getBinding() == null || isActivityDestroyed()) {
                    return;
                }
                BaseNetBean<UserPolicyInfo> bean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<UserPolicyInfo>>() {
                }.getType());
                // When the server reports no remaining time, all three labels are reset to zero
                // instead of showing its strings.
                if (bean.getData().hasRemainTime()) {
                    getBinding().totalRemainTime.setText(bean.getData().getRemainVideoDuration());
                    // The gift figure is shown only for a VIP according to ChargeManager;
                    // otherwise it reads zero even if the server sent a value.
                    if (ChargeManager.getInstance().hasVipStatus()){
                        getBinding().giftTimeTv.setText(bean.getData().getVipGiftDuration());
                    } else {
                        getBinding().giftTimeTv.setText("0分钟");
                    }
                    getBinding().fuelBagTime.setText(bean.getData().getRemainOilDurationStr());
                } else {
                    getBinding().totalRemainTime.setText("0分钟");
                    getBinding().giftTimeTv.setText("0分钟");
                    getBinding().fuelBagTime.setText("0分钟");
                }
            }

            // Failures are ignored, so the labels keep the zero placeholders set in initView.
            @Override
            public void onFailed(String error) {
            }
        });
    }
}
