/*
 * Shows a pull-to-refresh, load-more list of consume records filtered by the consume type passed
 * in the "index" argument. initView sets up the refresh layout and adapter and starts the first
 * load. Refresh and load-more both go through loadRecords, which posts request code "1174" with
 * the page, a page size of 10 and the type. A shared page counter and records list tie these
 * together: refresh resets page to 1 and clears records, load-more advances page, and each
 * successful response appends its list to records before the adapter is redrawn.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.BaseVBFragment;
import com.landevia.xzzj.adapter.ConsumeRecordAdapter;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.BaseNetBean1;
import com.landevia.xzzj.network.bean.ConsumeData;
import com.landevia.xzzj.network.bean.ConsumeRecord;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.binding.DurationRecordBinding;
import com.landevia.xzzj.utils.GsonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DurationRecordFragment extends BaseVBFragment<DurationRecordBinding> {
    /**
     * Next page to request, starting at 1; the callbacks read it to tell a refresh response (page
     * 1) from a load-more response (above 1).
     */
    int page = 1;
    /**
     * Sent as consume_type; stays 0 when the fragment has no arguments.
     */
    int index;
    ConsumeRecordAdapter adapter;
    /**
     * Holds every record loaded so far across pages and is handed to the adapter after each
     * success, so a refresh must clear it or page 1 would show twice.
     */
    List<ConsumeRecord> records = new ArrayList<>();
    private void loadRecords() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pageSize", "10");
        map.put("consume_type", String.valueOf(index));
        HttpRequestUtil.httpRequest(requireContext(), "1174", new Gson().toJson(map), new FailableCallback() {
            @Override
            public void onFailed(String message) {
                // Page 1 has no earlier page to return to, so only the load-more branch steps page
                // back.
                if (page == 1) {
                    getBinding().refreshLayout.finishRefresh(false);
                } else {
                    getBinding().refreshLayout.finishLoadMore(false);
                    page--;
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // The error code is ignored, so both kinds of failure end the same way.
                onFailed(message);
            }

            @Override
            public void onSuccess(String response) {
                // A response lacking data or list is handled as a failed load.
                BaseNetBean1<ConsumeData> data = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean1<ConsumeData>>() {
                }.getType());
                List<ConsumeRecord> list = data == null || data.getData() == null ? null : data.getData().getList();
                if (list == null) {
                    // Passing null sends the response through the same finish-and-step-back path
                    // as a network failure.
                    onFailed(null);
                    return;
                }
                // Page 1 (the first load or a refresh) ends the refresh; a later page ends a load-more.
                if (page == 1) {
                    getBinding().refreshLayout.finishRefresh(true);
                } else {
                    getBinding().refreshLayout.finishLoadMore(true);
                }
                // a page shorter than the page size is the last one
                if (list.size() < 10)
                    getBinding().refreshLayout.setEnableLoadMore(false);
                // An empty later page adds nothing and keeps the list visible; only an empty first
                // page shows the no-data layout, and it returns before the adapter is touched.
                if (list.isEmpty()&&page==1) {
                    getBinding().recyclerView.setVisibility(View.GONE);
                    getBinding().noDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                getBinding().recyclerView.setVisibility(View.VISIBLE);
                getBinding().noDataLayout.setVisibility(View.GONE);
                Log.d("handleMessage", "onSuccess: " + list.size());
                // For example, if page 1 returned 10 records and page 2 returned 4, records holds
                // 14 and load-more is off because 4 is below 10.
                records.addAll(list);
                adapter.setRecords(records);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecordList(){

        if (getArguments() != null) {
            index =  getArguments().getInt("index");
        }
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                records.clear();
                // Turns load-more back on after a short page turned it off, so a refresh can reach
                // later pages again.
                refreshLayout.setEnableLoadMore(true);
                loadRecords();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request and stepped back when the load fails, so a
                // failed page is requested again on the next load-more.
                page++;
                loadRecords();
            }
        });
        adapter=new ConsumeRecordAdapter(requireContext());
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.setEmptyView(getBinding().emptyView);
        // The first load runs directly with page 1 rather than through the refresh listener.
        loadRecords();
    }

    /**
     * The index goes into the arguments bundle and is read back in initRecordList as the consume
     * type.
     */
    public static DurationRecordFragment newInstance(int index) {
        DurationRecordFragment pageFragment = new DurationRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    protected void initView() {
        initRecordList();
    }


}
