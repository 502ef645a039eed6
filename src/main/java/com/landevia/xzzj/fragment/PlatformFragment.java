/*
 * Shows, for one platform chosen by an integer index, a vertical list of posting steps and a block
 * of reward text. newInstance stores the index in the arguments bundle. onCreateView inflates the
 * layout, looks up the list and reward views, registers with the RxBus event bus, then builds the
 * step list. The index is read back from the arguments, matched against 0 to 4, and the chosen
 * texts go into a PlatformAdapter and the reward TextView. The remaining lifecycle overrides pass
 * each event to FragmentTrackHelper after the superclass call.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.FragmentTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PlatformAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlatformFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView rewardText;

    /**
     * Stays 0 when no arguments were set, so such a fragment falls back to the first platform's
     * texts.
     */
    int platformIndex;

    PlatformAdapter adapter;

    /**
     * Shared list handed to the adapter; it is cleared before each fill so a repeated load does
     * not append a second copy of the steps.
     */
    List<String> steps = new ArrayList<>();

    /**
     * Use this instead of the constructor so the index travels in the arguments bundle and
     * survives fragment recreation; for example, newInstance(2) yields the third platform's texts.
     */
    public static PlatformFragment newInstance(int platformIndex) {
        PlatformFragment fragment = new PlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", platformIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires initViews to have run first, since it writes to both views. A new adapter is
     * created on every call.
     */
    private void loadSteps() {
        if (getArguments() != null) {
            platformIndex = getArguments().getInt("index");
        }
        adapter = new PlatformAdapter(getActivity());
        steps.clear();
        // Each branch adds exactly two steps and sets the reward text. An index outside 0 to 4
        // matches no branch, so the adapter never has items set and the reward view keeps whatever
        // text the layout gives it.
        if (platformIndex == 0) {
            steps.add("步骤一:抖音制作一段含有" + getString(R.string.app_name) + "使用教程或" + getString(R.string.app_name) + "详细介绍的视频，视频时长30秒以上。");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            rewardText.setText("1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 500 个点赞，就送永久无限次会员;");
        } else if (platformIndex == 1) {
            steps.add("步骤一:小红书发文，配图3张以上（其中放一张" + getString(R.string.app_name) + "小程序截图+推荐内容30字以上，推荐内容需含" + getString(R.string.app_name) + "字样。");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            rewardText.setText("1.发文即送 3 天无限次数会员;\n2.每获得 1个点赞，额外增加 1天\n3.累积 200 个点赞，就送永久无限次会员;");
        } else if (platformIndex == 2) {
            steps.add("步骤一:哔哩哔哩制作一段含有" + getString(R.string.app_name) + "使用教程或" + getString(R.string.app_name) + "详细介绍的视频，视频时长30秒以上。");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            rewardText.setText("1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 500 个点赞，就送永久无限次会员;");
        } else if (platformIndex == 3) {
            steps.add("步骤一：微博制作一段含有" + getString(R.string.app_name) + "使用教程或" + getString(R.string.app_name) + "详细介绍的视频，视频时长30秒以上。");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            rewardText.setText("1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 200 个点赞，就送永久无限次会员;");
        } else if (platformIndex == 4) {
            steps.add("步骤一：发布一篇有关于" + getString(R.string.app_name) + "使用教程的内容（图文教程3张以上，视频30秒以上");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            rewardText.setText("1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 200 个点赞，就送永久无限次会员;");
        }
        // The layout manager and adapter are attached after the branches, so the list is wired up
        // even when no branch matched.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.m_platform_rv);
        rewardText = view.findViewById(R.id.m_reward_tv);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_platform, null);
        // Views must be bound before loadSteps runs, because it dereferences both of them.
        initViews(root);
        RxBus.get().register(this);
        loadSteps();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking override calls super first, then reports the same event and arguments to
        // the helper.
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
