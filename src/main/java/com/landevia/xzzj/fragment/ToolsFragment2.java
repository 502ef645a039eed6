/*
 * Shows a two-pane tool picker with a search box: categories on the left, tools on the right, and
 * a separate search result list that replaces both while the box has text. Loading is chained:
 * initData reads the cached category JSON from SPUtils or requests it, loadLeftData builds the
 * category list and then reads the cached tool JSON or requests it, and loadRightData flattens
 * that into allTools. Each cache is used only when its stored version equals GrayControl's current
 * tools page version. allTools feeds both the per-category filter and the search snapshot, and
 * tapping a tool in either list opens AIChatActivity with that tool's opening question.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.FragmentTrackHelper;

import com.baidubce.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.adapter.ToolsAdapter;
import com.landevia.xzzj.adapter.ToolsTypeAdapter;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.ToolsBean;
import com.landevia.xzzj.network.bean.ToolsTypeBean;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 工具fragment
 */
public class ToolsFragment2 extends Fragment {
    // 重试次数，尝试3次
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Shared by every right-data request and only ever decremented, never reset. Starting at 3, a
     * run of failures sends requests with 3, 2, 1 and 0, so at most four requests go out before
     * giving up.
     */
    private int retryCount = MAX_RETRY_COUNT;

    private LinearLayout rootLayout;
    // 分类
    private RecyclerView leftRecyclerView;
    // 右侧工具
    private RecyclerView rightRecyclerView;
    // 搜索结果
    private RecyclerView searchResultRecyclerView;
    // 搜索框
    private EditText searchEditText;
    // 获取搜索工具
    private final List<ToolsBean> searchSource = new ArrayList<>();
    // 内容正文布局
    private LinearLayout contentLayout;

    // 空布局
    private RelativeLayout emptyLayout;

