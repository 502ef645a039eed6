/*
 * Shows generated results in a tabbed pager, one ResultShowFragment per tab, built from the intent
 * extras written by launch or launchWithModels. initView reads the key, the ParamsInfos object and
 * a JSON list of selected models, and derives the tab labels from the models' plate names. With no
 * models it falls back to a single 结果 tab and hides the tab strip. setupPager then fills the
 * ViewPager, and two listeners keep the selected tab and the visible page in step. Leaving through
 * the back button or onDestroy detaches the shared ChatRequestV2 event listener.
 */
package com.landevia.xzzj.activity.creater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.fragment.ResultShowFragment;
import com.landevia.xzzj.network.ChatRequestV2;
import com.landevia.xzzj.network.bean.AiPlatformBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.flyco.tablayout.SegmentTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.landevia.xzzj.utils.AppLogger;

public class ResultShowActivity2 extends BaseActivity {


    private LinearLayout rootLayout;

    private TextView titleView;

    String intentKey;

    /**
     * Tab labels, one per pager page; initView fills it, and setupPager builds no pages while it
     * is still empty.
     */
    String[] tabNames = {};

    /**
     * Comma-joined plate codes and names taken from at most the first two selected models.
     */
    String plateCode, plateName;

    PagerAdapter adapter;

    List<OnStreamChatListener> listeners = new ArrayList<>();

    List<AiPlatformBean> modelList;

    private SegmentTabLayout tabLayout;

    /**
     * Pager pages in tab order, so index i here matches tab i of tabLayout.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ViewPager viewPager;

    ParamsInfos paramsInfos;

    /**
     * 处理点击事件。
     * @param view 被点击的视图
     */
    private void onViewClicked(View view) {
        int id = view.getId();
        
        if (id == R.id.m_back_iv) {
            finish();
        }
    }

    /**
     * Serializes the model selection to JSON for the intent and starts the screen for a result
     * with request code 4000; the context must be an Activity, or the cast below throws
     * ClassCastException.
     */
    public static void launchWithModels(Context context, String key, ParamsInfos paramsInfos, List<AiPlatformBean> modelSelectList) {
        Intent intent = new Intent(context, ResultShowActivity2.class);
        intent.putExtra("key", key);
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("KEY_MODEL_SELECT_LIST", GsonUtils.beanToJson(modelSelectList));

        ((android.app.Activity) context).startActivityForResult(intent, 4000);
    }

    public static void launch(Context context, String key, ParamsInfos paramsInfos) {
        Intent intent = new Intent(context, ResultShowActivity2.class);
        intent.putExtra("key", key);
        intent.putExtra("key_index", paramsInfos);
        // An empty JSON array parses to an empty model list in initView, which produces the single
        // 结果 tab.
        intent.putExtra("KEY_MODEL_SELECT_LIST", "[]");
        context.startActivity(intent);
    }

