/*
 * Builds a tabbed pager of material categories. onCreateView registers with RxBus, finds the tab
 * strip and the ViewPager, and asks MaterialRepository for the category list. On success, each
 * category adds one tab title and one MaterialListFragment keyed by its id, and then the pager and
 * the tabs are linked. Errors go to showError, and an empty result leaves the pager without an
 * adapter.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.network.bean.MaterialTypeBean;
import com.landevia.xzzj.network.interfaces.OnDataListener;
import com.landevia.xzzj.data.MaterialRepository;

import java.util.ArrayList;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;

public class MaterialFragment extends BaseFragment {
    /**
     * These three lists are built together in onSuccess, in the same order, so index i in each
     * refers to the same category.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final List<MaterialTypeBean> types = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * The index goes into the arguments Bundle under "index", so it survives fragment recreation.
     */
    public static MaterialFragment newInstance(int index) {
        MaterialFragment f = new MaterialFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_material, null);
        RxBus.get().register(this);
        initViews(inflate);
        loadMaterialTypes();
        return inflate;
    }

    private void initViews(View inflate) {
        tabLayout = inflate.findViewById(R.id.m_slide_tab);
        viewPager = inflate.findViewById(R.id.viewpager);
    }

    private void loadMaterialTypes() {
        MaterialRepository.getInstance().fetchMaterialTypes(requireContext(), new OnDataListener<List<MaterialTypeBean>>() {
            @Override
            public void onError(String msg) {
                showError(msg);
            }

            @Override
            public void onSuccess(List<MaterialTypeBean> data) {
                // A null or empty category list is only logged, and the tabs and pager stay empty.
                if (data == null || data.isEmpty()) {
                    AppLogger.logError("data is null or isEmpty");
                    return;
                }
                types.clear();
                types.addAll(data);
                for (int i = 0; i < types.size(); i++) {
                    titles.add(types.get(i).getName());
                }
                for (int i = 0; i < types.size(); i++) {
                    fragments.add(MaterialListFragment.newInstance(types.get(i).getId()));
                }

                // The child fragment manager nests the page fragments under this fragment, so they
                // follow its lifecycle.
                pagerAdapter = new PagerAdapter(getChildFragmentManager());
                pagerAdapter.setFragments(fragments);
                viewPager.setAdapter(pagerAdapter);
                // Up to four pages on each side of the current one stay alive. Starting at page 0,
                // pages 1 to 4 are kept loaded.
                viewPager.setOffscreenPageLimit(4);
                viewPager.setCurrentItem(0);
                // The title array and the page list are both built from types, so their counts
                // match: three categories give three titles and three pages.
                tabLayout.setViewPager(viewPager, titles.toArray(new String[0]));
            }
        });

    }


}
