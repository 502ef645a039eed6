/*
 * Shows the logged-in user's history records in a vertical, swipe-menu list backed by AppDatabase.
 * initView binds the views and sets up the adapter with three listeners: item click opens a detail
 * screen, child click deletes, and auto load-more fetches further pages. It then starts the first
 * query. Every database call runs on a new single-thread executor and hands its result back
 * through runOnUiThread, because the adapter may only be changed on the UI thread. Each loading
 * and deleting path stops early when getLoginUserId returns an empty string, which it does
 * whenever the user is not logged in.
 */
package com.landevia.xzzj.activity.creater;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.HistoryRecordAdapter;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.FavRecordData;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.SlideRecyclerView;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * 历史记录
 */
public class HistoryRecordsActivity extends com.landevia.xzzj.BaseActivity {

    private LinearLayout rootLayout;
    private View backView;
    private TextView titleView;
    private SlideRecyclerView recordsList;

    private HistoryRecordAdapter adapter;
    /**
     * Deletes the record behind the tapped child view. The adapter position captured at click time
     * is the one removed once the delete finishes.
     */
    private OnItemChildClickListener deleteListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            FavRecordData.FavRecordItem item = (FavRecordData.FavRecordItem) adapter.getItem(position);
            String userId = getLoginUserId();
            if (userId.isEmpty()) {
                return;
            }
            // Closes the open swipe menu before the asynchronous delete, so the row is not left
            // slid open while it is removed.
            recordsList.closeMenu();

            // The completion listener runs on a fresh background executor, so removeItem must
            // switch to the UI thread before touching the adapter.
            AppDatabase.getInstance().deleteRecord(userId, item.recordID)
                    .addListener(() -> removeItem(adapter, position), Executors.newSingleThreadExecutor());
        }

        private void removeItem(BaseQuickAdapter<?, ?> adapter, int position) {
            runOnUiThread(() -> {
                adapter.remove(position);
                Toaster.show("删除成功");
            });
        }
    };

    /**
     * Passes only the record ID to the detail screen under KEY_SHOW_HISTORY_RECORD; the detail
     * screen looks up everything else from that ID.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            FavRecordData.FavRecordItem item = (FavRecordData.FavRecordItem) adapter.getItem(position);
            Intent intent = new Intent(HistoryRecordsActivity.this, ShowHistoryRecordsActivity.class);
            intent.putExtra("KEY_SHOW_HISTORY_RECORD", item.recordID);
            startActivity(intent);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The current item count is passed as the page argument. For example, after the first
            // load returns 4 items, the next call is queryRecordsPage(userId, 4, 4).
            int pageNo = adapter.getData().size();
            loadMore(pageNo, list -> showResult(list));
        }

        private void showResult(List<FavRecordData.FavRecordItem> list) {
            // An empty page ends load-more, so auto-loading stops firing. A non-empty page is
            // appended and marks this load as complete, which allows the next one.
            if (list.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.addData(list);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }

    @Override
    protected void initView() {
        View decorView = this.getWindow().getDecorView();
        //findViewById方法可以从当前的单前的窗口查找view
        bindViews(decorView);

        titleView.setText("历史记录");

        ImmersionBar.with(this)
                .statusBarView(rootLayout)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .keyboardMode(16)
                .init();

        adapter = new HistoryRecordAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(deleteListener);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);

        // Inflated without a parent; the adapter shows this view whenever its data list is empty,
        // including when the user is logged out and nothing is loaded.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_advanced_original, null));

        recordsList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recordsList.setLayoutManager(layoutManager);
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets 10dp above and below it, and every other row gets 10dp only
                // below. Rows are therefore 10dp apart, with a 10dp margin above the list.
                int top = Utils.dip2px(HistoryRecordsActivity.this, 10.0F);
                int bottom = Utils.dip2px(HistoryRecordsActivity.this, 10.0F);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, top, 0, bottom);
                } else {
                    outRect.set(0, 0, 0, bottom);
                }
            }
        });

        // Must run after the adapter is created, because the result callback writes into it.
        loadInitialRecords();
    }

    /**
     * 初始化View
     */
    private void bindViews(View root) {
        rootLayout = root.findViewById(R.id.m_root_ll);
        titleView = root.findViewById(R.id.m_title_tv);
        recordsList = root.findViewById(R.id.advanced_original_records_list);

        backView = root.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(this::onBackClick);
    }

    private void loadInitialRecords() {
        String userId = getLoginUserId();
        if (userId.isEmpty()) {
            return;
        }

        // A new executor is created for each call; the query result is posted back through
        // loadRecordsFromDb.
        Executors.newSingleThreadExecutor().execute(() -> loadRecordsFromDb(userId));
    }

    /**
     * Does nothing if the user is logged out, so the callback is never called and the load-more
     * state is left unfinished.
     */
    private void loadMore(long pageNo, Observer<List<FavRecordData.FavRecordItem>> callback) {
        String userId = getLoginUserId();
        if (userId.isEmpty()) {
            return;
        }

        Executors.newSingleThreadExecutor()
                .execute(() -> loadPageOfRecords(userId, pageNo, callback));
    }

    private void loadRecordsFromDb(String userId) {
        // First load, using the same trailing argument of 4 that loadPageOfRecords passes.
        List<FavRecordData.FavRecordItem> itemList = AppDatabase.getInstance().queryRecords(userId, 4L);
        runOnUiThread(() -> updateAdapterData(itemList));
    }

    private void loadPageOfRecords(String userId, long pageNo, Observer<List<FavRecordData.FavRecordItem>> callback) {
        List<FavRecordData.FavRecordItem> itemList = AppDatabase.getInstance().queryRecordsPage(userId, pageNo, 4L);
        // The callback is invoked on the UI thread so that showResult can safely change the
        // adapter.
        runOnUiThread(() -> callback.onChanged(itemList));
    }

    private void updateAdapterData(List<FavRecordData.FavRecordItem> itemList) {
        // Replaces all current rows rather than appending, so calling this again resets the list
        // to the first query's result.
        adapter.setNewData(itemList);
    }

    /**
     * Returns an empty string instead of null when logged out; every caller treats an empty result
     * as "skip database work".
     */
    private String getLoginUserId() {
        if (UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().userId;
        }
        return "";
    }

    private void onViewClicked(View v) {
        int vid = v.getId();
        if (vid == R.id.m_back_iv) {
            finish();
        }
    }

    // 页面点击监听
    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
