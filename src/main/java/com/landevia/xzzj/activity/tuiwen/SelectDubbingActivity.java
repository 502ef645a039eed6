/*
 * Lets the user choose a dubbing anchor and set its speech speed and volume through AnchorManager.
 * initView requests the anchor types asynchronously and builds the tabs only when they arrive: a
 * favourites tab followed by one AnchorFragment per type, with the saved tab reselected. Both seek
 * bars apply each change to AudioPlayer at once for preview. They save to AnchorManager and post
 * an "anchor" refresh on RxBus only when the touch is released. The back and cancel buttons both
 * simply finish the screen.
 */
package com.landevia.xzzj.activity.tuiwen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.data.AudioPlayer;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.fragment.AnchorFragment;
import com.landevia.xzzj.manager.bean.AnchorTypes;
import com.landevia.xzzj.tts.AnchorManager;

import java.util.ArrayList;
import java.util.List;

public class SelectDubbingActivity extends BaseActivity {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> tabTitles = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private TextView titleTv;
    private LinearLayout rootLayout;
    AnchorTypes anchorTypes;
    SeekBar speedSeekBar;
    TextView speedTv;
    SeekBar volumeSeekBar;
    TextView volumeTv;
    /**
     * The default of 50 is overwritten in initView by the value saved in AnchorManager.
     */
    private int speed = 50;
    private int volume = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dubbing;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectDubbingActivity.class);
        context.startActivity(intent);
    }

    private void bindViews(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        titleTv = (TextView) view.findViewById(R.id.m_title_tv);
        speedSeekBar = (SeekBar) view.findViewById(R.id.sb_speed);
        speedTv = (TextView) view.findViewById(R.id.tv_speed);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.sbAnchorVolume);
        volumeTv = (TextView) view.findViewById(R.id.tvAnchorVolume);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.m_slide_tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // Each listener goes through a handler that calls onViewClicked and then reports the click
        // for tracking.
        view.findViewById(R.id.m_back_iv).setOnClickListener(view1 -> onBackClicked(view1));
        view.findViewById(R.id.cancel_tv).setOnClickListener(view1 -> onCancelClicked(view1));

    }

    @Override
    protected void initView() {

        bindViews(getWindow().getDecorView());
        applyImmersionBarWithView(rootLayout);
        titleTv.setText("主播选择");

        // The tabs and pager are filled only inside this callback, so the pager has no adapter
        // until the anchor types are delivered.
        AnchorManager.instance().getAnchorTypes(new AnchorManager.ILoadListener<AnchorTypes>() {

            @Override
            public void onLoadFinish(AnchorTypes types) {
                SelectDubbingActivity.this.anchorTypes = types;
                setupTabs();
            }
        });

        // The progress is set before the listener is attached, so the initial value is not sent to
        // AudioPlayer or reposted.
        volumeSeekBar.setProgress(AnchorManager.instance().getAnchorVolume());
        volume = AnchorManager.instance().getAnchorVolume();
        volumeTv.setText(""+volumeSeekBar.getProgress());
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volume = progress;
                volumeTv.setText(""+volume);
                // Applied on every change while dragging, so the effect can be heard before the
                // value is saved.
                AudioPlayer.setVolumePercent(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only on release, and the "anchor" refresh lets subscribers pick up the new
                // value.
                AnchorManager.instance().setAnchorVolume(volume);
                RxBus.get().post("refresh", new WorkSessionData("anchor"));
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar,"");

            }
        });

        speedSeekBar.setProgress(AnchorManager.instance().getAnchorSpeed());
        speed = AnchorManager.instance().getAnchorSpeed();
        speedTv.setText(""+ speedSeekBar.getProgress());
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speedTv.setText(""+progress);
                speed = progress;
                AudioPlayer.setPlaybackSpeedPercent(speed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AnchorManager.instance().setAnchorSpeed(speed);
                // Releasing the speed bar also calls setAnchorDisable(true); releasing the volume
                // bar does not.
                AnchorManager.instance().setAnchorDisable(true);
                RxBus.get().post("refresh", new WorkSessionData("anchor"));
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar,"");
            }
        });

    }

    /**
     * cancel
     */
    private void onCancelClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * m_back_iv
     */
    private void onBackClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Titles and fragments are built in separate loops over the same item order, so tab i+1
     * matches type i and tab 0 is favourites ("0"). Three types give four tabs.
     */
    private void setupTabs() {

        fragments.clear();
        tabTitles.add("收藏");
        fragments.add(AnchorFragment.newInstance("0"));
        for (int i = 0; i < anchorTypes.getItems().size(); i++) {
            tabTitles.add(anchorTypes.getItems().get(i).getName());
        }

        for (int i = 0; i < anchorTypes.getItems().size(); i++) {
            fragments.add(AnchorFragment.newInstance(anchorTypes.getItems().get(i).getType()));
        }

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);

        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager,  tabTitles.toArray(new String[0]));

        // The saved position is applied to both the tab strip and the pager so the two stay in
        // step.
        int pos = AnchorManager.instance().getAnchorTabPos();
        tabLayout.setCurrentTab(pos);
        viewPager.setCurrentItem(pos);
    }


    /**
     * Only cancel_tv and m_back_iv close the screen, and any other id does nothing.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if ( i == R.id.cancel_tv || i ==R.id.m_back_iv) {
            finish();
        }
    }


    /**
     * These return the live seek bar values, which can differ from the saved ones while a bar is
     * being dragged.
     */
    public int getVolume() { return volume;}
    public int getSpeed() { return speed;}
}
