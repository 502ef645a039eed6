/*
 * Builds the tab titles for a MagicIndicator navigator over the inspiration pages, using the
 * titles and viewPager kept by AbstractTitleAdapter. Each title inflates
 * layout_inspiration_indicator. While selected it shows its icon and blue text; otherwise it hides
 * the icon and uses title_color. Tapping a title moves the pager to its page, and no separate
 * indicator is drawn.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class InspirationIndicatorAdapter extends AbstractTitleAdapter
{
    @Override
    public IPagerTitleView getTitleView(Context context, final int index)
    {
        CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
        simplePagerTitleView.setContentView(R.layout.layout_inspiration_indicator);

        final TextView simplePagerTitle    =simplePagerTitleView.findViewById(R.id.inspiration_indicator_text);
        // Both views are final so the listeners below can keep using them for as long as this
        // title view lives.
        final ImageView inspirationIconView=simplePagerTitleView.findViewById(R.id.inspiration_indicator_ima);
        simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener()
        {
            @Override
            public void onSelected(int index, int totalCount)
            {
                inspirationIconView.setVisibility(View.VISIBLE);
                simplePagerTitle.setTextColor(Color.parseColor("#3366FF"));
            }

            @Override
            public void onDeselected(int index, int totalCount)
            {
                // INVISIBLE rather than GONE keeps the icon's space, so the title text does not
                // shift when selection changes.
                inspirationIconView.setVisibility(View.INVISIBLE);
                simplePagerTitle.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            }

            //滑动方向左滑没用做
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight)
            {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight)
            {
            }
        });
        simplePagerTitleView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // index is the position this title was built for, so a tap selects the matching
                // page. The click is then reported to the Gravity tracking helper.
                viewPager.setCurrentItem(index);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        simplePagerTitle.setText(titles.get(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context)
    {
        // Returning null gives the navigator no indicator view, so selection shows only through
        // the title colors and icon.
        return null;
    }
    
}
