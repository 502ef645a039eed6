/*
 * Lists the logged-in user's favorite records from AppDatabase in a paged RecyclerView. The first
 * query asks for up to 4 records, and each later page of 4 is requested by the adapter's load-more
 * module, using the number of rows already shown as the offset. A long press opens a popup that
 * can delete one record, copy its text or delete all of the user's records. Deletions finish on a
 * background executor, and the adapter is then updated back on the UI thread. Without a login,
 * getLoginUserId returns an empty string, so nothing is loaded and the menu does not open.
 */
package com.landevia.xzzj.activity.tools;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.FavRecordAdapter;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.db.FavRecordData.FavRecordItem;
import com.landevia.xzzj.popup.CustomPopupWindow;
import com.landevia.xzzj.utils.Utils;

import java.util.List;
import java.util.concurrent.Executors;

public class FavoriteRecordsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_records;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        m_title_tv.setText("\u6536\u85cf\u8bb0\u5f55");
        initStatusBar();

        adapter = new FavRecordAdapter();
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
        adapter.setEmptyView(LayoutInflater.from(FavoriteRecordsActivity.this).inflate(R.layout.item_empty_fav, null));
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                showItemMenu(view, position);
                // Returning false reports the long press as not consumed to the view's long-click
                // handling.
                return false;
            }
        });
        records_list.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FavoriteRecordsActivity.this, LinearLayoutManager.VERTICAL, false);
        records_list.setLayoutManager(linearLayoutManager);
        records_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only item 0 gets the top gap, so the list has 10dp above the first row and
                // exactly 10dp between rows, not 20.
                int topOffset = Utils.dip2px(FavoriteRecordsActivity.this, 10);
                int btmOffset = Utils.dip2px(FavoriteRecordsActivity.this, 10);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, topOffset, 0, btmOffset);
                } else {
                    outRect.set(0, 0, 0, btmOffset);
                }
            }
        });

        // Each emission of the query replaces the whole adapter list via setNewData rather than
        // appending to it.
        loadRecords(new Observer<List<FavRecordItem>>() {
            @Override
            public void onChanged(List<FavRecordItem> records) {
                adapter.setNewData(records);
            }
        });
    }
    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private View m_back_iv;
    private ImageView back_iv;
    private FavRecordAdapter adapter;
    private RecyclerView records_list;
    private void onBackClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }

    private void bindViews(View root) {
        m_root_ll = (LinearLayout) root.findViewById(R.id.m_root_ll);
        m_title_tv = (TextView) root.findViewById(R.id.m_title_tv);
        back_iv = (ImageView) root.findViewById(R.id.m_back_iv);
        records_list = (RecyclerView) root.findViewById(R.id.records_list);
        m_back_iv = root.findViewById(R.id.m_back_iv);
        m_back_iv.setOnClickListener(v -> onBackViewClick(v));

    }

    private void showItemMenu(View view, final int position) {
        // An empty id means no user is logged in, so the popup is never shown.
        final String userId = getLoginUserId();
        if (userId.isEmpty()) {
            return;
        }
        new CustomPopupWindow.PopupBuilder(FavoriteRecordsActivity.this,
                R.layout.popup_copy_clear2).setAnimationStyle(R.style.IOSAnimStyle)
                .setOnClick(R.id.del_tv, (popup, v) -> {
                    // The item object is captured here and looked up again later by identity,
                    // because positions can shift before the async delete finishes.
                    FavRecordItem item = adapter.getItem(position);
                    // The completion runnable runs on a new single-thread executor, so the adapter
                    // change has to be posted to the UI thread.
                    AppDatabase.getInstance().deleteRecordAsync(userId, item.recordID).addListener(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int index = adapter.getData().indexOf(item);
                                    // A negative index means the item is already gone from the
                                    // list, for example cleared by delete-all, so nothing is
                                    // removed.
                                    if (index >= 0) {
                                        adapter.removeAt(index);
                                    }
                                }
                            });
                        }
                    }, Executors.newSingleThreadExecutor());
                    // The popup closes and the toast appears right away, without waiting for the
                    // database delete to complete.
                    popup.dismiss();
                    showToast("\u5220\u9664\u6210\u529f");
                })
                .setOnClick(R.id.copy_tv, (popup, v) -> {
                    FavRecordItem item = adapter.getItem(position);
                    ClipboardHelper.getInstanceFromApp().copyTextWithPermission(FavoriteRecordsActivity.this, item.record);
                    popup.dismiss();
                })
                .setOnClick(R.id.del_all_tv, (popup, v) -> {
                    AppDatabase.getInstance().deleteAllByUser(userId).addListener(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @SuppressLint("NotifyDataSetChanged")
                                @Override
                                public void run() {
                                    // The backing list is cleared in place and then a full refresh
                                    // is triggered, because every row changes at once.
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }, Executors.newSingleThreadExecutor());
                    popup.dismiss();
                    showToast("\u6e05\u7a7a\u6210\u529f");
                })
                .setHeight(80)
                .showAsDropDown(view.findViewById(R.id.head_iv));
    }

    private void onBackViewClick(View view) {
        onBackClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        private void onRecordsLoaded(List<FavRecordItem> records) {
            // An empty page calls loadMoreEnd(true), which stops further load-more requests; a
            // non-empty page is appended and marked complete so the next scroll can load again.
            if (records.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.addData(records);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }

        @Override
        public void onLoadMore() {
            // The offset is the count already shown: with 4 rows from the first load, the next
            // page starts at offset 4 and asks for 4 more.
            int adapterSize = adapter.getData().size();
            loadRecordPage(adapterSize, records -> {
                onRecordsLoaded(records);
            });
        }
    };

    /**
     * Callers treat the empty string as no logged-in user.
     */
    private String getLoginUserId() {
        if (UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().userId;
        }
        return "";
    }

    private void initStatusBar() {
        // Applies status-bar padding to m_root_ll and sets dark icons for the status and
        // navigation bars.
        ImmersionBar.with(this)
                .titleBar(m_root_ll)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .keyboardMode(16)
                .init();
    }
    
    private void loadRecords(Observer<List<FavRecordItem>> observer) {
        final String userId = getLoginUserId();
        if (userId.isEmpty()) {
            return;
        }
        // The LiveData is observed with the activity as lifecycle owner, so the observer only gets
        // results while the activity is active.
        AppDatabase.getInstance().favoriteDao().getRecentByUserId(userId, 4L).observe(this, observer);
    }

    private void loadRecordPage(long offset, Observer<List<FavRecordItem>> observer) {
        final String userId = getLoginUserId();
        if (userId.isEmpty()) {
            return;
        }
        // The page size of 4 matches the first query, so offsets stay aligned with how many rows
        // have been loaded.
        AppDatabase.getInstance().queryRecordPage(userId, offset, 4L).observe(this, observer);
    }
}
