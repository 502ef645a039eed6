/*
 * Confirmation screen opened after feedback is sent successfully. It shows the complaint title,
 * and its back button only closes it.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class FeedBackResActivity extends BaseActivity {

    private LinearLayout rootLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_res;
    }

    @Override
    protected void initView() {
        // rootLl must be looked up before setStatusBar uses it.
        initRootView(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLl);
        setTitleAndView("我要投诉");

        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackClick(v));
    }

    private void initRootView(View parent) {

        rootLl = parent.findViewById(R.id.m_root_ll);
    }

    private void onBackClick(View v) {
        finish();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
