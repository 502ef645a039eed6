/*
 * Builds a screen that shows three fragments in a swipeable ViewPager, with a NavigationTabStrip
 * whose titles select and follow the pages. The pager, adapter and tab strip are all wired once in
 * initView, after bindViews has looked up the views. The back view closes the activity and reports
 * the click to GravityEngineAutoTrackHelper.
 */
package com.landevia.xzzj.activity.tools;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.widget.NavigationTabStrip;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.fragment.ExtractCopyLinkFragment;
import com.landevia.xzzj.fragment.ExtractCopyTxtFragment;
import com.landevia.xzzj.fragment.ExtractCopyVideoFragment;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

public class ExtractCopyActivity extends AudioBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_copy;
    }

    @Override
    protected void initView() {
        // Every view field is null until bindViews runs, so this call must come before any of them
        // is used.
        bindViews(getWindow().getDecorView());
        m_title_tv.setText("\u6587\u6848\u63d0\u53d6");

        Utils.setStatusBar(this, m_root_ll);

        // The order here must match the titles array, so page 0 sits under titles[0], page 1 under
        // titles[1] and page 2 under titles[2].
        fragments.add(new ExtractCopyLinkFragment());
        fragments.add(new ExtractCopyVideoFragment());
        fragments.add(new ExtractCopyTxtFragment());
        
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        vp.setAdapter(adapter);
        vp.setCurrentItem(0);
        // A limit of 3 with only three pages keeps every page alive once created, so swiping back
        // does not rebuild a fragment.
        vp.setOffscreenPageLimit(3);
        nts_top.setTitles(titles);
        nts_top.setTypeface(Typeface.SANS_SERIF);
        // The start index 0 matches setCurrentItem(0) above, so the highlighted tab and the
        // visible page agree.
        nts_top.setViewPager(vp, 0);
        nts_top.setStripType(NavigationTabStrip.StripType.POINT);
        nts_top.setActiveColor(Color.parseColor("#333333"));
        nts_top.setInactiveColor(Color.parseColor("#949494"));
    }

    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private ViewPager vp;
    private NavigationTabStrip nts_top;
    private View m_back_iv;
    private String[] titles = {"\u77ed\u89c6\u9891\u94fe\u63a5", "\u672c\u5730\u97f3\u89c6\u9891", "TXT/Word"};
    /**
     * Field initializers run at construction, before initView, so the list is already empty and
     * ready when fragments are added.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private void onBackClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }

    private void bindViews(View root) {
        m_root_ll = (LinearLayout) root.findViewById(R.id.m_root_ll);
        m_title_tv = (TextView) root.findViewById(R.id.m_title_tv);
        vp = (ViewPager) root.findViewById(R.id.vp);
        nts_top = (NavigationTabStrip) root.findViewById(R.id.nts_top);
        m_back_iv = root.findViewById(R.id.m_back_iv);
        m_back_iv.setOnClickListener(v -> onBackViewClick(v));
    }
    private void onBackViewClick(View view) {
        // The activity is finished first, and the click is tracked afterwards.
        onBackClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
