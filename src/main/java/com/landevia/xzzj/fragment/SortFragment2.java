/*
 * Lists the home-screen feature entries of one category in a grid and opens the matching screen
 * when one is tapped. initData reads the bundled sort_home.data JSON, parses it with Gson, and
 * keeps only the entries whose type equals the category passed to newInstance. The filtered
 * sortList is both the adapter's data and the lookup used by openSortItem, so a grid position
 * indexes it directly. Special negative promptId values open dedicated tool screens. Any other
 * entry opens CreaterActivity with its prompt data, and every tap logs an analytics event.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.home.AITableActivity;
import com.landevia.xzzj.activity.home.ContinueActivity;
import com.landevia.xzzj.activity.home.RewriteVideoCopyActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.activity.tools.ExtractCopyActivity;
import com.landevia.xzzj.activity.tools.RemoveWatermarkActivity;
import com.landevia.xzzj.adapter.SortAdapter2;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.UmengUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SortFragment2 extends BaseFragment {
    /**
     * Category from the "index" argument; it stays 0 when no arguments were given, which keeps
     * only entries of type 0.
     */
    int type;

    public static SortFragment2 newInstance(int type) {
        SortFragment2 fragment = new SortFragment2();
        Bundle args = new Bundle();
        args.putInt("index", type);
        fragment.setArguments(args);
        return fragment;
    }

    private GridView gridView;
    private SortAdapter2 adapter;
    /**
     * Appended to in initData and shared with the adapter and openSortItem.
     */
    List<SortInfo> sortList = new ArrayList<>();

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openSortItem(position);
        // Tracking runs after the target screen is started and reports the tapped grid cell.
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    private void initViews(View view) {
        gridView = view.findViewById(R.id.m_sort_gv);
    }

    private void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("index");
        }
        String sortJson = FileUtil.readJson(getActivity(), "sort_home.data");
        SortInfo allInfo = new Gson().fromJson(sortJson, SortInfo.class);
        // Keeps file order; e.g. sorts with types [1, 2, 1] and type 1 keep the first and third
        // entries, which land at grid positions 0 and 1.
        for (int i = 0; i < allInfo.sorts.size(); i++) {
            if (type == allInfo.sorts.get(i).type) {
                sortList.add(allInfo.sorts.get(i));
            }
        }
        adapter = new SortAdapter2(getActivity());
        // The same list goes to the adapter, so grid positions line up with the indexes
        // openSortItem uses.
        adapter.setSortList(sortList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sort, null);
        initViews(rootView);
        RxBus.get().register(this);
        initData();
        return rootView;
    }

    /**
     * 跳转功能，按promptId打开对应页面
     */
    public void openSortItem(int position) {
        Intent intent = new Intent();
        // promptId is compared as a string, so "-1" through "-6" each pick a fixed tool screen
        // that gets no extras.
        if (sortList.get(position).promptId.equals("-1")) {
            intent.setClass(getActivity(), ContinueActivity.class);
            UmengUtil.enterEvent("首页", "文章续写");
        } else if (sortList.get(position).promptId.equals("-2")) {
            intent.setClass(getActivity(), RemoveWatermarkActivity.class);
            UmengUtil.enterEvent("首页", "短视频去水印");
        } else if (sortList.get(position).promptId.equals("-3")) {
            intent.setClass(getActivity(), RewriteVideoCopyActivity.class);
            UmengUtil.enterEvent("首页", "视频文案翻新");
        }else if (sortList.get(position).promptId.equals("-4")) {
            intent.setClass(getActivity(), AIDrawImageToTextActivity.class);
            UmengUtil.enterEvent("首页", "图生文");
        }else if (sortList.get(position).promptId.equals("-5")) {
            intent.setClass(getActivity(), AITableActivity.class);
            UmengUtil.enterEvent("首页", "AI表格");
        }else if (sortList.get(position).promptId.equals("-6")) {
            intent.setClass(getActivity(), ExtractCopyActivity.class);
            UmengUtil.enterEvent("首页", "文案提取");
        }else {
            // Any other promptId opens the generic creation screen with the entry's title, prompt
            // id and creaters list.
            SortInfo info = sortList.get(position);
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", info.title);
            intent.putExtra("promptId", info.promptId);
            intent.putExtra("creaters", (Serializable) info.creaters);
            List<ExampleBean> examples = info.example;
            // Examples are optional; when they are null, no "examples" extra is put, so the
            // receiving screen finds none.
            if (examples != null) {
                intent.putExtra("examples", (Serializable) examples);
            }
            // The event name here is the entry's own title, while the fixed tools log fixed names.
            UmengUtil.enterEvent("首页", info.title);
        }
        // Each branch only configures the intent; this one start call serves all of them.
        startActivity(intent);
    }
}
