/*
 * Tools tab fragment with no content of its own in this class. Each override calls the superclass
 * and then forwards the lifecycle or visibility change to FragmentTrackHelper.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.gravity.android.aop.FragmentTrackHelper;

public class ToolsFragment extends Fragment {

    /**
     * Visibility is reported both from this hint and from onHiddenChanged, so pager-style
     * switching and show/hide switching are each tracked.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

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
}
