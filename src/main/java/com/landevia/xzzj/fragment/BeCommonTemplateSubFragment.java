/*
 * Shows one category's templates as a paged grid with pull-to-refresh and load-more. The fragment
 * is built through newInstance, whose arguments are read in setupViews. setupViews runs from
 * onLazyLoad, which onResume triggers through lazyLoad; it requests the current page and creates
 * the adapter that the response fills. Refresh resets the page counter to 1 and load-more advances
 * it, and each response is handled by handleSuccess or handleFailure for the page it asked for.
 * The templates list is shared with the adapter, so every change to it is followed by an adapter
 * notification, and bus events can update or remove items in place.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidubce.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.utils.DensityUtil;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.adapter.PptTemplateAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.BizPPTTemplateRequest;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.PptTemplatesInfo;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;

public class BeCommonTemplateSubFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout emptyLayout;
    PptTemplateAdapter adapter;
    private List<PptTemplatesInfo.DataInfo> templates = new ArrayList<>();
    private int pageNo = 1;
    String outlineId;
    private int classifyCode = 0;

    /**
     * Resets the counter so that the next response clears the list before refilling it.
     */
    private void refreshFromFirstPage(RefreshLayout refreshLayout) {
        pageNo = 1;
        loadPage(pageNo);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PptTemplatesInfo.DataInfo model = this.adapter.getItem(position);
        // With no outline id, a tap opens a preview of the template; with one, the tap only marks
        // the item as selected, which getCurrentInfo later returns.
        if (StringUtils.isEmpty(outlineId)) {
            Intent intent = new Intent(requireActivity(), PPTPreviewActivity.class);
            // The preview URL is the gray-control preview base with "0" appended.
            intent.putExtra("PPTUrl", GrayControl.getInstance().getPptPreviewUrl() + "0");
            intent.putExtra("MainIdea", model.getFileName());
            intent.putExtra("TemplateId", model.getId());
            intent.putExtra("TemplateCover", model.getCover());
            intent.putExtra("Status", model.getStatus());
            intent.putExtra("downloadLink", model.getFileLink());
            startActivity(intent);
        } else {
            this.adapter.setSelectedPosition(position);
        }
    }

    /**
     * Taken from the "key" argument. With key 1 no page request is ever sent, and
     * collection-refresh events remove the item from the list instead of setting a status.
     */
    int key = 0;

    /**
     * The page number arrives as a parameter, not the field, and the callbacks capture it, so each
     * response is handled as the page it requested even if the field has since moved on.
     */
    private void loadPage(int pageNo) {
        HashMap<String, Object> params = new HashMap<>();
        BizPPTTemplateRequest request = new BizPPTTemplateRequest(getContext());
        // key 1 requests nothing here
        if (1 != key) {
            params.put("classifyCode", classifyCode);
            params.put("pageNo", pageNo);
            // Each page holds 20 templates; classifyCode 0 is what the parent's first tab passes.
            params.put("pageSize", 20);
            request.requestCategorySubTemplate(params, new FailableCallback() {
                @Override
                public void onSuccess(String json) {
                    // Both outcomes are handed to post rather than touching views inside the
                    // network callback.
                    post(() -> handleSuccess(json, pageNo));
                }

                @Override
                public void onFailed(String content) {
                    post(() -> handleFailure(pageNo, content));
                }
            });
        }
    }

    private void handleSuccess(String json, int pageNo) {
        // Uses an explicit generic type so that the wrapper's data field is parsed as
        // PptTemplatesInfo.
        Type type = new TypeToken<BaseNetBean<PptTemplatesInfo>>() {
        }.getType();
        BaseNetBean<PptTemplatesInfo> baseNetBean = GsonUtils.buildGson().fromJson(json, type);
        PptTemplatesInfo templatesInfo = baseNetBean.getData();

        // Page 1 means a fresh load or a refresh. The shared list is emptied and the adapter told,
        // the refresh indicator is closed, and the server's prefix URL is stored under PPT_LINK.
        if (pageNo == 1) {
            templates.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(true);
            if (templatesInfo != null) {
                SPUtils.put("PPT_LINK", templatesInfo.getPrefixUrl());
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
        // A missing or empty record list on a later page ends load-more with no more data; on page
        // 1 it simply leaves the list empty.
        if (templatesInfo == null || templatesInfo.getRecord() == null || templatesInfo.getRecord().isEmpty()) {
            if (pageNo != 1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Notifies only the new range: with 20 items shown and 20 returned, rows 20 to 39 are
            // inserted.
            int size = templates.size();
            templates.addAll(templatesInfo.getRecord());
            adapter.notifyItemRangeInserted(size, templates.size() - size);
        }
    }

    private void handleFailure(int pageNo, String content) {
        // Closes whichever indicator the failed page opened, then shows the message.
        if (pageNo == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
        showError(content);
    }

    private void setupViews(){
        emptyLayout.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null){
            // Bundle.getString returns the default for a null value, so newInstance(null, ...)
            // yields an empty outline id and taps open the preview.
            outlineId = bundle.getString("OutlineId", "");
            key = bundle.getInt("key", 0);
            classifyCode = bundle.getInt("CODE", 0);
        }
        // Requests the current page, which is 1 unless the counter changed earlier.
        loadPage(pageNo);
        adapter = new PptTemplateAdapter();
        // The adapter is given this same list, so the clear and addAll in handleSuccess act on its
        // data.
        adapter.setNewInstance(templates);
        adapter.setOnItemClickListener((BaseQuickAdapter, view, position) -> onItemClick(BaseQuickAdapter, view, position));
        recyclerView.setAdapter(adapter);
        boolean isTable = DensityUtil.isTablet(requireActivity());
        // Four columns on tablets and two otherwise; onConfigurationChanged recomputes this from
        // the new screen size.
        int span = isTable ? 4 : 2;
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), span));
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshFromFirstPage(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the field before requesting, and the response is then handled as that page.
        pageNo = pageNo + 1;
        loadPage(pageNo);
    }

    /**
     * The parent passes a null outline id and key 0, so its pages take the preview path and do
     * send page requests.
     */
    public static BeCommonTemplateSubFragment newInstance(String outlineId, int key, int code) {
        Bundle args = new Bundle();

        args.putString("OutlineId", outlineId);
        args.putInt("key", key);
        args.putInt("CODE",code);
        BeCommonTemplateSubFragment fragment = new BeCommonTemplateSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View v) {
        recyclerView = v.findViewById(R.id.recycler_view);
        refreshLayout = v.findViewById(R.id.smartRefreshLayout);
        emptyLayout = v.findViewById(R.id.empty_cl);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView != null){
            boolean isTable = DensityUtil.isTablet(newConfig.screenWidthDp, newConfig.screenHeightDp);
            int span = isTable ? 4 : 2;
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), span));
            // Setting the adapter again after replacing the layout manager rebinds the grid to the
            // same data.
            recyclerView.setAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sub_be_common_template, null);
        bindViews(v);
        RxBus.get().register(this);
        // marks the view as ready for lazy loading
        isViewCreated = true;
        return v;
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData wssd) {
        // Only this state string is acted on; other events on the refresh tag are ignored.
        if ("refresh_the_collection".equals(wssd.loginState)) {
            int id = wssd.index;
            String tradeNo = wssd.getTradeNo();
            AppLogger.log("id = " + id);
            AppLogger.log("tradeno = " + tradeNo);
            // Looks the item up using the event's index as an id. A result of -1 means this page's
            // list does not hold it, which happens on pages registered for the event that do not
            // show the item.
            int postion = adapter.findPositionById(id);
            if (postion != -1) {
                PptTemplatesInfo.DataInfo mode = adapter.getItem(postion);
                if (mode != null) {
                    if (key != 1) {
                        mode.setStatus(tradeNo);
                        adapter.notifyItemChanged(postion);
                    } else {
                        // The removal may empty the list, in which case the empty layout becomes
                        // visible.
                        adapter.remove(mode);
                        if(templates.isEmpty()){
                            emptyLayout.setVisibility(View.VISIBLE);
                        }else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }
    /**
     * Returns the item marked in onItemClick, or null while setupViews has not yet created the
     * adapter.
     */
    public PptTemplatesInfo.DataInfo getCurrentInfo() {
        PptTemplateAdapter adapter = this.adapter;
        if (adapter != null) {
            return adapter.getSelectedItem();
        }
        return null;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        setupViews();
    }
}
