/*
 * Shows online background-music categories as swipeable tabs. onCreateView binds the views and
 * calls loadData, which reads the "type" argument, shows the loading layout and runs queryMusic on
 * a CappedThreadPool worker. The BizBgMusic listener stores the category list and sends message 0
 * or 1 to the handler, which builds the pager adapter and tab strip or shows the failure tip. A
 * static url-to-TextView map lets other classes look up views. onDestroyView clears that map,
 * drops pending handler messages and clears the cache-manager listeners.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.FragmentTrackHelper;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.BizBgMusic;
import com.landevia.xzzj.network.bean.BgMusicItems;
import com.landevia.xzzj.download.DataCacheManager;
import com.landevia.xzzj.data.CappedThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineMusicFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    private int currentPosition = 0;
    private TextView failTipView;
    /**
     * Static, so every instance shares one map keyed by url; it is created on first registration
     * and nulled in onDestroyView.
     */
    public static Map<String, TextView> textViewMap;
    SlidingTabLayout tabLayout;
    LinearLayout loadingLayout;
    List<BgMusicItems> musicItems;
    /**
     * Taken from the "type" argument and defaulting to 0; the value 1 switches the tabs to
     * OnlineTabScrollFragment.
     */
    int musicType;

    BizBgMusic bizBgMusic;
    MediaPlayer mediaPlayer;

    /**
     * Creates the BizBgMusic client only once per fragment. The null checks on handler skip
     * results that arrive after onDestroyView has nulled it.
     */
    private void queryMusic(){
        if (bizBgMusic == null){
            bizBgMusic = new BizBgMusic();
        }
        bizBgMusic.queryOnlineBgm(false, new BizBgMusic.BizBgMusicListener() {
            @Override
            public void onBizBgMusicSuccess(ArrayList<BgMusicItems> musicItems) {
                // The list is stored before message 0 is sent because the handler and the adapter
                // read it from this field.
                OnlineMusicFragment.this.musicItems = musicItems;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onBizBgMusicFailed() {

                if (handler != null){
                    handler.sendEmptyMessage(1);
                }
            }
        }, getContext());
    }

    // Message 0: music list loaded, message 1: loading failed
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingLayout.setVisibility(View.GONE);
                    failTipView.setVisibility(View.GONE);
                    // With this behavior only the visible tab fragment is resumed; the other tab
                    // fragments stop at STARTED.
                    pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    viewPager.setCurrentItem(0);
                    // A limit equal to the category count keeps every tab's fragment alive once
                    // built; with 6 categories, no page is torn down while swiping. For an empty
                    // list ViewPager raises 0 to its minimum of 1.
                    viewPager.setOffscreenPageLimit(musicItems.size());
                    break;
                case 1:
                    loadingLayout.setVisibility(View.GONE);
                    failTipView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * The musicType is stored under "type", which is the key loadData reads back.
     */
    public static OnlineMusicFragment newInstance(int musicType) {
        OnlineMusicFragment myFragment = new OnlineMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", musicType);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * A later call with the same url replaces the earlier TextView.
     */
    public static void registerTextView(String url, TextView textView) {
        if (textViewMap == null) {
            textViewMap = new HashMap<>();
        }
        textViewMap.put(url, textView);
    }

    /**
     * Returns null both when no view has been registered yet and when the url is unknown.
     */
    public static TextView getTextView(String url) {
        if (textViewMap != null) {
            return textViewMap.get(url);
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are only reported to the tracking helper; no other action follows.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_online_music, null);
        failTipView = inflate.findViewById(R.id.fail_tip);
        viewPager = inflate.findViewById(R.id.vp);
        viewPager.addOnPageChangeListener(this);
        tabLayout = inflate.findViewById(R.id.tl_1);
        loadingLayout = inflate.findViewById(R.id.loading_layout);
        // Must run after loadingLayout is bound, because loadData sets its visibility at once.
        loadData();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a player that onPageSelected did not release, such as one that was paused.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // Clearing the static map also affects any other live instance of this fragment.
        if (textViewMap != null) {
            textViewMap.clear();
            textViewMap = null;
        }
        // Pending messages are removed before the field is nulled so that no queued message
        // reaches views that are gone.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Drops the download callbacks that were registered with the cache manager.
        DataCacheManager.getInstance().clearListeners();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Only a playing player is stopped and released on a tab change; a paused one stays until
        // onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads the outer musicItems and musicType, so it must only be built after message 0 has set
     * the list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public MyPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return musicItems.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Any type other than 1, including the default 0, gets the plain OnlineTabFragment.
            if (musicType == 1) {
                return OnlineTabScrollFragment.newInstance(musicItems.get(position), musicType);
            } else {
                return OnlineTabFragment.newInstance(musicItems.get(position), musicType);
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip uses each category's typename as its label.
            return musicItems.get(position).typename;
        }
    }

    /**
     * Without arguments musicType stays at 0. The query runs on a worker thread, and the handler
     * makes the later view changes.
     */
    void loadData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            musicType = bundle.getInt("type", 0);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        CappedThreadPool.getInstance().execute(() -> {
            queryMusic();
        });
    }

    /**
     * This and the overrides below only forward lifecycle and visibility events to
     * FragmentTrackHelper after the superclass call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
