/*
 * Shows the example items of one inspiration category as a two-column grid. newInstance stores the
 * category id as the "key" argument. When the view is built, loadData reads that id and posts
 * request "1204" with the channel appid and the id. On success it builds the adapter from the
 * response entry whose cat_id matches. Tapping an item tags it with the category id and opens the
 * video player, while the lifecycle overrides report visibility changes to the tracking helper.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.FragmentTrackHelper;

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tuiwen.VideoPlayActivity;
import com.landevia.xzzj.adapter.InspirationExampleAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.BaseNetListBean2;
import com.landevia.xzzj.network.bean.InspirationExampleBean;
import com.landevia.xzzj.network.bean.InspirationExampleResult;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.landevia.xzzj.utils.AppLogger;

public class InspirationExampleFragment extends Fragment {

    private RecyclerView recyclerView;
    private InspirationExampleAdapter adapter;
    /**
     * Category id read from the arguments in loadData; it stays null when no arguments were set
     * and is still sent as type_id.
     */
    private String typeId;

    /**
     * Stores the id under "key", the same name loadData reads back, so the two must stay in step.
     */
    public static InspirationExampleFragment newInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key",key);
        InspirationExampleFragment fragment = new InspirationExampleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View root) {
        recyclerView = root.findViewById(R.id.inspiration_example_list);
    }

    private void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getString("key");
            AppLogger.log(GsonUtils.beanToJson(typeId));
        }
        Map map = new HashMap<>();
        map.put("appid", AppConfig.getChannelName());
        map.put("type_id",typeId);
        HttpRequestUtil.httpRequest(requireContext(), "1204", GsonUtils.beanToJson(map), new FailableCallback() {
            @Override
            public void onSuccess(String data) {
                // Parses the raw JSON with the full generic wrapper type so that getData returns
                // typed InspirationExampleResult entries.
                BaseNetListBean2<InspirationExampleResult> object = GsonUtils.buildGson()
                        .fromJson(data, new TypeToken<BaseNetListBean2<InspirationExampleResult>>() {
                        }.getType());
                List<InspirationExampleResult> list = object.getData();
                // The response is read as a list of category results; only the entry whose cat_id
                // equals typeId is shown, break keeps the first match, and if none matches no
                // adapter or layout manager is set and the list stays blank.
                for (InspirationExampleResult result : list) {
                    if (result.getCat_id().equals(typeId)){
                        adapter = new InspirationExampleAdapter();
                        adapter.setNewData(result.getList());
                        // The lambda captures the matched result, so each tapped item gets that
                        // category id written onto it before it is logged and handed to
                        // VideoPlayActivity.
                        adapter.setOnItemClickListener(((adaptere, view, position) -> {
                            InspirationExampleBean bean = adapter.getItem(position);
                            bean.setCat_id(result.getCat_id());
                            AppLogger.log(GsonUtils.beanToJson(bean));
                            VideoPlayActivity.start(getContext(),bean);
                        }));
                        recyclerView.setAdapter(adapter);
                        // Two items per row; adapter and layout manager are both set inside the
                        // callback, so the grid gets a layout only after data arrives.
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
                        break;
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout parameters are not resolved
        // against a container.
        View root = inflater.inflate(R.layout.fragment_example_inspiration, null);
        initViews(root);
        RxBus.get().register(this);
        // The request starts as soon as the view is built, before onViewCreated runs.
        loadData();
        onReady();
        return root;
    }

    private void onReady() {

    }

    /**
     * Each of these lifecycle hooks calls the superclass first and then reports the same event to
     * the tracking helper.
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
