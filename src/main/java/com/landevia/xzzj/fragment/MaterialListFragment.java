/*
 * Shows a paged, pull-to-refresh list of materials for one category id taken from the arguments,
 * with single selection and an apply button. onCreateView finds the views and wires the apply
 * click. initList then installs the refresh and load-more listeners, the adapter and the item
 * spacing, and starts the first load of page 1. loadMaterials fetches the current page from
 * MaterialRepository, and the page counter is shared between the listeners and the callback. Apply
 * returns the adapter's selected material as RESULT_OK to a hosting LocalMaterialActivity and
 * finishes it.
 */
package com.landevia.xzzj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.LocalMaterialActivity;
import com.landevia.xzzj.adapter.MaterialListRVAdapter2;
import com.landevia.xzzj.network.bean.MaterialBean;
import com.landevia.xzzj.network.interfaces.OnDataListener;
import com.landevia.xzzj.data.MaterialRepository;
import com.landevia.xzzj.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MaterialListFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String typeId;

    /**
     * 1-based page sent with each request: refresh resets it to 1, load-more increments it before
     * fetching, and a failed load-more rolls it back.
     */
    int page = 1;
    private LinearLayoutManager layoutManager;
    MaterialListRVAdapter2 adapter;

    /**
     * Every callback path ends the refresh indicator and closes load-more, either normally or as
     * no-more-data.
     */
    private void loadMaterials() {

        MaterialRepository.getInstance().fetchMaterials(requireActivity(), typeId, page, new OnDataListener<List<MaterialBean>>() {
            @Override
            public void onError(String msg) {
                showError(msg);
                // Undoes the load-more increment so the next attempt asks for the same page; for
                // example, a failed load of page 3 returns page to 2. Page 1 never drops to 0.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(List<MaterialBean> data) {
                // On null or empty data the refresh finishes, load-more is marked as having no more
                // data, and page stays at its incremented value.
                if (data == null || data.isEmpty()) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    AppLogger.logError("data is null or isEmpty");
                    return;
                }

                // Passes only the rows of the page just fetched.
                adapter.setData(data);

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // Fewer than 10 rows is treated as the last page: 7 rows on page 3 disables
                // load-more until a refresh turns it back on.
                if (data.size() < 10) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }


    private void initList() {
        Bundle v = getArguments();
        if (v != null) {
            // Reads the same "key" that newInstance writes; without arguments, typeId stays null
            // and is sent as null.
            typeId = v.getString("key");
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Order matters here: reset the page, clear the data, and re-enable load-more,
                // which a short page or no-more-data may have turned off, before fetching page 1.
                page = 1;
                materials.clear();
                adapter.clearData(materials);
                MaterialListFragment.this.refreshLayout.setEnableLoadMore(true);
                loadMaterials();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadMaterials();
            }
        });
        // materials is declared further down, but field initializers run at construction, so the
        // list already exists here.
        adapter = new MaterialListRVAdapter2(materials);
        // The lambda's adapter parameter shadows the field, which is why onItemClick uses
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 10dp gap below each item, converted to pixels on every call.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, Utils.dip2px(MaterialListFragment.this.requireContext(), 10.0F));
            }
        });

        loadMaterials();
    }

    private void initViews(View inflate) {
        recyclerView = inflate.findViewById(R.id.recycler_view);
        refreshLayout = inflate.findViewById(R.id.m_refresh_ll);
        // The click first runs onApplyClick and then reports the view click to the tracking
        // helper.
        inflate.findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialListFragment.this.onApplyClick(v);
                 GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    /**
     * Stores typeId under "key", which initList reads back.
     */
    public static MaterialListFragment newInstance(String typeId) {
        MaterialListFragment f = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", typeId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Only marks the position in the adapter; nothing is returned until apply is pressed.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setSelectedPosition(position);
    }

    /**
     * Acts only when the host is a LocalMaterialActivity; any other host gets no result and stays
     * open.
     */
    private void returnResult(MaterialBean bean) {
        Activity activity = getActivity();
        if (activity instanceof LocalMaterialActivity) {
            Intent intent = new Intent();
            intent.putExtra("key", bean);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    protected int selectedPosition = -1;
    protected int lastPosition = -1;
    private List<MaterialBean> materials = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_dubbing_list, null);
        RxBus.get().register(this);
        initViews(inflate);
        // initList runs after initViews because it uses refreshLayout and recyclerView.
        initList();
        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onApplyClick(View view) {
        if (view.getId() == R.id.tv_apply) {
            MaterialBean selectedMaterial = adapter.getSelectedMaterial();
            returnResult(selectedMaterial);
        }
    }
}