    /**
     * typeAdapter is created in loadLeftData and rightAdapter in loadRightData, so both stay null
     * until their data arrives. searchAdapter is created on the first non-empty keyword.
     */
    private ToolsTypeAdapter typeAdapter;
    private ToolsAdapter rightAdapter;
    private ToolsAdapter searchAdapter;
    // 按照类型筛选工具列表
    private final List<ToolsBean> filteredTools = new ArrayList<>();
    // 所有工具列表
    private final List<ToolsBean> allTools = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here; the fragment framework
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_tools2, null);
        // Views must be looked up before initData, because the loading and search code below reads
        // these fields.
        initViews(view);
        RxBus.get().register(this);
        initData();
        return view;
    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        leftRecyclerView = view.findViewById(R.id.left_rv);
        rightRecyclerView = view.findViewById(R.id.right_rv);
        searchResultRecyclerView = view.findViewById(R.id.search_sort_rv);
        searchEditText = view.findViewById(R.id.search_et);
        contentLayout = view.findViewById(R.id.content_ll);
        emptyLayout = view.findViewById(R.id.empty_cl);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void filterByType(int type) {
        // A category tapped before the tool data has loaded does nothing.
        if (rightAdapter == null) return;
        // Refills the same filteredTools list in place, keeping each tool whose type equals the
        // category id. For example, type 2 keeps only tools with type == 2.
        filteredTools.clear();
        for (ToolsBean tool : allTools) {
            if (tool.type == type) {
                filteredTools.add(tool);
            }
        }
        // The list is handed to the adapter only while the adapter has no data. Later calls only
        // refill filteredTools and then notify.
        if (rightAdapter.getData() == null || rightAdapter.getData().isEmpty()) {
            rightAdapter.setData(filteredTools);
        }
        rightAdapter.notifyDataSetChanged();
    }


    /**
     * 根据搜索框里面的内容，设置显示样式
     */
    private void updateSearchState() {
        String keyword = searchEditText.getText().toString();
        // Any non-empty keyword switches to search mode. An empty one restores the category panes.
        if (!StringUtil.isEmpty(keyword)) {
            // 输入内容不为空，需要加载搜索数据
            if (searchSource.isEmpty()) {
                // 第一次加载数据
                searchSource.addAll(allTools);
                // Built once, on the first keyword after tools exist, with its own item layout. If
                // allTools was still empty then, searchSource stays empty and this setup runs
                // again on the next keyword.
                searchAdapter = new ToolsAdapter(requireActivity(), R.layout.item_tools_search);
                searchAdapter.setOnItemClickListener((parent, view, position) -> onSearchItemClick(parent, view, position));
                // Long presses are reported as not handled.
                searchAdapter.setItemLongClickListener((parent, view, position) -> false);
                searchAdapter.setData(searchSource);
                searchResultRecyclerView.setAdapter(searchAdapter);
            }
            // 重新过滤
            searchAdapter.filter(keyword);
            // 展示数据
            searchResultRecyclerView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // The empty layout is chosen by whether searchSource holds any items, and it then
            // hides the result list.
            if (searchSource.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                searchResultRecyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                searchResultRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // 显示空，正文显示
            searchResultRecyclerView.setVisibility(View.GONE);
            // searchSource and searchAdapter are kept, so the next search reuses the same
            // snapshot.
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }


    private void onSearchItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 打开所选工具的对话页
        ToolsBean item = searchAdapter.getItem(position);
        // The tool's firstContent becomes the chat's first question, paired with a fixed Chinese
        // reply that invites the user to ask. Tool name and TextBean travel to AIChatActivity as
        // the "TITLE" and "TEXT" extras.
        TextBean textBean = new TextBean();
        textBean.firstAsk = item.firstContent;
        textBean.firstContent = "好的请开始你的提问";
        Intent intent = new Intent(requireActivity(), AIChatActivity.class);
        intent.putExtra("TITLE", item.getName());
        intent.putExtra("TEXT", textBean);
        startActivity(intent);
        // Logs an analytics event keyed by the tool name after the chat opens.
        UmengUtil.exportEvent("工具", item.getName());
    }

    private void loadRightData(String localData) {
        allTools.clear();
        // localData must be a JSON object mapping keys to tool arrays, because the parsed map is
        // used without a null check.
        HashMap<String, List<ToolsBean>> map = GsonUtils.buildGson().fromJson(localData, new TypeToken<HashMap<String, List<ToolsBean>>>() {
        }.getType());
        Set<String> keySet = map.keySet();
        // Key order comes from HashMap iteration, not JSON order. For {"-1":[A,B],"3":[C]}, A and
        // B are tagged type -1, while C keeps whatever type it was parsed with.
        for (String key : keySet) {
            int type;
            if ("-1".equals(key)) {
                type = -1;
                List<ToolsBean> list = map.get(key);
                for (int i = 0; i < list.size(); i++) {
                    ToolsBean bean = list.get(i);
                    bean.type = type;
                    allTools.add(bean);
                }
            } else {
                allTools.addAll(map.get(key));
            }
        }
        // 处理右侧的数据
        rightAdapter = new ToolsAdapter(requireContext());
        rightAdapter.setOnItemClickListener((recyclerView, view, position) -> onRightItemClick(recyclerView, view, position));
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        rightRecyclerView.setAdapter(rightAdapter);
        filterByType(-1);
    }

    private void loadLeftData(String leftData) {
        List<ToolsTypeBean> list = GsonUtils.jsonToList(leftData, ToolsTypeBean.class);
        // An empty category list stops here, so tool data is never loaded or fetched.
        if (list.isEmpty()) return;
        ToolsTypeBean toolsTypeBean = list.get(0);
        // The first category is shown as selected before any tap.
        toolsTypeBean.selected = true;
        typeAdapter = new ToolsTypeAdapter(requireContext());
        typeAdapter.setData(list);
        // 设置左边的listener
        typeAdapter.setOnItemClickListener((recyclerView, view, position) -> onLeftItemClick(recyclerView, view, position));
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        leftRecyclerView.setAdapter(typeAdapter);

        // The tool cache is reused only if its saved version equals the current page version and
        // its JSON is non-empty. For example, saved 5 and current 6 triggers a new request.
        int rightDataOld = (int) SPUtils.get("TOOLS_RIGHT_PAGE_DATA_VERSION", -1);
        int toolsPageVersion1 = GrayControl.getInstance().getToolsPageVersion();
        String rightData1 = (String) SPUtils.get("TOOLS_RIGHT_PAGE_DATA_KEY", "");
        AppLogger.log("rightData=="+rightData1);

        if (rightDataOld == toolsPageVersion1 && !StringUtils.isEmpty(rightData1)) {
            loadRightData(rightData1);
        } else {
            fetchRightCategories(retryCount);
        }
    }

    private void onLeftItemClick(RecyclerView recyclerView, View view, int position) {
        //选择第几项
        typeAdapter.selectItem(position);
        // 根据不同的类型，筛选右侧列表
        ToolsTypeBean item = typeAdapter.getData().get(position);
        filterByType(item.id);

    }

    private void onRightItemClick(RecyclerView recyclerView, View view, int position) {
        // Opens the same chat page and logs the same event as a search result tap.
        ToolsBean item = rightAdapter.getItem(position);
        AppLogger.log("item=="+GsonUtils.beanToJson(item));
        TextBean textBean = new TextBean();
        textBean.firstAsk = item.firstContent;
        textBean.firstContent = "好的请开始你的提问";
        Intent intent = new Intent(requireActivity(), AIChatActivity.class);
        intent.putExtra("TITLE", item.getName());
        intent.putExtra("TEXT", textBean);
        startActivity(intent);
        UmengUtil.exportEvent("工具", item.getName());
    }

    private void initData() {
        // 获取数据版本以及本地的版本数据
        int leftDataOld = (int) SPUtils.get("TOOLS_LEFT_PAGE_DATA_VERSION", -1);
        // localDataKey holds the current page version and leftDataKey holds the cached category
        // JSON, despite their names.
        int localDataKey = GrayControl.getInstance().getToolsPageVersion();
        String leftDataKey = (String) SPUtils.get("TOOLS_LEFT_PAGE_DATA_KEY", "");
        if (leftDataOld == localDataKey && !StringUtils.isEmpty(leftDataKey)) {
            loadLeftData(leftDataKey);
        } else {
            //网络请求左边分类
            fetchLeftCategories();
        }
        // A non-null "" return rejects the whole inserted chunk if any character in it fails the
        // check, and null accepts it unchanged. Pasting "ab c" is rejected because of the space.
        // Character.isLetterOrDigit accepts letters from any script, such as Chinese characters.
        searchEditText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                // 字母、数字、_、- 可用，否则不可用
                if (Character.isLetterOrDigit(source.charAt(i)) || Character.toString(source.charAt(i)).equals("_") || Character.toString(source.charAt(i)).equals("-"))
                    continue;
                return "";
            }
            return null;
        }});
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on each accepted edit, so the view switches between search and category
                // modes as the user types or clears the box.
                updateSearchState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 请求左侧的数据
     */
    private void fetchLeftCategories() {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", "firstCategory");
        // Uses the same request code "1018" as the tool request, told apart only by the "content"
        // value.
        HttpRequestUtil.writeRequest(requireActivity(), "1018", GsonUtils.beanToJson(map), 0, new FailableCallback() {
            @Override
            public void onSuccess(String leftData) {
                // 数据成功返回后，判断是否有内容并存本地
                AppLogger.log("requestLeft111"+leftData);

                // An empty response is dropped with nothing cached and no retry, so the category
                // list stays blank.
                if (StringUtil.isEmpty(leftData) ) return;
                // The version is saved together with the data, so the next initData can match it
                // and skip the request.
                SPUtils.put("TOOLS_LEFT_PAGE_DATA_VERSION", GrayControl.getInstance().getToolsPageVersion());
                SPUtils.put("TOOLS_LEFT_PAGE_DATA_KEY", leftData);
                loadLeftData(leftData);
            }
        });
    }

    /**
     * These lifecycle overrides call the superclass, then report the event to FragmentTrackHelper
     * for page tracking.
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
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 请求右侧的数据，失败时重试
     */
    private void fetchRightCategories(int retry) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", "secondCategory");
        HttpRequestUtil.writeRequest(requireActivity(), "1018", GsonUtils.beanToJson(map), 0, new FailableCallback() {
            @Override
            public void onFailed(String errorCode, String msg) {
                // retry is the value this request was sent with. Once a request sent with 0 fails,
                // retrying stops.
                if (retry <= 0) return;
                --retryCount;
                fetchRightCategories(retryCount);


            }

            @Override
            public void onSuccess(String rightData) {
                // 存本地
                SPUtils.put("TOOLS_RIGHT_PAGE_DATA_VERSION", GrayControl.getInstance().getToolsPageVersion());
                SPUtils.put("TOOLS_RIGHT_PAGE_DATA_KEY", rightData);
                loadRightData(rightData);
            }
        });
    }
}
