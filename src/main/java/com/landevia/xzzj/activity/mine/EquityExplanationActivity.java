/*
 * Shows a static explanation screen with a title bar, using view binding through BaseVBActivity.
 * start2 opens it from any activity, and the back button closes it and records the click for
 * tracking.
 */
package com.landevia.xzzj.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.binding.EquityExplanationBinding;

public class EquityExplanationActivity extends BaseVBActivity<EquityExplanationBinding> {

    private void onBackClicked(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the screen with a plain Intent and no extras, because initView needs no input data.
     */
    public static void start2(Activity activity) {
        Intent intent = new Intent(activity, EquityExplanationActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected void initView() {
        // The immersion bar is applied against the common title's root view, so the status bar
        // styling lines up with that title.
        applyImmersionBarWithView(getBinding().commonTitle.getRoot());
        getBinding().commonTitle.backButton.setOnClickListener(v -> onBackClicked(v));
        getBinding().commonTitle.titleText.setText("权益调整说明");
    }
}
