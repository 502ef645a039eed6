/*
 * Shows a paged list of usage records of one type, taken from the ARG_TYPE argument and sent as
 * the flag field. onCreateView registers the fragment with RxBus and builds the views, and the
 * auto refresh at the end of setup drives the first load through onRefresh. Refresh and load-more
 * both call loadRecords with a page number, while pageNum tracks the last page asked for, with a
 * page size of 20. A first page replaces the adapter's list, a later page is appended, and a later
 * response without records ends paging.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.UseHistoryActivity;
import com.landevia.xzzj.adapter.RecordAdapter;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizPath;
import com.landevia.xzzj.network.bean.Record;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.landevia.xzzj.network.bean.UseHistoryRsp;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpendRecordsFragment extends BaseFragment {

    private static final String ARG_TYPE_KEY = "ARG_TYPE";
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private RecordAdapter adapter;
    /**
     * Last page requested: onLoadMore raises it, refresh resets it to 1 and failures can step it
     * back.
     */
    int pageNum = 1;
    List<Record> records = new ArrayList<>();

    /**
     * Record type sent as flag and given to the adapter; stays empty when no argument is set.
     */
    private String flag = "";

    /**
     * The page is passed in rather than read from pageNum, so the callbacks know which request
     * they answer even if pageNum changes while it is in flight.
     */
    private void loadRecords(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", "20");
        map.put("userid", UserManager.getInstance().userId);
        map.put("flag", flag);
        RightsInterestsRequestV2.http(requireActivity(), BizPath.RIGHTS.getPath(), "10093", map, new FailableCallback() {
            @Override
            public void onFailed(String message) {
                // Both finish calls are made because the failure may belong to either a refresh or
                // a load-more.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Steps back only when no later action has moved pageNum. For example, a failed
                // page 3 with pageNum still 3 sets it to 2, but if a refresh has since reset
                // pageNum to 1 it is left alone.
                if (page > 1 && pageNum == page) {
                    pageNum = page - 1;
                }
            }

            @Override
            public void onSuccess(String response) {
                UseHistoryRsp use = GsonUtils.jsonToBean(response, UseHistoryRsp.class);
                if (use == null || use.getData() == null || use.getData().getRecords() == null) {
                    // Missing records on the first page count as a failed refresh. On a later page
                    // they are taken as the end of the data, and pageNum keeps the page that
                    // returned nothing.
                    if (page <= 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    return;
                }
                // Later pages are appended to the adapter, while page 1 replaces its list and so
                // drops what an earlier load showed.
                if (page > 1) {
                    adapter.addData(use.getData().getRecords());
                    refreshLayout.finishLoadMore();
                } else {
                    adapter.setList(use.getData().getRecords());
                    refreshLayout.finishRefresh(true);
                }

            }
        });
    }

    public static ExpendRecordsFragment newInstance(String type) {
        ExpendRecordsFragment pageFragment = new ExpendRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE_KEY, type);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    private void initView(View view) {
        if (getArguments() != null) {
            flag = getArguments().getString(ARG_TYPE_KEY, "");
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        adapter = new RecordAdapter();
        adapter.setType(flag);
        // Starts from the empty records list, so the empty view shows until the first response
        // arrives.
        adapter.setList(records);
        recyclerView.setAdapter(adapter);
        adapter.setUseEmpty(true);
        adapter.setEmptyView(LayoutInflater.from(requireActivity()).inflate(R.layout.item_empty_movie, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        refreshLayout.setOnRefreshListener(refreshLayout -> ExpendRecordsFragment.this.onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Fires the refresh listener, which makes the first request.
        refreshLayout.autoRefresh();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is incremented before the request and is rolled back in onFailed, so a
        // failed page is requested again on the next load-more.
        pageNum = pageNum + 1;
        loadRecords(pageNum);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // When the host is UseHistoryActivity, a refresh also calls its loadUserRights(false)
        // before reloading page 1.
        if (requireActivity() instanceof UseHistoryActivity) {
            ((UseHistoryActivity) requireActivity()).loadUserRights(false);
        }
        pageNum = 1;
        loadRecords(1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expend_records, null);
        // Registration with RxBus happens each time the view is created.
        RxBus.get().register(this);
        initView(view);
        return view;
    }
}
