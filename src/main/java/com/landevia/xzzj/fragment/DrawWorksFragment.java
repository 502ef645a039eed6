/*
 * Shows the user's generated works in a two-column grid, loading them page by page from a paged
 * API and feeding each page into a list the adapter displays. A pull-to-refresh asks for page 1
 * again and replaces the list, and a load-more asks for the next page and appends to it. The
 * fields pageNum and isRefresh are shared by the request, its callbacks and the display code. They
 * record which page is wanted and whether the result replaces or extends the list. Tapping a
 * finished work opens its result screen, and tapping a failed one shows the failure message.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.landevia.xzzj.BaseVBFragment;
import com.landevia.xzzj.activity.inspiration.DrawWorksResultActivity;
import com.landevia.xzzj.adapter.DrawWorksAdapter;
import com.landevia.xzzj.network.BizPath;
import com.landevia.xzzj.network.bean.DrawWorksResultBean;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.landevia.xzzj.binding.FragmentDrawWorksBinding;
import com.landevia.xzzj.data.ListFilter;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.callback.FailableCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;

import io.reactivex.rxjava3.disposables.Disposable;

public class DrawWorksFragment extends BaseVBFragment<FragmentDrawWorksBinding> {

    /**
     * Sent as pagesize and also used to detect the last page: a reply with fewer rows than this
     * ends load-more.
     */
    private static final int PAGE_SIZE = 10;

    private Disposable disposable;
    private DrawWorksAdapter adapter;
    /**
     * Backing list shown by the adapter, filled or replaced on refresh.
     */
    private List<DrawWorksResultBean.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1; it is raised by load-more and reset by
     * refresh.
     */
    private int pageNum = 1;
    private int position = 0;
    /**
     * Set at the start of each request so the reply knows whether to replace or append, and which
     * refresh indicator to stop.
     */
    private boolean isRefresh = true;
    private boolean isActive = false;


    @Override
    protected void initView() {
        initViews();
    }

    /**
     * Listeners are registered before the list and title bar are built.
     */
    protected void initViews() {
        setupSmartRefresh();
        initListeners();
        initRecyclerView();
        initTitleBar();
    }

    private void setupSmartRefresh() {
        getBinding().refreshLayout.autoRefresh();
    }

    private void initTitleBar() {
        initImmersionBarWithView(getBinding().aiVideoTitle);
        getBinding().includeTitle.titleText.setText("AI证件照");
        getBinding().includeTitle.backButton.setOnClickListener(this::onBackClick);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showResult(DrawWorksResultBean resultBean) {
        // Assumes a successful reply always carries a data object with a list.
        List<DrawWorksResultBean.DataBean.ListBean> dataList = resultBean.getData().getList();
        if (isRefresh) {
            // Only a refresh passes the page through ListFilter before replacing items; a
            // load-more page goes to the adapter as received.
            List<DrawWorksResultBean.DataBean.ListBean> filteredList = ListFilter.INSTANCE.filter(dataList, ListFilter.INSTANCE.getFilter());
            items.clear();
            items.addAll(filteredList);
            adapter.setNewData(items);
        } else {
            adapter.addData(dataList);
        }
        // The empty-state view is shown whenever the backing list has no rows after this update.
        if(items.isEmpty()){
            getBinding().emptyWork.container.setVisibility(View.VISIBLE);
        }else {
            getBinding().emptyWork.container.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
        // A page shorter than PAGE_SIZE means there is nothing more to load
        if (dataList.size() < PAGE_SIZE) {
            if (getBinding().refreshLayout != null) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Handles a tap on a child view of a row and chooses what to do from the task status string.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        DrawWorksResultBean.DataBean.ListBean item = DrawWorksFragment.this.items.get(position);
        AppLogger.log(GsonUtils.beanToJson(item));
        // SUCCEEDED opens the result screen with the task name, output key and optional ctag;
        // FAILED shows the server message or a generic toast; any other status counts as still
        // processing.
        if (item.getTaskstatus().equals("SUCCEEDED")) {
            Intent intent = new Intent(requireActivity(), DrawWorksResultActivity.class);
            intent.putExtra("taskName", item.getTaskname());
            // ctag is added to the intent only when it is not empty, so the result screen may find
            // it absent.
            if (StringUtil.isNotEmpty(item.getCtag())) {
                intent.putExtra("ctag", item.getCtag());
            }
            intent.putExtra("key", item.getOssoutputurl());
            startActivity(intent);
        } else if (item.getTaskstatus().equals("FAILED")) {
            if (!TextUtils.isEmpty(item.getMessage())) {
                MessageDialog.show("失败原因", item.getMessage(), "知道了");
            } else {
                showToast("任务失败");
            }
        } else {
            showToast("任务处理中");
        }

    }

    private void initRecyclerView() {
        adapter = new DrawWorksAdapter();
        getBinding().worksList.setAdapter(this.adapter);
        getBinding().worksList.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        this.adapter.setNewData(this.items);
        if(items.isEmpty()){
            getBinding().emptyWork.container.setVisibility(View.VISIBLE);
        }else {
            getBinding().emptyWork.container.setVisibility(View.GONE);
        }
        // A tap on the whole row only stores its position and warns when the task is neither
        // SUCCEEDED nor FAILED; opening results happens through the child-click listener below.
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DrawWorksFragment.this.position = position;
                DrawWorksResultBean.DataBean.ListBean item = (DrawWorksResultBean.DataBean.ListBean) DrawWorksFragment.this.adapter.getItem(position);
                if (!item.getTaskstatus().equals("SUCCEEDED") && !item.getTaskstatus().equals("FAILED")) {
                    showToast("任务处理中");
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onBackClick(View view){
        if (getActivity() != null) {
            getActivity().finish();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        // The page number moves forward before the request and is rolled back if it fails, so
        // the next load-more asks for the same page again.
        pageNum++;
        requestData(pageNum);
    }

    /**
     * Undoes a failed load-more. For example, pageNum goes from 2 to 3, page 3 fails, and pageNum
     * returns to 2. Page 1 is never rolled back. If a refresh has already reset pageNum, the check
     * on pageNum == failedPage leaves it alone.
     */
    private void rollbackPage(int failedPage) {
        if (failedPage > 1 && pageNum == failedPage) {
            pageNum = failedPage - 1;
        }
    }

    /**
     * Stops whichever indicator matches the current request type; every reply path calls this so
     * the spinner never stays on.
     */
    private void finishRefreshing() {
        if (getBinding().refreshLayout != null) {
            if (isRefresh) {
                getBinding().refreshLayout.finishRefresh();
            } else {
                getBinding().refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Starts over from page 1; showResult will then replace the list instead of appending.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum = 1;
        requestData(pageNum);
    }

    /**
     * The parameter shadows the field, so the callbacks roll back using the page this request
     * actually asked for.
     */
    private void requestData(int pageNum) {
        ListFilter.INSTANCE.reset();
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("pagenum", pageNum);
        requestMap.put("pagesize", PAGE_SIZE);
        // Asks for both tool types 1 and 2 in one list.
        requestMap.put("tooltype", "1,2");
        AppLogger.log(GsonUtils.beanToJson(requestMap));
        // Errors arrive on either onFailed overload, and a reply that parses but has a non-zero
        // code is also treated as a failure; all three show a message and roll back the page.
        RightsInterestsRequestV2.http(requireActivity(), BizPath.I2V_API.getPath(), "17005", requestMap, new FailableCallback() {
            @Override
            public void onFailed(String code, String message) {
                showToast(message);
                rollbackPage(pageNum);
                finishRefreshing();
            }

            @Override
            public void onSuccess(String response) {
                DrawWorksResultBean resultBean = GsonUtils.jsonToBean(response, DrawWorksResultBean.class);
                // Only the code "0" counts as success; any other code shows the server's msg.
                if ("0".equals(resultBean.getCode())) {
                    showResult(resultBean);
                } else {
                    showToast(resultBean.getMsg());
                    rollbackPage(pageNum);
                }
                finishRefreshing();
            }

            @Override
            public void onFailed(String errorMessage) {
                showToast(errorMessage);
                rollbackPage(pageNum);
                finishRefreshing();
            }
        });
    }

    private void initListeners() {
        getBinding().refreshLayout.setOnRefreshListener(this::onRefresh);
        getBinding().refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Disposes any pending subscription held in disposable when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
