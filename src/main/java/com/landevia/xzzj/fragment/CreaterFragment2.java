/*
 * Shows a list of creation entries read from "sort.data" with FileUtil.readJson. The user can
 * filter the list by category tags, search it by title, and open an entry in a screen chosen by
 * its promptId. onCreateView binds the views, registers with RxBus and calls setupViews, which
 * builds the tag strip and both list adapters. A tag tap sets currentType and rebuilds
 * displayList, and each edit of the search box rebuilds searchResults and shows or hides the
 * search panel. RxBus "refresh" events reload the collected list or select a category; lifecycle
 * callbacks are also forwarded to FragmentTrackHelper.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.FragmentTrackHelper;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.home.CompareActivity;
import com.landevia.xzzj.activity.mine.FeedBackActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.adapter.FloxboxAdapter;
import com.landevia.xzzj.adapter.CreaterAdapter;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreaterFragment2 extends Fragment implements ItemClickListener {

    private ListView createrListView;
    private ListView searchListView;
    private LinearLayout searchLayout;
    private EditText searchInput;
    private LinearLayout emptyLayout;
    private LinearLayout emptySearchLayout;
    private RecyclerView optionRecycler;
    private View suggestIcon;


    /**
     * listAdapter is fed displayList and searchAdapter is fed searchResults; both are created in
     * setupViews, so they are null until onCreateView has run.
     */
    CreaterAdapter listAdapter;
    CreaterAdapter searchAdapter;
    /**
     * Holds a value from categoryTypes, not a tag position: 0 shows every entry, 99 shows the list
     * stored under COLLECT_DATA, and any other value filters allSorts by SortInfo.type.
     */
    int currentType; //当前选中的分类
    FloxboxAdapter tagAdapter;

    /**
     * Parallel to categoryTypes: the name at index i goes with the type at the same index, and a
     * tag tap's position is used to index both, so the two arrays must keep the same length and
     * order.
     */
    String[] categoryNames = {"全部", "收藏", "热门", "媒体写作", "短视频", "教育", "电商", "广告", "网站", "文学", "函"};
    int[] categoryTypes = {0, 99, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * Rebuilt in place by updateDisplayList and onRefresh and handed to listAdapter, so list
     * positions map straight to indexes here for openDisplayItem.
     */
    List<SortInfo> displayList = new ArrayList<>();//列表要显示的内容
    List<SortInfo> searchResults = new ArrayList<>();

    //所有分类条目的列表
    List<SortInfo> allSorts = new ArrayList<>();


    @Override
    public void onHiddenChanged(boolean hidden) {//监视fragment的隐藏和显示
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
    public void setUserVisibleHint(boolean isVisibleToUser) {//监视fragment的显示与隐藏
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached here and the fragment
        // returns it for the framework to attach.
        View inflate = inflater.inflate(R.layout.fragment_creater2, null);
        bindViews(inflate);
        // Registration happens before setupViews, so a refresh event can reach onRefresh while
        // listAdapter is still null; onRefresh checks for that.
        RxBus.get().register(this);

        setupViews();

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onItemsClick(int position) {
        // Only acts when the type really changes, so tapping the selected tag again does nothing.
        // Example: position 3 maps to type 2, so displayList keeps only entries whose type is 2,
        // and position 1 maps to 99, which loads the collected list.
        if (currentType != categoryTypes[position]) {
            currentType = categoryTypes[position];
            tagAdapter.setSelected(position);
            tagAdapter.notifyDataSetChanged();
            updateDisplayList();
            listAdapter.setItems(displayList);
            listAdapter.notifyDataSetChanged();
        }
    }

    private void setupViews() {
        tagAdapter = new FloxboxAdapter(getActivity());
        tagAdapter.setTitles(categoryNames);
        // The adapter gets the type values as well as the titles, in the same order as
        // categoryNames.
        tagAdapter.setColors(categoryTypes);
        tagAdapter.setItemClickListener(this);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        optionRecycler.setLayoutManager(flexboxLayoutManager);
        optionRecycler.setAdapter(tagAdapter);

        // Parsing assumes the file holds one SortInfo object whose sorts field carries every
        // entry; allSorts is taken from that field.
        String json = FileUtil.readJson(getActivity(), "sort.data");
        sortInfo = new Gson().fromJson(json, SortInfo.class);
        // The list starts on type 0, so the first display shows all entries.
        currentType = 0;
        allSorts = sortInfo.sorts;
        updateDisplayList();
        listAdapter = new CreaterAdapter(getActivity());
        listAdapter.setItems(displayList);
        createrListView.setAdapter(listAdapter);
        createrListView.setOnItemClickListener((parent, view, position, id) -> onCreaterItemClick(parent, view, position, id));
        // When displayList is empty, for example a type with no entries or an empty collected
        // list, the ListView shows emptyLayout instead.
        createrListView.setEmptyView(emptyLayout);

        searchAdapter = new CreaterAdapter(getActivity());
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener((parent, view, position, id) -> {
            onSearchItemClick(parent, view, position, id);
        });

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    SortInfo sortInfo;

    /**
     * 搜索框内容变化
     */
    private void onSearchTextChanged() {
        String key = searchInput.getText().toString();
        // Clearing the box hides the search panel but leaves the old searchResults in place until
        // the next non-empty search.
        if (!StringUtil.isEmpty(key)) {
            searchResults.clear();
            search(key);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    private void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        openSearchItem(position);
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    private void onCreaterItemClick(AdapterView<?> parent, View view, int position, long id) {
        openDisplayItem(position);
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);

    }


    /**
     * 根据选取的类型，更新显示的内容
     */
    private void updateDisplayList() {
        displayList.clear();
        // The collected list is read fresh from SPUtils each time with "[]" as the default, so no
        // stored data gives an empty list rather than an error.
        if (currentType == 0) {//全部
            displayList.addAll(allSorts);
        } else if (currentType == 99) {//收藏
            String data = (String) SPUtils.get("COLLECT_DATA", "[]");
            List<SortInfo> collects = GsonUtils.jsonToList(data, SortInfo.class);
            displayList.addAll(collects);
        } else {
            // Keeps the order of allSorts; an entry is shown only if its type equals currentType
            // exactly.
            for (int i = 0; i < allSorts.size(); i++) {
                if (currentType == allSorts.get(i).type) {
                    displayList.add(allSorts.get(i));
                }
            }
        }
    }

    private void onViewClick(View v) {
        onSuggestClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 建议
     *
     * @param v
     */
    private void onSuggestClick(View v) {
        if (v.getId() == R.id.m_suggest_iv) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), FeedBackActivity.class);
            intent.putExtra("title", "创作建议");
            startActivity(intent);
            UmengUtil.enterEvent("创作", "创作建议");
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(WorkSessionData data) {
        // loginState acts as an event kind: "COLLECT_DATA" reloads the collected list, and
        // "to_create" picks a category by tag position.
        if (data.loginState.equals("COLLECT_DATA")) {
            // The list is reloaded only while the collected view is showing, but the adapter is
            // notified in every case.
            if (currentType == 99) {//用户在收藏列表页面
                displayList.clear();
                String dataStr = (String) SPUtils.get("COLLECT_DATA", "[]");
                List<SortInfo> collects = GsonUtils.jsonToList(dataStr, SortInfo.class);
                displayList.addAll(collects);
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        } else if (data.loginState.equals("to_create")) { //自动选取对应的分类
            int index = data.index;
            // Highlights the tag first; onItemsClick then changes the type and list only if the
            // type at that index differs from currentType.
            tagAdapter.setSelected(index);
            tagAdapter.notifyDataSetChanged();
            onItemsClick(index);
        }

    }


    private void bindViews(View v) {
        optionRecycler = (RecyclerView) v.findViewById(R.id.m_option_rv);
        searchInput = (EditText) v.findViewById(R.id.m_search_et);
        createrListView = (ListView) v.findViewById(R.id.m_creater_lv);
        searchListView = (ListView) v.findViewById(R.id.m_search_lv);
        searchLayout = (LinearLayout) v.findViewById(R.id.m_search_ll);
        emptyLayout = (LinearLayout) v.findViewById(R.id.m_empty_ll);
        emptySearchLayout = (LinearLayout) v.findViewById(R.id.m_empty_search_ll);
        suggestIcon = v.findViewById(R.id.m_suggest_iv);
        // The suggest icon's click goes through onViewClick, which opens the feedback screen and
        // then reports the click to GravityEngineAutoTrackHelper.
        suggestIcon.setOnClickListener((view) -> {
            onViewClick(view);
        });
    }

    /**
     * 根据名称搜索
     *
     * @param keyString
     */
    public void search(String keyString) {
        String str = keyString;
        if (!StringUtil.isEmpty(keyString)) {
            // replaceAll takes a regex, and "\\\\" is a regex for one backslash, so "a\b" becomes
            // "ab" before matching.
            str = keyString.replaceAll("\\\\", "");
        }
        searchResults.clear();
        // 按字面匹配用户输入，避免特殊字符被当作正则解析
        Pattern r = Pattern.compile(Pattern.quote(str));
        for (int i = 0; i < allSorts.size(); i++) {
            Matcher m = r.matcher(allSorts.get(i).title);
            if (m.find()) {
                searchResults.add(allSorts.get(i));
            }
        }
        // An empty result swaps the result list for emptySearchLayout; the adapter is only updated
        // when there are results.
        if (searchResults.isEmpty()) {
            emptySearchLayout.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
        } else {
            emptySearchLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            // The adapter gets searchResults, so its positions are the indexes openSearchItem
            // reads back.
            searchAdapter.setItems(searchResults);
            searchAdapter.notifyDataSetChanged();
        }

    }

    public void openSearchItem(int index) {
        // index is a ListView position and must lie inside searchResults as it was last built by
        // search.
        SortInfo sortInfo = searchResults.get(index);
        Intent intent = new Intent();
      // Two promptId values open their own screens with no extras; every other entry opens
      // CreaterActivity with its title, promptId and creaters list.
      if ("-2".equals(sortInfo.promptId)) {
            intent.setClass(requireActivity(), AIDrawImageToTextActivity.class);
        } else if ("-5".equals(sortInfo.promptId)) {
            intent.setClass(requireActivity(), CompareActivity.class);
        } else {
            intent.setClass(requireActivity(), CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            // The cast lets the creaters list be passed as a Serializable extra; this works only
            // if the list object at run time is Serializable.
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        }
        startActivity(intent);
        UmengUtil.enterEvent("创作", sortInfo.title);
    }

    public void openDisplayItem(int index) {
        // Same routing as openSearchItem but driven by displayList; here the event is logged
        // before the screen starts instead of after.
        SortInfo sortInfo = displayList.get(index);
        UmengUtil.enterEvent("创作", sortInfo.title);
        Intent intent = new Intent();
        if ("-2".equals(sortInfo.promptId)) {
            intent.setClass(requireActivity(), AIDrawImageToTextActivity.class);
        } else if ("-5".equals(sortInfo.promptId)) {
            intent.setClass(requireActivity(), CompareActivity.class);
        } else {
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        }
        startActivity(intent);
    }
}
