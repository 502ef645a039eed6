/*
 * Task tab screen: it inflates a layout of task rows, sends each row's click to one shared
 * dispatcher that opens a screen or shows a dialog, and hides the VIP row when the user already
 * has VIP status. The VIP row is set when the view is created and again whenever a "refresh" bus
 * event with login state "userinfo" arrives. For that, the fragment stays registered on RxBus from
 * onCreateView until onDestroy. The remaining lifecycle overrides call the superclass first and
 * then report the same event to FragmentTrackHelper.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.gravity.android.aop.FragmentTrackHelper;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.task.EarnCashActivity;
import com.landevia.xzzj.activity.task.MediaActivity;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.Utils;

public class TaskFragment extends Fragment {

    private LinearLayout rootLayout;
    private TextView titleView;
    private ImageView backImage;
    private TextView videoTipView;
    private View shareView;
    private View videoView;
    private View earnView;
    private View followView;
    private View vipView;
    private LinearLayout vipLayout;

    /**
     * Looks up every view once per created layout. It must run before initNavBar, which reads
     * rootLayout, titleView, backImage and vipLayout. vipLayout and vipView come from the same id,
     * so the row that gets hidden is the row that gets clicked.
     */
    private void bindViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.m_root_ll);
        titleView = rootView.findViewById(R.id.m_title_tv);
        backImage = rootView.findViewById(R.id.m_back_iv);
        videoTipView = rootView.findViewById(R.id.m_video_tip_tv);
        vipLayout = rootView.findViewById(R.id.m_vip_ll);

        shareView = rootView.findViewById(R.id.m_share_ll);
        videoView = rootView.findViewById(R.id.m_video_ll);
        earnView = rootView.findViewById(R.id.m_earn_ll);
        followView = rootView.findViewById(R.id.m_follow_ll);
        vipView = rootView.findViewById(R.id.m_vip_ll);

        shareView.setOnClickListener(v -> onShareClick(v));
        videoView.setOnClickListener(v -> onVideoClick(v));
        earnView.setOnClickListener(v -> onEarnClick(v));
        followView.setOnClickListener(v -> onFollowClick(v));
        vipView.setOnClickListener(v -> onVipClick(v));
    }

    /**
     * Each per-row handler routes the click first and only then records it with the click tracker,
     * so any navigation starts before the tracking call.
     */
    private void onShareClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onVideoClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onEarnClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onFollowClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onVipClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Picks the action from the clicked view's id; an id with no case does nothing. A fresh Intent
     * is built on each click but only used by the two activity cases.
     */
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.m_video_ll:
                intent.setClass(getActivity(), MediaActivity.class);
                startActivity(intent);
                break;
            case R.id.m_earn_ll:
                intent.setClass(getActivity(), EarnCashActivity.class);
                startActivity(intent);
                break;

            case R.id.m_follow_ll:
                // Shows an information dialog only; nothing is launched.
                Utils.showTip2(getActivity(), null, "关注微信公众号：示例公众号", "我知道了", 0, R.color.theme_color, null);
                break;

            case R.id.m_vip_ll:
                // requireContext throws IllegalStateException when the fragment has no context.
                Utils.goVipCenter(requireContext(), 0);
                break;

        }

    }

    /**
     * Sets up the header: the status bar is applied to the root layout, the title is fixed and the
     * back arrow is removed from the layout.
     */
    private void initNavBar() {
        Utils.setStatusBar(getActivity(), rootLayout);
        titleView.setText("任务");
        backImage.setVisibility(View.GONE);
        vipState();
    }

    /**
     * The VIP row's visibility is the inverse of ChargeManager's VIP flag; GONE also removes the
     * row's space from the layout.
     */
    private void vipState() {
        boolean isVip = ChargeManager.getInstance().hasVipStatus();
        if (isVip) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_task, null);
        bindViews(rootView);
        // Registered so onRefresh can update the VIP row, which bindViews has already bound.
        RxBus.get().register(this);
        initNavBar();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView; without it the bus would keep delivering
        // refresh events to this instance.
        RxBus.get().unregister(this);
    }

    /**
     * Delivered on the main thread because it changes view visibility; other loginState values are
     * ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(WorkSessionData data) {
        if (data.loginState.equals("userinfo")) {
            vipState();
        }

    }

    /**
     * Hiding or showing a fragment in a transaction does not pause it, so the hidden flag is
     * reported separately.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
