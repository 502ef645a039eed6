/*
 * Shows a tabbed page of AI portrait or ID-photo templates: the type passed to newInstance is read
 * back in initData, which picks one of two ConfigDataManager loads. On success, each returned
 * group becomes one tab title and one PortraitAndIDCardsListFragment page carrying that group's
 * items and the type. The pages and titles are then wired into a ViewPager and a MagicIndicator.
 * initViews must run before initData, because the load callbacks write into the views it finds. A
 * load error is shown as a toast and leaves the page without tabs.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.adapter.IdCardIndicatorAdapter;
import com.landevia.xzzj.data.ConfigDataManager;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsResult;
import com.landevia.xzzj.network.interfaces.OnDataListener;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class PortraitAndIDCardsFragment extends BaseFragment {
    private MagicIndicator magicIndicator;
    private PagerAdapter pagerAdapter = null;
    private CommonNavigator commonNavigator = null;
    private IdCardIndicatorAdapter navigatorAdapter = null;
    private ViewPager viewPager;

    public static int TYPE_PORTRAIT=1;//AI肖像
    public static int TYPE_ID_CARDS=2;//证件照

    /**
     * Set from the "key" argument; stays 0 when no arguments exist, and then initData starts no
     * load at all.
     */
    int type;

    private void initViews(View view) {
        magicIndicator = view.findViewById(R.id.example_mi);
        viewPager = view.findViewById(R.id.example_vp);
    }

    /**
     * Loads portrait groups; the ID-card loader below differs only in its data source and its
     * offscreen page limit.
     */
    private void loadPortraits() {
        ConfigDataManager.getInstance().loadPortraitList(new OnDataListener<List<PortraitAndIDCardsResult>>() {
            @Override
            public void onSuccess(List<PortraitAndIDCardsResult> data) {
                // The callback can arrive after the fragment is detached, when requireContext and
                // getChildFragmentManager would throw, so the result is dropped in that case.
                if (!isAdded()) return;
                List<String> listTitle = new ArrayList<>();
                ArrayList<Fragment> list = new ArrayList<>();

                // Titles and pages are built in one loop, so tab i always matches page i; e.g.
                // groups named A and B give titles [A, B] and two pages in that order.
                for (PortraitAndIDCardsResult result : data) {
                    listTitle.add(result.getName());
                    list.add(PortraitAndIDCardsListFragment.newInstance(result.getList() ,type));
                }
                navigatorAdapter = new IdCardIndicatorAdapter();
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), 1);
                commonNavigator = new CommonNavigator(requireContext());

                pagerAdapter.setFragments(list);
                viewPager.setAdapter(pagerAdapter);
                // Keeps up to five pages on each side of the current one alive instead of
                // rebuilding them on every swipe.
                viewPager.setOffscreenPageLimit(5);
                viewPager.setCurrentItem(0);
                navigatorAdapter.setViewPager(viewPager);

                navigatorAdapter.addTitles(listTitle.toArray(new String[0]));
                commonNavigator.setAdapter(navigatorAdapter);
                magicIndicator.setNavigator(commonNavigator);
                // Marks the first tab as selected up front, since the bind below only forwards
                // later page changes to the indicator.
                magicIndicator.onPageSelected(0);
                commonNavigator.setSkimOver(true);
                ViewPagerHelper.bind(magicIndicator, viewPager);
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
            };
        });
    }

    private void loadIdCards() {
        ConfigDataManager.getInstance().loadIdCardList(new OnDataListener<List<PortraitAndIDCardsResult>>() {
            @Override
            public void onSuccess(List<PortraitAndIDCardsResult> data) {
                // Same detach guard as the portrait loader.
                if (!isAdded()) return;
                List<String> listTitle = new ArrayList<>();
                ArrayList<Fragment> list = new ArrayList<>();

                for (PortraitAndIDCardsResult result : data) {
                    listTitle.add(result.getName());
                    list.add(PortraitAndIDCardsListFragment.newInstance(result.getList() ,type));
                }
                navigatorAdapter = new IdCardIndicatorAdapter();
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), 1);
                commonNavigator = new CommonNavigator(requireContext());
                pagerAdapter.setFragments(list);
                viewPager.setAdapter(pagerAdapter);
                // Keeps every page alive; an empty result gives 0, which ViewPager raises to its
                // minimum of 1.
                viewPager.setOffscreenPageLimit(list.size());
                viewPager.setCurrentItem(0);
                navigatorAdapter.setViewPager(viewPager);

                navigatorAdapter.addTitles(listTitle.toArray(new String[0]));
                commonNavigator.setAdapter(navigatorAdapter);
                magicIndicator.setNavigator(commonNavigator);
                magicIndicator.onPageSelected(0);
                commonNavigator.setSkimOver(true);
                ViewPagerHelper.bind(magicIndicator, viewPager);
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
            };
        });
    }

    private void initData() {
        if (getArguments()!=null){
            // The key must match the one written by newInstance.
            type = getArguments().getInt("key");
        }
        // Since type holds one value, at most one of the two loads runs.
        if (type == TYPE_PORTRAIT) {
            loadPortraits();
        }
        if (type == TYPE_ID_CARDS) {
            loadIdCards();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ai_portrait, null);
        initViews(rootView);
        RxBus.get().register(this);
        initData();
        return rootView;
    }

    /**
     * Stores the type in the arguments so it is available again when the fragment is recreated;
     * pass TYPE_PORTRAIT or TYPE_ID_CARDS, as any other value loads nothing.
     */
    public static PortraitAndIDCardsFragment newInstance(int type){
        Bundle args=new Bundle();
        args.putInt("key",type);
        PortraitAndIDCardsFragment fragment=new PortraitAndIDCardsFragment();
        fragment.setArguments(args);
        return  fragment;
    }
}
