/*
 * Shows a "contact us" screen whose phone text comes from GrayControl's contact number. initView
 * binds the views from the decor view, styles the status bar and fills in the texts. The only
 * click handled is the back button, which finishes the screen and records the click for tracking.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.Utils;

public class ContactActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView phoneView;
    private TextView titleView;
    private View backButton;

    /**
     * Only the back button id is handled here. Any other id passed in does nothing.
     */
    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();

                break;
        }
    }

    private void onBackClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("联系我们");
        // The number is read once, when the view is set up, so it is not refreshed while the
        // screen stays open.
        phoneView.setText(GrayControl.getInstance().getContactNumber());
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        phoneView = view.findViewById(R.id.m_phone_tv);
        titleView = view.findViewById(R.id.m_title_tv);
        backButton = view.findViewById(R.id.m_back_iv);
        backButton.setOnClickListener(this::onBackClicked);
    }
}
