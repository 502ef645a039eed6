/*
 * Builds a year-end themed writing screen with a free-text box and one-key write button, four
 * fixed template shortcuts, a horizontal list of three hot topics, and three tabbed category
 * pages. initView binds the views through bindViews, fills the topic list from getTopicList, and
 * builds one YearEndSortFragment per entry in titles for the pager and tab strip. Each shortcut or
 * topic tap resolves a prompt id through ExampleCache in startCreater and opens CreaterActivity.
 * The write button passes empty-input, login and quota checks before startOneKeyCreate opens
 * ResultShowActivity. Most taps also log an analytics event through UmengUtil.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.adapter.AdapterListeners;
import com.landevia.xzzj.adapter.TopicListAdapter;
import com.landevia.xzzj.fragment.YearEndSortFragment;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.data.ExampleCache;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YearEndTopicActivity extends BaseActivity {


    private LinearLayout rootLayout;
    private ChineseNumberEditText inputEdit;
    private RecyclerView recyclerView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private View backIv;
    private View writeTv;
    private View img1;
    private View img2;
    private View img3;
    private View img4;
    private View moreTv;

    /**
     * Tab labels in page order; initView creates one fragment per entry and passes it the entry's
     * index, so adding a label here adds a page.
     */
    String[] titles = new String[]{
            "新年职场篇",
            "新年生活篇",
            "新年教育篇",
    };
    /**
     * Filled in initView and handed to pagerAdapter, in the same order as titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    TopicListAdapter topicAdapter;
    PagerAdapter pagerAdapter;

    /**
     * Shared click handler for every view bound in bindViews, dispatching on view id; one Intent
     * is created up front and reused by whichever branch needs it.
     */
    private void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_back_iv: {
                finish();
                break;
            }
            // Opens HomeActivity with index 1 and showView 2 rather than a creator screen;
            // HomeActivity decides what those values select.
            case R.id.m_more_tv: {
                intent.setClass(this, HomeActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("showView", 2);
                startActivity(intent);
                UmengUtil.enterEvent("年终专题", "创作-热门");
                break;
            }
            case R.id.m_write_tv: {
                // Empty input stops here with a toast, and return rather than break means no login
                // check or request follows.
                if (StringUtil.isEmpty(inputEdit.getText().toString())) {
                    ToastUtils.show(this, "请输入您的文章需求!");
                    return;
                }
                // A logged-out user gets a two-button dialog; only choice index 1 leads to the
                // login screen, and any other choice does nothing here.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int itemId) {
                            if (itemId == 1) {
                                Utils.goLogin(YearEndTopicActivity.this);
                            }
                        }
                    });
                    return;
                }

                // Quota request for this write; only success builds the one-key request. Error
                // code 3 shows a toast, 5 shows a toast and opens the VIP center with 0, and any
                // other code is ignored silently.
                Utils.writeRequestHelp(this, 1, new IntCallback() {
                    @Override
                    public void onSuccess(int integer) {
                        startOneKeyCreate();
                    }

                    @Override
                    public void onError(int integer) {
                        if (integer == 3) {
                            ToastUtils.show(YearEndTopicActivity.this, R.string.today_trial_procedure);
                        } else if (integer == 5) {
                            ToastUtils.show(YearEndTopicActivity.this, R.string.trial_procedure);
                            Utils.goVipCenter(YearEndTopicActivity.this, 0);
                        }
                    }
                });
                break;
            }
            // Each shortcut passes a fixed prompt id to startCreater and then logs its own entry
            // event, so one tap records this event plus the one startCreater logs with the cached
            // title.
            case R.id.m_img_1: {
                startCreater(intent, "196");
                UmengUtil.enterEvent("年终专题", "年终总结");
                break;
            }
            case R.id.m_img_2: {
                startCreater(intent, "11362");
                UmengUtil.enterEvent("年终专题", "年度述职");
                break;
            }
            case R.id.m_img_3: {
                startCreater(intent, "11360");
                UmengUtil.enterEvent("年终专题", "跨年文案");
                break;
            }
            case R.id.m_img_4: {
                startCreater(intent, "11363");
                UmengUtil.enterEvent("年终专题", "工作计划");
                break;
            }
        }
    }

    /**
     * Looks views up under the given root, which initView passes as the window's decor view; an id
     * absent from the layout leaves its field null and the listener setup below throws.
     */
    private void bindViews(View view) {
        this.rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        inputEdit = (ChineseNumberEditText) view.findViewById(R.id.m_input_et);
        recyclerView = (RecyclerView) view.findViewById(R.id.m_recycler_view);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.m_slide_tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        backIv = view.findViewById(R.id.m_back_iv);
        writeTv = view.findViewById(R.id.m_write_tv);
        img1 = view.findViewById(R.id.m_img_1);
        img2 = view.findViewById(R.id.m_img_2);
        img3 = view.findViewById(R.id.m_img_3);
        img4 = view.findViewById(R.id.m_img_4);
        moreTv = view.findViewById(R.id.m_more_tv);

        // Each listener runs the page handler first and only then reports the click to the
        // GravityEngine tracker, so taps that return early are still tracked.
        this.backIv.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        this.writeTv.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        this.img1.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        this.img2.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        this.img3.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        this.img4.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        this.moreTv.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Packs the typed text as the first of five conditions, the other four empty strings, under a
     * fixed prompt id with empty content; ResultShowActivity receives it as key_index alongside
     * fixed key and from extras.
     */
    private void startOneKeyCreate() {
        ParamsInfos info = new ParamsInfos();
        info.content = "";
        info.promptId = "11001";
        info.conditions = new ArrayList<>();
        info.conditions.add(inputEdit.getText().toString());
        info.conditions.add("");
        info.conditions.add("");
        info.conditions.add("");
        info.conditions.add("");
        UmengUtil.useEvent("年终专题", "一键创作");
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", info);
        intent.putExtra("from", "一键创作");
        startActivity(intent);

    }

    /**
     * Fills the caller's Intent from the SortInfo cached for promptId. title, the cached promptId
     * and creaters are always set, while examples is added only when non-null. The lookup result
     * is used unchecked, so the id must already be in ExampleCache.
     */
    private void startCreater(Intent intent, String promptId) {
        SortInfo info = ExampleCache.getInstance().getSortByPromptId(promptId);
        intent.setClass(this, CreaterActivity.class);
        intent.putExtra("title", info.title);
        intent.putExtra("promptId", info.promptId);
        intent.putExtra("creaters", (Serializable) info.creaters);
        if (info.example != null) {
            intent.putExtra("examples", (Serializable) info.example);
        }
        UmengUtil.enterEvent("年终专题", info.title);
        startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_year_end_topic;
    }

    @Override
    protected void initView() {
        // bindViews must run first because every later step here uses the fields it sets;
        // rootLayout is then passed to applyImmersionBarWithView.
        bindViews(getWindow().getDecorView());
        applyImmersionBarWithView(rootLayout);

        // Lets a multi-line input scroll inside the scrolling page: while the box can scroll
        // vertically, the parent is told not to intercept touches, and on ACTION_UP that request
        // is lifted. Returning false leaves the event to the EditText's own handling, such as
        // cursor placement.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(inputEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });


        // Items dispatch on TextBean.id, not position, so the ids set in getTopicList must match
        // cases 0 to 2; any other id does nothing.
        topicAdapter = new TopicListAdapter(this);
        topicAdapter.setData(getTopicList());
        topicAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                TextBean data = topicAdapter.getItem(position);
                Intent intent = new Intent();
                switch (data.id) {
                    case 0: {
                        startCreater(intent, "11381");
                        UmengUtil.enterEvent("年终专题", "年会策划方案");
                        break;
                    }
                    case 1: {
                        startCreater(intent, "11382");
                        UmengUtil.enterEvent("年终专题", "年终旅游规划");
                        break;
                    }
                    case 2: {
                        startCreater(intent, "11383");
                        UmengUtil.enterEvent("年终专题", "新年大厨食谱");
                        break;
                    }
                }
            }
        });
        recyclerView.setAdapter(topicAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // One fragment per title, created with its index, so page count follows titles.length and
        // stays in step with the tab labels.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(YearEndSortFragment.newInstance(i));
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 exceeds the three pages, so the ViewPager keeps every page alive instead of
        // recreating them while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);

        // Binds the tab strip after the pager has its adapter, labelling tabs from titles in
        // order.
        tabLayout.setViewPager(viewPager, titles);


    }


    /**
     * Only delegates to the base class; nothing is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the three hot topics in display order; each id is the value the item-click switch
     * matches, paired with its icon resource.
     */
    public List<TextBean> getTopicList() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(0, "年会策划方案", R.mipmap.icon_year_end_hot_nhchfa));
        list.add(new TextBean(1, "年终旅游规划", R.mipmap.icon_year_end_hot_nzlygh));
        list.add(new TextBean(2, "新年大厨食谱", R.mipmap.icon_year_end_hot_xndcsp));
        return list;
    }
}
