/*
 * Shows a title bar over a container that hosts AiDrawImageToTextFragment, which holds the
 * screen's actual content. initView sets up the status bar and the back button. It then puts the
 * fragment into content_fl under a fixed tag, reusing a fragment already registered under that
 * tag.
 */
package com.landevia.xzzj.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.fragment.AiDrawImageToTextFragment;

public class AIDrawImageToTextActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView titleText;
    private AiDrawImageToTextFragment fragment;

    private void initViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleText = findViewById(R.id.m_title_tv);
    }


    @Override
    protected void initView() {
        initViews();

        // The status bar is bound to rootLayout with dark status and navigation icons.
        ImmersionBar.with(this).statusBarView(rootLayout)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .keyboardMode(16)
                .init();

        View backView = findViewById(R.id.m_back_iv);
        // The back view is null-checked before a click handler is attached to it.
        if (backView != null) {
            backView.setOnClickListener(v -> {
                finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
            });
        }
        titleText.setText("图生文");



        String fragmentTag = "AIDrawImageToTextActivity";
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If the fragment manager already holds a fragment under this tag, for example one it
        // restored, that instance is reused rather than a second one being created. replace with
        // the same tag keeps at most one in content_fl.
        fragment = (AiDrawImageToTextFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = new AiDrawImageToTextFragment();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_fl, fragment, fragmentTag);
        fragmentTransaction.commit();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity's reference to the fragment is dropped once the activity is destroyed.
        fragment = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_to_text;
    }

}
