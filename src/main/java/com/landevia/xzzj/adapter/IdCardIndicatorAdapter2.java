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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2;

/**
 * @类描述 首页导航adpter
 */
public class IdCardIndicatorAdapter2 extends AbstractTitleAdapter {


    @Override
    public u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 getTitleView(Context context, final int position) {

        // Each tab is built from R.layout.layout_id_card_indicator; the text view gets its title
        // from titles at the end of this method, so the listener below restyles whatever title is
        // set.
        CommonPagerTitleView view = new CommonPagerTitleView(context);
        view.setContentView(R.layout.layout_id_card_indicator);
        final TextView textView = view.findViewById(R.id.home_indicator_text);
        final ImageView imageView = view.findViewById(R.id.home_indicator_ima);
        view.setOnPagerTitleChangeListener(new CommonPagerTitleView.u5a61u9509u7aa6_2() {
            @Override
            public void 溌錌婳儷藔堫滷鯺钠繰霐冔(int index, int totalCount) {
                imageView.setVisibility(View.VISIBLE);

                // The text is rebuilt as a plain string before styling, so any earlier span is
                // dropped and only the bold span applies while the tab is selected.
                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                textView.setText(spannableString);
            }

            @Override
            public void 婡锉窦(int index, int totalCount) {
                // When deselected the image hides and the text is restyled as normal weight; the
                // two callbacks must stay symmetric or a tab keeps the selected look.
                imageView.setVisibility(View.GONE);

                SpannableString spannableString = new SpannableString(textView.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                textView.setText(spannableString);
            }

            // The scroll progress callbacks are left empty, so the style switches at once rather
            // than fading during a swipe.
            @Override
            public void 棞佹掰檅嬚挋戸澀景鑯琿(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void 鼾觛项塘灅荩钭蘸烞愯堣(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        // Tapping a tab moves viewPager to this tab's position, then reports the click with an
        // empty label.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        // position must lie within titles, otherwise get throws.
        textView.setText(titles.get(position));
        return view;
    }

    /**
     * No indicator line is drawn under the tabs; this adapter always returns null.
     */
    @Override
    public u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 getIndicator(Context context) {
        return null;
    }
}
