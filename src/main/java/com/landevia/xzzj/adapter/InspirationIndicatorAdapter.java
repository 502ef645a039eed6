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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2;

/**
 * Builds pager titles from titles, switching to viewPager items on click.
 */
public class InspirationIndicatorAdapter extends AbstractTitleAdapter
{
    @Override
    public u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 getTitleView(Context context, final int index)
    {
        // Each call builds a new title view; the listener captures these particular child views.
        CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
        simplePagerTitleView.setContentView(R.layout.layout_inspiration_indicator);

        final TextView simplePagerTitle    =simplePagerTitleView.findViewById(R.id.inspiration_indicator_text);
        final ImageView inspirationIconView=simplePagerTitleView.findViewById(R.id.inspiration_indicator_ima);
        simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener()
        {
            @Override
            public void onSelected(int index, int totalCount)
            {
                // Selection shows the icon and tints the text blue; deselection restores both, so
                // every state is set on each change.
                inspirationIconView.setVisibility(View.VISIBLE);
                simplePagerTitle.setTextColor(Color.parseColor("#3366FF"));
            }

            @Override
            public void onDeselected(int index, int totalCount)
            {
                // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift
                // when selection changes.
                inspirationIconView.setVisibility(View.INVISIBLE);
                simplePagerTitle.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            }

            //滑动方向左滑没用做
            @Override
            public void 棞佹掰檅嬚挋戸澀景鑯琿(int index, int totalCount, float leavePercent, boolean leftToRight)
            {
            }

            @Override
            public void 鼾觛项塘灅荩钭蘸烞愯堣(int index, int totalCount, float enterPercent, boolean leftToRight)
            {
            }
        });
        simplePagerTitleView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Title index maps directly to pager page, so titles and pages must stay in the
                // same order and count.
                viewPager.setCurrentItem(index);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        simplePagerTitle.setText(titles.get(index));
        return simplePagerTitleView;
    }

    @Override
    public u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 getIndicator(Context context)
    {
        // Returns no indicator, so the navigator draws titles only.
        return null;
    }
    
}
