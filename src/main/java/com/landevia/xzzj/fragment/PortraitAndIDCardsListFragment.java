/*
 * Shows one group of portrait or ID-photo templates as a two-column grid and opens
 * AiPortraitCreateActivity for the tapped item. newInstance stores the items and the type in the
 * arguments. onCreateView finds the RecyclerView, then initData reads both back and picks the item
 * layout by type. Both click handlers send the tapped bean under "key" and the type under "key2",
 * so the creation screen gets the same type this page was built with.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AiPortraitCreateActivity;
import com.landevia.xzzj.adapter.PortraitAndIDCardsAdapter;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsBean;

import java.io.Serializable;
import java.util.List;

public class PortraitAndIDCardsListFragment extends BaseFragment {
    int type;
    private RecyclerView recyclerView;
    private PortraitAndIDCardsAdapter adapter;

    private void onIdCardItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads through the field this.adapter, not the parameter of the same name, using the
        // position straight from the click.
        PortraitAndIDCardsBean portraitBean = this.adapter.getItem(position);//获取当前item bean
        Intent intent = new Intent();
        intent.setClass(requireContext(), AiPortraitCreateActivity.class);
        intent.putExtra("key", portraitBean);
        intent.putExtra("key2", type);
        startActivity(intent);
    }

    private void setupIdCardList(List<PortraitAndIDCardsBean> list) {
        // The ID-card item layout is the only difference from setupPortraitList; the adapter also
        // receives the type.
        adapter = new PortraitAndIDCardsAdapter(R.layout.item_id_card_case,type);
        adapter.setNewData(list);
        adapter.setOnItemClickListener((adapter1, view, position) -> onIdCardItemClick(adapter1, view, position));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }

    private void onPortraitItemClick(BaseQuickAdapter adapter, View view, int position) {
        PortraitAndIDCardsBean portraitBean = this.adapter.getItem(position);//获取当前item bean
        Intent intent = new Intent();
        intent.setClass(requireContext(), AiPortraitCreateActivity.class);
        intent.putExtra("key", portraitBean);
        intent.putExtra("key2", type);
        startActivity(intent);
    }

    private void setupPortraitList(List<PortraitAndIDCardsBean> list) {
        adapter = new PortraitAndIDCardsAdapter(R.layout.item_ai_portrait_case,type);
        adapter.setNewData(list);
        adapter.setOnItemClickListener((adapter1, view, position) -> onPortraitItemClick(adapter1, view, position));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }

    private void initData() {
        if (getArguments()!=null){
            // Unchecked cast of the list stored by newInstance; a missing list leaves the grid
            // with no adapter.
            List<PortraitAndIDCardsBean> list= (List<PortraitAndIDCardsBean>) getArguments().getSerializable("key");
            type = getArguments().getInt("key2");
            if (list!=null){
                // A type other than the two constants also leaves the grid with no adapter.
                if (type==PortraitAndIDCardsFragment.TYPE_PORTRAIT) {
                    setupPortraitList(list);
                } else if (type==PortraitAndIDCardsFragment.TYPE_ID_CARDS) {
                    setupIdCardList(list);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_rv, null);
        // Must be found before initData, which sets the adapter and layout manager on it.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        RxBus.get().register(this);
        initData();
        return rootView;
    }

    public static PortraitAndIDCardsListFragment newInstance(List<PortraitAndIDCardsBean> list,int type) {
        Bundle args = new Bundle();
        // The cast requires the caller's list to be Serializable, such as an ArrayList, or it
        // throws here.
        args.putSerializable("key", (Serializable) list);
        args.putInt("key2",type);
        PortraitAndIDCardsListFragment fragment = new PortraitAndIDCardsListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
