/*
 * Shows the user's work list screen: initView styles the bar around the title view, sets the
 * title, wires the back button to close the screen and report the click, then adds a
 * WorkFragmentV3 into the my_work_layout container.
 */
package com.landevia.xzzj.activity.inspiration;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.fragment.WorkFragmentV3;
import com.landevia.xzzj.binding.ActivityViewBinding;

/**
 * 我的作品列表
 */
public class MyWorkListActivity extends BaseVBActivity<ActivityViewBinding> {

    @Override
    protected void initView() {
        applyImmersionBarWithView(getWindow().getDecorView().findViewById(R.id.work_title));
        setMarqueeTitle("作品");
        getWindow().getDecorView().findViewById(R.id.m_back_iv).setOnClickListener(view -> {
            // finish only schedules the close, so the click report on the next line still runs.
            finish();
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        });

        getSupportFragmentManager().beginTransaction()
                .add(R.id.my_work_layout, new WorkFragmentV3()).commit();
    }
}
