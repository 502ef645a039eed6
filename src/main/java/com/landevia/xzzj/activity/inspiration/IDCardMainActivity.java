/*
 * Shows two tabs over a ViewPager, one fragment per tab, under a MagicIndicator title strip bound
 * to the pager. The header holds a back button and a "我的作品" link that opens DrawWorkListActivity.
 * initView calls bindViews first because applyImmersionBar and setupViewPager use the view fields
 * it sets.
 */
package com.landevia.xzzj.activity.inspiration;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.adapter.AbstractTitleAdapter;
import com.landevia.xzzj.adapter.IdCardIndicatorAdapter2;
import com.landevia.xzzj.fragment.IDCardNormalFragment;
import com.landevia.xzzj.fragment.PortraitAndIDCardsFragment;
import com.landevia.xzzj.binding.IdCardMainBinding;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 证件照模版界面
 */
public class IDCardMainActivity extends BaseVBActivity<IdCardMainBinding> {

    public static final String KEY_AI_LOGO_FIRST_OPEN = "AI_LOGO_FIRST_OPEN";
    public static final String KEY_ID_CARD_AI_LOGO_CHECKED = "ID_CARD_AI_LOGO_CHECKED";

    private ConstraintLayout container;
    private ImageView backButton;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TextView titleView;

    /**
     * The order here matches the titles array, so the title at index i labels fragment i.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        bindViews(getBinding());
        applyImmersionBar(container, false, false);
        setupViewPager();
    }

    private void bindViews(IdCardMainBinding binding) {
        backButton = binding.btnBack;
        container = binding.idCardTitle;
        magicIndicator = binding.magicIndicator;
        viewPager = binding.idCardViewPager;
        titleView = binding.rightIv;

        // Opens the list of the user's works.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(IDCardMainActivity.this, DrawWorkListActivity.class);
                startActivity(intent);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is finished before the click is reported to the tracking helper.
                finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    private void setupViewPager() {
        titleView.setText("我的作品");
        // Two titles for two fragments; the counts must stay equal.
        String[] titles = new String[] { "普通寸照", "AI证件照" };
        fragments.add(new IDCardNormalFragment());
        fragments.add(PortraitAndIDCardsFragment.newInstance(PortraitAndIDCardsFragment.TYPE_ID_CARDS));

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), 1);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the fragment count (2), so neither tab's fragment is torn down when
        // switching between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        AbstractTitleAdapter adapter = new IdCardIndicatorAdapter2();
        adapter.setViewPager(viewPager);
        // Titles are added in the same order as the fragments were added to the pager.
        adapter.addTitles(titles);

        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper forwards the pager's scroll and selection events to the indicator, so
        // the highlighted title follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
