/*
 * Builds the tab titles for a MagicIndicator navigator over the inherited ViewPager, one
 * custom-layout view per entry in the inherited titles list. Each title view restyles itself when
 * selection changes: the selected tab shows its image and uses theme color, size 16 and bold text,
 * while the others hide the image and use the title color, size 15 and normal text. Tapping a
 * title switches the pager to that index and reports the click to the Gravity Engine tracker. No
 * separate indicator is drawn.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class IdCardIndicatorAdapter extends AbstractTitleAdapter {
    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
// load custom layout
        commonPagerTitleView.setContentView(R.layout.layout_portraitl_id_cards_indicator);
        final TextView titleText = commonPagerTitleView.findViewById(R.id.home_indicator_text);

        final ImageView ima = commonPagerTitleView.findViewById(R.id.home_indicator_ima);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                ima.setVisibility(View.VISIBLE);
                titleText.setTextColor(ContextCompat.getColor(context,R.color.theme_color));
                titleText.setTextSize(16);
                // The text is rewrapped in a new SpannableString each time so the bold span covers
                // its whole current length; the deselect path replaces it with a normal-style span
                // the same way.
                SpannableString msp = new SpannableString(titleText.getText().toString());
                msp.setSpan(new StyleSpan(Typeface.BOLD), 0, msp.length(),0);
                titleText.setText(msp);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                ima.setVisibility(View.GONE);
                titleText.setTextColor(ContextCompat.getColor(context,R.color.title_color));
                titleText.setTextSize(15);
                SpannableString msp = new SpannableString(titleText.getText().toString());
                msp.setSpan(new StyleSpan(Typeface.NORMAL), 0, msp.length(),0);
                titleText.setText(msp);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {


            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the index captured when this view was built, so each title opens its own
                // page.
                viewPager.setCurrentItem(index);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        // titles must hold an entry for every index the navigator asks for.
        titleText.setText(titles.get(index));
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
