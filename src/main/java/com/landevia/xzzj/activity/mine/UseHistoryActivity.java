/*
 * Builds the usage-record screen. initView sets up the title bar, then a two-page pager of
 * ExpendRecordsFragment ("expend" and "add") linked to a tab strip whose titles follow the same
 * order. The totals above the pager are filled only by loadUserRights, so the fragments share one
 * header instead of each drawing its own. The request returns asynchronously, and its callback
 * checks that the activity is still alive before it touches the binding.
 */
package com.landevia.xzzj.activity.mine;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.adapter.AbstractTitleAdapter;
import com.landevia.xzzj.adapter.IdCardIndicatorAdapter2;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.binding.ActivityUseHistoryBinding;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.fragment.ExpendRecordsFragment;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.UserPolicyInfo;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.Utils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;

/**
 * 使用记录: the remaining durations (request 1172) above the consumed / gained record pages.
 */
public class UseHistoryActivity extends BaseVBActivity<ActivityUseHistoryBinding> {

    @Override
    protected void initView() {
        applyImmersionBarWithView(getBinding().includeRoot.getRoot());
        getBinding().includeRoot.titleText.setText("使用记录");
        getBinding().includeRoot.backButton.setOnClickListener(v -> finish());
        getBinding().tvBuyFuel.setOnClickListener(v -> Utils.goVipCenter(this, 1));

        // Fragment order must match the title order below. Position 0 is 消耗 for "expend" and
        // position 1 is 获得 for "add".
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ExpendRecordsFragment.newInstance("expend"));
        fragments.add(ExpendRecordsFragment.newInstance("add"));
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        getBinding().historyPager.setAdapter(pagerAdapter);
        CommonNavigator navigator = new CommonNavigator(this);
        AbstractTitleAdapter titleAdapter = new IdCardIndicatorAdapter2();
        // The title adapter is given the pager before it gets titles and is handed to the
        // navigator, so the tabs it builds can switch pages.
        titleAdapter.setViewPager(getBinding().historyPager);
        titleAdapter.addTitles(new String[]{"消耗", "获得"});
        navigator.setAdapter(titleAdapter);
        getBinding().historyTab.setNavigator(navigator);
        // ViewPagerHelper.bind forwards page scrolls and selections to the tab strip, so a swipe
        // moves the highlighted tab as well. Without it only the pager would change.
        ViewPagerHelper.bind(getBinding().historyTab, getBinding().historyPager);
    }

    /**
     * Reloads the remaining durations; called by the record pages on refresh.
     */
    public void loadUserRights(boolean showLoading) {
        // Silent refreshes pass false, and no dialog appears. Both callbacks still call
        // dismissLoadingDialog either way.
        if (showLoading) {
            showLoadingDialog("加载中...");
        }
        HttpRequestUtil.httpRequest(this, "1172", "{}", new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                // Dismissed first, so the dialog is closed even when the screen is gone and the
                // rest is skipped.
                dismissLoadingDialog();
                // The reply can arrive after the user has left, and binding views of a destroyed
                // activity is skipped.
                if (isActivityDestroyed()) {
                    return;
                }
                // The TypeToken keeps the generic type, so Gson builds the data as UserPolicyInfo
                // rather than a map.
                BaseNetBean<UserPolicyInfo> bean = GsonUtils.buildGson().fromJson(result,
                        new TypeToken<BaseNetBean<UserPolicyInfo>>() {
                        }.getType());
                UserPolicyInfo info = bean.getData();
                // The three strings are shown exactly as the reply formats them.
                getBinding().tvTotal.setText(info.getRemainVideoDuration());
                getBinding().tvMouthTime.setText(info.getVipGiftDuration());
                getBinding().tvMouthFuel.setText(info.getRemainOilDurationStr());
            }

            @Override
            public void onFailed(String error) {
                // On failure the header keeps its previous texts. Only the dialog is closed.
                dismissLoadingDialog();
            }
        });
    }
}
