/*
 * Shows a fixed page with a title header and a back button, and colours the status bar against the
 * root layout. getLayoutId names the layout for the base class. initView looks up views from the
 * window's decor view and sets the title, and the back click both closes the page and reports the
 * click for tracking.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class PublicityActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private View backView;
    private TextView titleView;

    private void onViewClicked(View view) {
        if (view.getId()==R.id.m_back_iv){
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publicity;
    }

    @Override
    protected void initView() {
        View view=getWindow().getDecorView();
        rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        titleView = (TextView) view.findViewById(R.id.m_title_tv);
        backView =  view.findViewById(R.id.m_back_iv);

        backView.setOnClickListener(view1 -> {
            onViewClicked(view1);
            GravityEngineAutoTrackHelper.trackViewOnClick(view1);
        });

        Utils.setStatusBar(PublicityActivity.this, rootLayout);
        titleView.setText("算法备案公示");
    }
}
