/*
 * Shows the drawing works list by placing a new works fragment into the content container when the
 * view is set up.
 */
package com.landevia.xzzj.activity.inspiration;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.fragment.DrawWorksFragment;

public class DrawWorkListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_work_list;
    }

    @Override
    protected void initView() {
        DrawWorksFragment fragment = new DrawWorksFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_fl, fragment).commit();
    }
}
