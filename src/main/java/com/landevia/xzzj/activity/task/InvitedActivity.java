/*
 * Shows the signed-in user's invite records in a tabbed pager. There is one tab, or two when
 * GrayControl enables secondary promotion. initView builds the fragment list and an adapter sized
 * by the same flag, then starts a load. Each successful load parses the "history" array, splits
 * records by level into mof and li, and hands each list to its tab's fragment. The refresh button
 * repeats the load with type 1, which adds a success toast; repeat clicks flagged by
 * isFastDoubleClick(3000) are refused. The fragments list is shared by the adapter and the network
 * callback, so its indices must stay aligned with the tabs.
 */
package com.landevia.xzzj.activity.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.fragment.InvitedFragment;
import com.landevia.xzzj.network.BizInviteInfoRequest;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请
 */
public class InvitedActivity extends BaseActivity {
    LinearLayout rootLayout;
    private final String[] TwoLevelTitles = {"下级用户", "下下级用户"};
    //一级到一级下级用戶；二下級到下下級用戶
    private final String[] title = {"下级用户"};
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Records from the latest non-empty response, split by level: mof feeds tab 0 and li feeds tab
     * 1. Both are cleared before each refill, so a reload replaces the lists rather than appending
     * to them.
     */
    private List<Bills.HistoryBean> mof = new ArrayList<>(), li = new ArrayList<>();
    private List<InvitedFragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.m_slide_tab);
        viewPager = findViewById(R.id.vp);
        rootLayout = findViewById(R.id.m_root_ll);
        Utils.setStatusBar(this, rootLayout);
        findViewById(R.id.m_back_iv).setOnClickListener(view -> {
            onBackClick(view);
        });
        findViewById(R.id.m_refresh_tv).setOnClickListener(view -> {
            onRefreshClick(view);
        });
        // Emptying the list first makes the entries added below the only ones, so index 0 is the
        // first tab and index 1 (if present) is the second.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        boolean isShowSecondaryPromotion = GrayControl.getInstance().isShowSecondaryPromotion();
        fragments.add(new InvitedFragment());
        if (isShowSecondaryPromotion) {
            fragments.add(new InvitedFragment());
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Stays equal to fragments.size() because both depend on the same flag: 2 titles
                // with 2 fragments, or 1 title with 1 fragment.
                return isShowSecondaryPromotion ? TwoLevelTitles.length : title.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The fragment manager may hand back a restored fragment instead of calling
                // getItem, so keep the list pointing at the fragment actually shown.
                InvitedFragment fragment = (InvitedFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, isShowSecondaryPromotion ? TwoLevelTitles : title);
        // Type 0 marks the initial silent load. Only type 1 shows the success toast.
        loadInviteRecords(0);
    }

    private void loadInviteRecords(int type) {
        BizInviteInfoRequest ir = new BizInviteInfoRequest(this);
        ir.requestInviteRecord(new BizInviteInfoRequest.BizInviteInfoListener() {

            @Override
            public void onFailed(String error) {
                ToastUtils.show(InvitedActivity.this, error);
            }

            @Override
            public void onSuccess(String result) {
                // Stays null when "history" is missing (getString throws, and the exception is
                // caught), when the string is empty, or when it fails to parse. In every such case
                // the block below is skipped and the tabs keep their current contents.
                List<Bills.HistoryBean> history = null;
                {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String historyStr = jsonObject.getString("history");
                        if (!StringUtil.isEmpty(historyStr)) {
                            history = new Gson().fromJson(historyStr, new TypeToken<List<Bills.HistoryBean>>() {
                            }.getType());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // An empty or absent history leaves the tabs untouched and shows no toast, even on
                // a manual refresh.
                if (history != null && !history.isEmpty()) {
                    int len = history.size();
                    mof.clear();
                    li.clear();
                    for (int i = 0; i < len; i++) {
                        Bills.HistoryBean record = history.get(i);
                        // Records whose lvl matches neither label are dropped. For example, a
                        // history of [一级代理, 二级代理, other] yields one record in mof and one in li.
                        if ("一级代理".equals(record.getLvl())) {
                            mof.add(record);
                        } else if ("二级代理".equals(record.getLvl())) {
                            li.add(record);
                        }
                    }
                    // Index 0 always exists because initView always adds the first fragment.
                    fragments.get(0).showHistory(mof);
                    // second tab only exists when secondary promotion is shown
                    if (fragments.size() > 1) {
                        fragments.get(1).showHistory(li);
                    }
                    if (type == 1) {
                        ToastUtils.show(InvitedActivity.this, "刷新成功");
                    }
                }
            }
        });
    }

    private void onRefreshClick(View view) {
        // A fast repeat skips the request and shows a warning instead. The click is tracked in
        // both branches.
        if (!Utils.isFastDoubleClick(3000)) {
            loadInviteRecords(1);
        } else {
            ToastUtils.show(this, "请不要快速点击");
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Closes the screen before recording the click with the tracking helper.
     */
    private void onBackClick(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invited;
    }
}