    private View backView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show_2;
    }

    private void bindViews() {
        rootLayout = (LinearLayout) this.findViewById(R.id.m_root_ll);
        titleView = (TextView) this.findViewById(R.id.m_title_tv);
        tabLayout = this.findViewById(R.id.stl_top);
        viewPager = this.findViewById(R.id.viewpager);

        backView = this.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(view -> this.onBackClick(view));
    }

    /**
     * 处理返回按钮点击。
     * @param view 被点击的视图
     */
    private void onBackClick(View view) {
        // Runs the normal click handling first, then reports the click to the auto-track helper.
        this.onViewClicked(view);
        cn.gravity.android.aop.GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupPager() {
        if (tabNames == null || tabNames.length == 0) return;
        for (int i = 0; i < tabNames.length; i++) {
            ResultShowFragment fragment;
            // With the single 结果 tab, every page gets an empty plate code; otherwise page i takes
            // the plate code of model i, and any extra page (from a name that split into more
            // pieces than there are models) falls back to an empty code.
            if (tabNames.length > 0 && Objects.equals(tabNames[0], "结果")) {
                fragment = ResultShowFragment.newInstance( "", paramsInfos, intentKey);
            } else if (modelList != null && i < modelList.size()) {
                fragment = ResultShowFragment.newInstance( modelList.get(i).getPlateCode(), paramsInfos, intentKey);
            } else {
                fragment = ResultShowFragment.newInstance( "", paramsInfos, intentKey);
            }
            fragments.add(fragment);
            adapter = new PagerAdapter(getSupportFragmentManager());
            adapter.setFragments(fragments);
            viewPager.setAdapter(adapter);
            // Keeps every page's fragment alive, so switching tabs does not recreate result pages.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    // Page swipes move the tab highlight; the tab listener in initView handles the
                    // opposite direction.
                    if (tabLayout != null) tabLayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void initView() {
        // Exceptions during setup are logged and not rethrown, so the screen stays open with
        // whatever was set up before the failure.
        try {
            bindViews();
            applyImmersionBarWithView(rootLayout);
            titleView.setText("创作结果");

            intentKey = getIntent().getStringExtra("key");

            Serializable serializableExtra = getIntent().getSerializableExtra("key_index");
            if (serializableExtra instanceof ParamsInfos) {
                paramsInfos = (ParamsInfos) serializableExtra;
            } else {
                AppLogger.logWarning("ParamsInfos type error or null");
            }

            String modelSelectExtra = getIntent().getStringExtra("KEY_MODEL_SELECT_LIST");
            if (!StringUtil.isEmpty(modelSelectExtra)) {
                modelList = GsonUtils.jsonToList(modelSelectExtra, AiPlatformBean.class);
            }
            // A missing extra or a failed parse leaves modelList null; replacing it with an empty
            // list lets the size checks below skip null tests.
            if (modelList == null) {
                modelList = new ArrayList<>();
            }
            if (modelList.isEmpty()) {
               tabNames = new String[]{"结果"};
            } else if (modelList.size() > 1) {
                if(modelList.size()>=2) {
                    plateCode = modelList.get(0).getPlateCode()
                            + "," + modelList.get(1).getPlateCode();
                    plateName = modelList.get(0).getPlateName() + "," + modelList.get(1).getPlateName();
                    tabNames = plateName.split(",");
                }
            } else if (modelList.size() == 1) {
                plateCode = modelList.get(0).getPlateCode();
                plateName = modelList.get(0).getPlateName();
                // A single model can still yield several tabs, e.g. the name "A,B" gives tabs [A,
                // B].
                tabNames = plateName.split(",");
            }
            if (tabNames != null && tabNames.length > 0 && tabNames[0] != null && tabNames[0].equals("结果")) {
                // The tab strip is hidden when the only page is the generic result page.
                tabLayout.setVisibility(View.GONE);
            }
            if (tabLayout != null && tabNames != null) {
                tabLayout.setTabData(tabNames);
            }
            // Tab data is set before the pages are built so both hold the same count and order.
            setupPager();
            if (tabLayout != null) {
                tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        if (viewPager != null) viewPager.setCurrentItem(position);
                    }

                    @Override
                    public void onTabReselect(int position) {}
                });
            }
        } catch (Exception e) {
            AppLogger.logError("initView error", e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The listener is also removed in onDestroy; removing it here already detaches it while
        // the activity is closing.
        ChatRequestV2.getInstance().removeEventListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the shared ChatRequestV2 listener so it no longer calls into this activity
        // after it is destroyed.
        ChatRequestV2.getInstance().removeEventListener();
        // Drops the pages, listeners and pager callbacks so nothing keeps references into the
        // destroyed activity.
        if (fragments != null) {
            fragments.clear();
        }
        if (listeners != null) {
            listeners.clear();
        }
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        modelList = null;
        paramsInfos = null;
        adapter = null;
    }
}
