/*
 * Builds each tab of a MagicIndicator navigator from a custom layout. getTitleView inflates the
 * layout, sets the title for the position, and installs a listener that switches the dot and text
 * style as the tab gains or loses selection. titles and viewPager are inherited from
 * AbstractTitleAdapter and must be filled before the navigator asks for title views.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.landevia.xzzj.R;
import com.landevia.xzzj.binding.ChatAllIndicatorBinding;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/** Tab titles of the chat/tools page (layout_chat_all_indicator); a tap switches the pager. */
public class TitleNavigatorAdapter extends AbstractTitleAdapter {

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means no separate sliding indicator is drawn. The selected look comes
        // entirely from each title's own views.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.layout_chat_all_indicator);
        // The layout set above becomes the title view's child at index 0, which is why the binding
        // wraps getChildAt(0).
        ChatAllIndicatorBinding binding = ChatAllIndicatorBinding.bind(titleView.getChildAt(0));
        binding.tvIndicatorText.setText(titles.get(position));
        // The navigator calls onSelected and onDeselected as the current page changes. The binding
        // captured here belongs to this tab alone.
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // The dot is visible only on the selected tab. INVISIBLE on the others keeps every
                // tab the same height.
                binding.tvIndicator.setVisibility(View.VISIBLE);
                binding.tvIndicatorText.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                binding.tvIndicatorText.setTypeface(null, Typeface.BOLD);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                binding.tvIndicator.setVisibility(View.INVISIBLE);
                binding.tvIndicatorText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                binding.tvIndicatorText.setTypeface(null, Typeface.NORMAL);
            }

            // Scroll progress is ignored, so the style switches at once instead of blending during
            // a swipe.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // position is captured per tab. A tap jumps the pager there, and the navigator then
        // restyles the tabs.
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(position));
        return titleView;
    }
}
