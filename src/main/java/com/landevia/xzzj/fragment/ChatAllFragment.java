/*
 * Hosts a two-tab screen whose pages are a chat fragment and a tools fragment, with a title
 * indicator above a ViewPager. onCreate reads the two optional string arguments, onCreateView
 * inflates the layout, finds the views and registers with RxBus, and onActivityCreated parses the
 * embedded JSON and then builds the tabs. The tabs can only be built after onCreateView, because
 * setupTabs uses the views found there. onDestroy undoes the RxBus registration, and
 * selectToolsTab lets callers jump to the second page.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.adapter.AbstractTitleAdapter;
import com.landevia.xzzj.adapter.TitleNavigatorAdapter;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.ToolsBean;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ChatAllFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int PAGE_COUNT = 3;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    PagerAdapter pagerAdapter;
    /**
     * Pages are kept in the same order as the titles list, so index i in both lists describes the
     * same tab; selectToolsTab relies on the tools page being at index 1.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    List<TextBean> textBeans = new ArrayList<>();
    // 标题
    List<String> titles = new ArrayList<>();
    /**
     * JSON text that parseToolsBean turns into toolsBean when the activity is created.
     */
    private final String chatJson = "{\"desc\":\"作为你的智能助手，我既能协助你写文案想点子，又能陪伴你聊天解疑，让你的生活更加便捷。\",\"hotType\":true,\"name\":\"AI智能对话\",\"orderNum\":0,\"questionList\":[{\"hotType\":false,\"orderNum\":0,\"content\":\"旅游期间，怎么避免旅游陷阱\",\"id\":1,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"推荐一款消磨时间的游戏\",\"id\":2,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"设计一个《一元一次方程》教学方案\",\"id\":3,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"老板让我加班该怎么拒绝\",\"id\":4,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0}],\"subName\":\"多角度提问，触发深度思考\",\"firstContent\":\"\",\"id\":0,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"title\":\"你好\",\"type\":-1}";
    private ToolsBean toolsBean;

    private String mParam1;
    private String mParam2;

    public ChatAllFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the arguments bundle rather than fields, so onCreate can read them back
     * into mParam1 and mParam2 whenever the fragment is created or recreated.
     */
    public static ChatAllFragment newInstance(String param1, String param2) {
        ChatAllFragment fragment = new ChatAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before setupTabs, which sets the adapter and navigator on these two views.
     */
    private void initViews(View view) {
        magicIndicator = view.findViewById(R.id.magicIndicator);
        viewPager = view.findViewById(R.id.viewpager);
    }

    private void addDefaultTexts() {
        textBeans.add(new TextBean(0, "AI对话"));
        textBeans.add(new TextBean(1, "工具"));
    }

    private void setupTabs() {
        // The lists are cleared first, so calling setupTabs again does not append the default
        // titles and fragments a second time.
        textBeans.clear();
        titles.clear();
        fragments.clear();
        addDefaultTexts();
        for (TextBean bean : textBeans) {
            titles.add(bean.title);
            // add fragment
            switch (bean.id) {
                case 0: {
                    fragments.add(new AIChatFragment());
                    break;
                }
                case 1: {
                    fragments.add(new ToolsFragment2());
                    break;
                }
                default: {
                    break;
                }
            }
        }

        // With this behavior only the visible page is resumed, and the other page is held at
        // STARTED.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // With the two default tabs the limit is 2, so both pages stay in memory when the user
        // switches tabs instead of being rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);
        AbstractTitleAdapter adapter = new TitleNavigatorAdapter();
        adapter.setViewPager(viewPager);
        adapter.addTitleList(titles);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and page-selection events to the indicator, so the
        // highlighted title follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    // 解析toolsBean
    private void parseToolsBean() {
        toolsBean = GsonUtils.jsonToBean(chatJson, ToolsBean.class);
    }

    /**
     * Runs after onCreateView, so the views are already found; the JSON is parsed before the tabs
     * are set up.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parseToolsBean();
        setupTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_all, null);

        initViews(view);
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardMode(16).init();
        // Registration is paired with unregister in onDestroy so the bus does not keep holding
        // this fragment after it is destroyed.
        RxBus.get().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Index 1 is the page created for bean id 1. It works only after setupTabs has set the
     * adapter, because viewPager is assigned in onCreateView.
     */
    public void selectToolsTab() {
        viewPager.setCurrentItem(1);
    }
}
