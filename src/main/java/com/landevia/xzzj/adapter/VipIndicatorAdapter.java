/*
 * Builds the tab titles for a MagicIndicator navigator over the VIP centre ViewPager. Each tab
 * inflates its own layout, and its text comes from the titles list inherited from
 * AbstractTitleAdapter. A selected tab gets a blue rounded background and white text. A deselected
 * tab loses the background and turns dark grey. Tapping a tab moves the inherited viewPager to
 * that page.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class VipIndicatorAdapter extends AbstractTitleAdapter {

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No separate indicator is supplied; the selection is shown only through the title
        // styling.
        return null;
    }


    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // Each call builds a new view, with its own listeners bound to this position.
        CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
        pagerTitleView.setContentView(R.layout.layout_vip_center_indicator);

        final TextView indicatorText = pagerTitleView.findViewById(R.id.indicator_text);

        pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int i, int i1) {
                // Every tab gets the same selected style, whatever its index i.
                if (i == 0) {
                    indicatorText.setBackgroundResource(R.drawable.rect_4777ff_r10);
                    indicatorText.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    indicatorText.setBackgroundResource(R.drawable.rect_4777ff_r10);
                    indicatorText.setTextColor(Color.parseColor("#FFFFFF"));
                }

            }

            @Override
            public void onDeselected(int i, int i1) {
                // Clearing the background leaves only the text colour to mark unselected tabs.
                if (i == 0) {
                    indicatorText.setBackground(null);
                    indicatorText.setTextColor(Color.parseColor("#333333"));
                } else {
                    indicatorText.setBackground(null);
                    indicatorText.setTextColor(Color.parseColor("#333333"));
                }

            }

            // No styling changes during a swipe; the look switches only when a tab is selected or
            // deselected.
            @Override
            public void onLeave(int i, int i1, float v, boolean b) {

            }

            @Override
            public void onEnter(int i, int i1, float v, boolean b) {

            }
        });

        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at creation, so the tap always selects the page this tab
                // was built for.
                viewPager.setCurrentItem(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(view,"");
            }
        });
        // The text is taken from titles at the same index as the page.
        indicatorText.setText(titles.get(position));
        return pagerTitleView;
    }
}
