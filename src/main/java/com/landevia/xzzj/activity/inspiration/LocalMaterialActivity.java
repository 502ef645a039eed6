/*
 * Shows a material library screen with one MaterialFragment in a ViewPager under a
 * SlidingTabLayout, plus a back button. The activity forwards its pause, resume and destroy events
 * to GSYVideoManager, and lets the back key leave fullscreen video playback before it closes the
 * screen.
 */
package com.landevia.xzzj.activity.inspiration;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.fragment.MaterialFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

/**
 * 本地素材界面
 */
public class LocalMaterialActivity extends BaseActivity {

    private LinearLayout titleLayout;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * One title for the one fragment added in initView; SlidingTabLayout expects the title count
     * to match the pages.
     */
    private final String[] titles = new String[] { "素材库" };
    private PagerAdapter pagerAdapter;
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, LocalMaterialActivity.class);
        context.startActivity(intent);
    }

    /**
     * Views are looked up from the decor view. The back button is found through the activity's own
     * findViewById, which searches the same hierarchy.
     */
    private void bindViews(View window) {
        titleLayout = window.findViewById(R.id.title_layout);
        tabLayout = window.findViewById(R.id.m_slide_tab);
        viewPager = window.findViewById(R.id.viewpager);

        View backButton = findViewById(R.id.m_back_iv);
        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    private void onBackClick(View v) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {
        // bindViews must run before applyImmersionBarWithView, which needs titleLayout to be set.
        bindViews(getWindow().getDecorView());
        applyImmersionBarWithView(titleLayout);
        fragments.add(MaterialFragment.newInstance(1));
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // With a single page this limit has no visible effect; it matters only if more fragments
        // are added.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_material;
    }

    @Override
    public void onBackPressed() {
        // 全屏播放时先退出全屏
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player so none keeps playing or holding resources after the screen is
        // gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is not in the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the playback that onPause paused.
        GSYVideoManager.onResume();
    }
}
