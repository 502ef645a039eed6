/*
 * Lists the signed-in user's history records from the local database in a paged vertical list.
 * initView binds the views, wires the adapter's open, delete and load-more listeners, then loads
 * the first page with setNewData; later pages are appended using the current row count as the
 * offset. Deleting asks through a dialog, removes the record in the database, then drops its row
 * on the UI thread. Opening a record requires login and passes its recordID to
 * ShowHistoryVideoRecordsActivity.
 */
package com.landevia.xzzj.activity.creater;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.HistoryRecordAdapter;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.FavRecordData.FavRecordItem;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.HistoryVideoDialog;
import com.landevia.xzzj.utils.Utils;

import java.util.List;
import java.util.concurrent.Executors;

public class HistoryVideoRecordsActivity extends BaseActivity {
	
	private HistoryRecordAdapter adapter;
	
	private LinearLayout rootLayout;
	
	private TextView titleView;
	
	private RecyclerView recordsList;
	
	private View backIv;
	
	/**
	 * Handles a child view click on a row by offering a dialog; favItem is captured before the
	 * dialog opens, so the later removal targets that record, not whatever sits at the old
	 * position.
	 */
	private OnItemChildClickListener deleteListener = new OnItemChildClickListener() {
		@Override
		public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
			FavRecordItem favItem = (FavRecordItem) adapter.getItem(position);
			HistoryVideoDialog dialog = new HistoryVideoDialog(HistoryVideoRecordsActivity.this);
			dialog.setItemsCallback(new ItemClickListener() {
				@Override
				public void onItemsClick(int index) {
					// Only choice 0 deletes; any other index does nothing here.
					if (index == 0) {
						String token = UserManager.getInstance().userId;
						// The listener runs on a new single-thread executor once the delete
						// finishes, which is why the adapter is touched only inside runOnUiThread.
						AppDatabase.getInstance().deleteFavRecord(token, favItem.recordID).addListener(new Runnable() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The row is looked up again, as the list may have been
										// reloaded while the delete ran.
										int row = adapter.getData().indexOf(favItem);
										if (row >= 0) {
											adapter.removeAt(row);
										}
									}
								});
							}
						}, Executors.newSingleThreadExecutor());
					}
				}
			});
			dialog.show();
		}
	};
	
	private OnItemClickListener openRecordListener = new OnItemClickListener() {
		@Override
		public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int position) {
			
			// Login is checked before the item is read; when logged out the user gets a toast and
			// is sent to login instead.
			if (!UserManager.getInstance().isLogin()) {
				showToast("请先登录");
				Utils.goLogin(HistoryVideoRecordsActivity.this);
				return;
			}
			FavRecordItem favItem = (FavRecordItem) adapter.getItem(position);
			Intent intent = new Intent(HistoryVideoRecordsActivity.this, ShowHistoryVideoRecordsActivity.class);
			intent.putExtra("KEY_SHOW_HISTORY_RECORD", favItem.recordID);
			startActivity(intent);
		}
	};
	
	private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		// An empty page ends paging, and passing true hides the end-of-list footer; a non-empty
		// page is appended and the footer returns to idle for the next load.
		private void onRecordsLoaded(List<FavRecordItem> data) {
			if (data.isEmpty()) {
				adapter.getLoadMoreModule().loadMoreEnd(true);
			} else {
				adapter.addData(data);
				adapter.getLoadMoreModule().loadMoreComplete();
			}
		}
		@Override
		public void onLoadMore() {
			// the number of records already shown is the offset of the next page
			int size = adapter.getData().size();
			// With 4 rows shown the offset is 4, so a page size of 4 asks for rows 4 to 7.
			loadMoreRecords(size, (data) -> {
				onRecordsLoaded(data);
			});
		}
	};
	
	/**
	 * Only the back button id finishes the activity; other ids are ignored.
	 */
	private void onViewClicked(View id) {
		int id1 = id.getId();
		if (id1 == R.id.m_back_iv) {
			finish();
		}
	}
	
	@Override
	protected void initView() {
		
		View decorView = getWindow().getDecorView();
		initViews(decorView);
		
		titleView.setText("历史记录");
		
		ImmersionBar.
				with(this).statusBarView(rootLayout).
				statusBarDarkFont(true).
				navigationBarDarkIcon(true).
				fitsSystemWindows(true).keyboardMode(16).init();
		
		adapter = new HistoryRecordAdapter(true);
		adapter.setOnItemClickListener(openRecordListener);
		adapter.setOnItemChildClickListener(deleteListener);
		// Auto load-more fires loadMoreListener as the list nears its end, without a tap on the
		// footer.
		adapter.getLoadMoreModule().setAutoLoadMore(true);
		adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View emptyView = inflater.inflate(R.layout.item_empty_advanced_original, null);
		adapter.setEmptyView(emptyView);
		
		recordsList.setAdapter(adapter);
		
		LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recordsList.setLayoutManager(llm);
		
		recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// The first row gets 10dp above and below and every other row only 10dp below, so
				// rows sit 10dp apart with a 10dp gap above the first.
				int top = Utils.dip2px(HistoryVideoRecordsActivity.this, (float) 10);
				int bottom = Utils.dip2px(HistoryVideoRecordsActivity.this, (float) 10);
				if (parent.getChildAdapterPosition(view) == 0) {
					outRect.set(0, top, 0,bottom);
				} else {
					outRect.set(0,0,0, bottom);
				}
			}
		});
		
		// The result is observed with this activity as lifecycle owner, so each emission of the
		// query replaces the whole list.
		loadRecords((vs) -> {
			adapter.setNewData(vs);
		});
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_history_video_records;
	}
	
	private void initViews(View view) {
		rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
		titleView = (TextView) view.findViewById(R.id.m_title_tv);
		recordsList = (RecyclerView) view.findViewById(R.id.advanced_original_records_list);
		backIv = view.findViewById(R.id.m_back_iv);
		backIv.setOnClickListener(v -> {
			onBackClick(v);
		});
	}
	
	/**
	 * Finishes first, then reports the click to the tracking helper.
	 */
	private void onBackClick(View view) {
		onViewClicked(view);
		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}
	
	/**
	 * Returns the user id only when logged in, otherwise an empty string, which both loaders treat
	 * as a reason to skip the query.
	 */
	private String getToken() {
		if (UserManager.getInstance().isLogin()) {
			return UserManager.getInstance().userId;
		}
		return "";
	}
	
	private void loadRecords(androidx.lifecycle.Observer<List<FavRecordItem>> observer) {
		String token = getToken();
		if (!token.isEmpty()) {
			// The first page holds at most 4 records.
			AppDatabase.getInstance().queryFavRecords(token, 4L).observe(this, observer);
		}
	}
	
	private void loadMoreRecords(long offset, androidx.lifecycle.Observer<List<FavRecordItem>> observer) {
		String token = getToken();
		if (!token.isEmpty()) {
			// Each call starts a fresh observation for one page of 4 records starting at offset.
			AppDatabase.getInstance().queryMoreFavRecords(token, offset, 4L).observe(this, observer);
		}
	}
}
