/*
 * Shows the year-end topic entries for one type, and opens a screen when the user taps an entry or
 * the "more" view. newInstance stores the type in the arguments under "index". onCreateView finds
 * the views, registers with RxBus and calls loadData. loadData reads sort_year_end.data through
 * FileUtil, parses it with Gson, keeps the entries of that type in sortList and binds them to the
 * list view. A row tap passes its position to openCreater, which indexes the same sortList, and
 * the more view goes to HomeActivity through openHomeSort.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.adapter.SortAdapter2;
import com.landevia.xzzj.adapter.YearEndSortAdapter;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.UmengUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YearEndSortFragment extends BaseFragment{
    private SortAdapter2 yearEndAdapter;
    private YearEndSortAdapter sortAdapter;
    private ListView sortListView;
    private View moreView;
    /**
     * Entries whose type equals sortType, in file order; the adapter is given this same list, so a
     * row position indexes straight into it.
     */
    List<SortInfo> sortList=new ArrayList<>();
    /**
     * Read from the "index" argument in loadData; it stays 0 when no arguments were set, so the
     * fragment then shows type 0 entries.
     */
    int sortType;
    /**
     * The "index" key written here must match the key loadData reads back.
     */
    public static YearEndSortFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("index",type);
        YearEndSortFragment fragment = new YearEndSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the entry first, then reports the row click to the tracking helper with the same
     * position.
     */
    private void onSortItemClick(AdapterView<?> parent, View view, int position, long id) {
        openCreater(position);
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Same order as row clicks: navigate first, then report the click.
     */
    private void onMoreClick(View view) {
        openHomeSort(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // Opens the home screen on the creation tab matching this sort type
    private void openHomeSort(View view){
        Intent intent = new Intent();
        // Only the more view is handled; any other view id builds an Intent that is never started.
        if (view.getId()==R.id.m_more_tv){
            intent.setClass(getActivity(), HomeActivity.class);
            // HomeActivity receives index 1 plus a showView value chosen from sortType below.
            intent.putExtra("index",1);

            // sortType 0 sends showView 0, 1 sends 9 and 2 sends 5; any other type adds no
            // showView extra and logs no event, but the activity is still started.
            if(sortType==0){
                intent.putExtra("showView",0);
                UmengUtil.enterEvent("年终专题","创作-全部");
            }else if(sortType==1){
                intent.putExtra("showView",9);
                UmengUtil.enterEvent("年终专题","创作-文学");
            }else if(sortType==2){
                intent.putExtra("showView",5);
                UmengUtil.enterEvent("年终专题","创作-教育");
            }

            startActivity(intent);
        }

    }

    private void initViews(View view) {
        sortListView = (ListView) view.findViewById(R.id.m_sort_gv);

        moreView=view.findViewById(R.id.m_more_tv);
        moreView.setOnClickListener(v->onMoreClick(v));
    }

    /**
     * sortType must be read before the filter runs; for example, sortType 1 keeps only entries
     * whose type is 1.
     */
    private void loadData() {
        if (getArguments()!=null){
            sortType=getArguments().getInt("index");
        }
        // The whole file is read as one JSON string and parsed into a single SortInfo whose sorts
        // list holds every type's entries.
        String json= FileUtil.readJson(getActivity(),"sort_year_end.data");
        SortInfo sortInfo=new Gson().fromJson(json,SortInfo.class);
        for (int i=0;i<sortInfo.sorts.size();i++){
            if (sortType==sortInfo.sorts.get(i).type ){
                sortList.add(sortInfo.sorts.get(i));
            }
        }

        sortAdapter=new YearEndSortAdapter(getActivity());
        sortAdapter.setSortList(sortList);
        sortListView.setAdapter(sortAdapter);

        // Positions arrive in adapter order, which is sortList order, so openCreater can use them
        // directly.
        sortListView.setOnItemClickListener((parent, view, position, id) -> onSortItemClick(parent, view, position, id));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so it is not attached here; the fragment framework attaches
        // the returned view.
        View view = inflater.inflate(R.layout.fragment_year_end_sort, null);
        // initViews must run before loadData, because loadData sets the adapter on sortListView.
        initViews(view);
        RxBus.get().register(this);
        loadData();
        return view;
    }

    /**
     * position must be a valid index into sortList; the entry's title, promptId and creaters go
     * out as extras.
     */
    public void openCreater(int position){
        Intent intent = new Intent();
        SortInfo info = sortList.get(position);
        intent.setClass(getActivity(), CreaterActivity.class);
        intent.putExtra("title",info.title);
        intent.putExtra("promptId",info.promptId);
        // The cast needs the runtime list to implement Serializable, otherwise it throws
        // ClassCastException.
        intent.putExtra("creaters",(Serializable)info.creaters);
        List<ExampleBean> example=info.example;
        // The "examples" extra is added only when the entry has examples, so the receiver finds no
        // such key otherwise.
        if (example!=null){
            intent.putExtra("examples",(Serializable)example);
        }
        // The analytics event is logged with the entry title before the activity starts.
        UmengUtil.enterEvent("年终专题",info.title);
        startActivity(intent);
    }

}
