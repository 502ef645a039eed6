/*
 * Builds pager tab titles for a MagicIndicator common navigator from the titles and viewPager
 * inherited from AbstractTitleAdapter. Each title inflates layout_temp_sub_indicator. When the
 * navigator reports it selected or deselected, it swaps its text color, its weight and an
 * underline image. A click moves viewPager to that tab, and no separate indicator is supplied.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class SubIndicatorTitleAdapter extends AbstractTitleAdapter {

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returns null, so the only selection marker is the underline image inside each title
        // view.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.layout_temp_sub_indicator);
        final TextView textView = (TextView) commonPagerTitleView
                .findViewById(R.id.home_indicator_text);
          final   ImageView imageView  = (ImageView)commonPagerTitleView
                .findViewById(R.id.home_indicator_ima);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                //设置下划线的显示的隐藏
                imageView.setVisibility(View.GONE);
                //设置字体颜色和粗细
                textView.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                // Rebuilding from the plain string drops the previous span, so this normal-weight
                // span replaces any bold one left by onSelected.
                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(styleSpan, 0,
                        spannableString.length(), 0);
                textView.setText(spannableString);
            }


            @Override
            public void onSelected(int index, int totalCount) {

                //设置下划线的显示的隐藏
                imageView.setVisibility(View.VISIBLE);


                //设置字体颜色和粗细
                textView.setTextColor(Color.parseColor("#2A66FF"));
                // The same rebuild as in onDeselected, but with a bold span over the whole text
                // and a fixed blue color.
                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0,
                        spannableString.length(), 0);
                textView.setText(spannableString);
            }

            // Left empty, so nothing changes while a swipe is in progress; the style switches only
            // on select and deselect.
            @Override
            public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {


            }

            @Override
            public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
            }
        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured here, so each title moves the pager to
                // its own page.
                viewPager.setCurrentItem(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        // The selection callbacks read this text back to restyle it, so it must be set before the
        // view is returned.
        textView.setText(titles.get(position));
        return commonPagerTitleView;
    }
}
