/*
 * Builds tab titles for a MagicIndicator CommonNavigator, one CommonPagerTitleView per position,
 * using the titles list and viewPager inherited from AbstractTitleAdapter. Selecting a tab shows
 * its marker image and makes its text bold, and deselecting hides the image and sets the text back
 * to normal weight. Tapping a title moves the pager to that position and reports the click to the
 * Gravity engine tracker. getIndicator returns null, so no indicator object is supplied to the
 * navigator.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * @类描述 首页导航adpter
 */
public class IdCardIndicatorAdapter2 extends AbstractTitleAdapter {


    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {

        CommonPagerTitleView view = new CommonPagerTitleView(context);
        view.setContentView(R.layout.layout_id_card_indicator);
        final TextView textView = view.findViewById(R.id.home_indicator_text);
        final ImageView imageView = view.findViewById(R.id.home_indicator_ima);
        view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                imageView.setVisibility(View.VISIBLE);

                // The span is rebuilt from the plain string each time, so any earlier style is
                // dropped before the bold span is laid over the whole text.
                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                textView.setText(spannableString);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                imageView.setVisibility(View.GONE);

                // Same rebuild as onSelected, but with a normal-weight span, so text bolded on
                // selection goes back to plain.
                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                textView.setText(spannableString);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this view was built, so each title always
                // switches to its own page.
                viewPager.setCurrentItem(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        // The text is set after the listener is attached; the listener reads whatever text is
        // current when the selection changes, so this title is what gets restyled.
        textView.setText(titles.get(position));
        return view;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
