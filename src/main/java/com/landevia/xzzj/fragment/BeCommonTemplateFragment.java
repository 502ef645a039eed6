/*
 * Builds a tabbed browser of template categories. Once the view is inflated, it requests the
 * category list. It then creates a fixed first tab plus one tab per returned category, each backed
 * by a BeCommonTemplateSubFragment that receives that category's code. The views found in
 * bindViews must exist before the response arrives, because the success callback wires the
 * ViewPager and the MagicIndicator to the same fragment and title lists, which keeps tab index and
 * page index aligned.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.SubIndicatorTitleAdapter;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.adapter.AbstractTitleAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.BizPPTTemplateRequest;
import com.landevia.xzzj.network.bean.TemplateCategoryBean;
import com.landevia.xzzj.utils.GsonUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class BeCommonTemplateFragment extends BaseFragment{

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private List<TemplateCategoryBean.Data.Record> records = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    PagerAdapter pagerAdapter;

    /**
     * Sends an empty parameter map, and all UI setup happens in onSuccess. Until a response
     * arrives the pager has no adapter and the indicator has no navigator. Failures leave both of
     * them empty.
     */
    private void requestCategories() {
        HashMap<String, Object> params = new HashMap<>();
        BizPPTTemplateRequest templateRequest = new BizPPTTemplateRequest(requireContext());
        templateRequest.requestCategoryList(params, new FailableCallback() {
            @Override
            public void onSuccess(String json) {
                AppLogger.log(json);
                TemplateCategoryBean categoryBean = GsonUtils.jsonToBean(json, TemplateCategoryBean.class);
                // The record list replaces the field, but titles and fragments are appended to
                // rather than cleared, so they must grow in step: index i of titles names the page
                // at index i of fragments.
                records = categoryBean.getData().getRecord();
                // This tab is always added first, with category code 0, ahead of the server
                // categories; with three records the pager ends up with four pages.
                titles.add("全部");
                fragments.add(BeCommonTemplateSubFragment.newInstance(null, 0, 0));
                if (!records.isEmpty()) {
                    for (TemplateCategoryBean.Data.Record item : records) {
                        titles.add(item.getName());
                        fragments.add(BeCommonTemplateSubFragment.newInstance(null, 0, item.getCode()));
                    }
                }
                AppLogger.log("mFragments" + fragments.size());
                // Uses the child fragment manager because the pages are nested in this fragment.
                // With resume-only-current behaviour, only the visible page reaches onResume,
                // which is where each sub-fragment starts its lazy load.
                pagerAdapter = new PagerAdapter(getChildFragmentManager(),
                        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                pagerAdapter.setFragments(fragments);
                viewPager.setAdapter(pagerAdapter);
                // A limit equal to the page count keeps every created page attached; with four
                // pages the limit is four.
                viewPager.setOffscreenPageLimit(fragments.size());
                viewPager.setCurrentItem(0);

                CommonNavigator commonNavigator = new CommonNavigator(requireContext());
                commonNavigator.setSkimOver(true);
                AbstractTitleAdapter commonNavigatorAdapter = new SubIndicatorTitleAdapter();
                // The title adapter gets the pager so that tapping a title switches page; titles
                // must be complete before they are handed over.
                commonNavigatorAdapter.setViewPager(viewPager);
                commonNavigatorAdapter.addTitleList(titles);
                commonNavigator.setAdapter(commonNavigatorAdapter);
                magicIndicator.setNavigator(commonNavigator);
                // Forwards pager scrolling and selection to the indicator, so the highlighted
                // title follows swipes.
                ViewPagerHelper.bind(magicIndicator, viewPager);
            }

            @Override
            public void onFailed(String content) {

            }

            @Override
            public void onFailed(String code, String content) {

            }
        });
    }

    private void loadData() {
        requestCategories();
    }

    private void bindViews(View v) {
        magicIndicator = v.findViewById(R.id.magic_indicator);
        viewPager = v.findViewById(R.id.view_pager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_be_common_template, null);
        bindViews(v);
        RxBus.get().register(this);
        initialize();
        return v;
    }

    @Override
    public void onDestroy() {
        // Undoes the bus registration made while the view was being created.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initialize() {
        RxBus.get().register(this);
        loadData();
    }
}
