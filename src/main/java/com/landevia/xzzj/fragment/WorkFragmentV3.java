/*
 * Shows the logged-in user's paged list of generated work tasks in a pull-to-refresh RecyclerView
 * and handles the actions on each item: open, download, rename and delete. initView binds the
 * views, then initRecyclerView builds the adapter, the listeners and the polling runnable, and
 * lazyLoad starts an auto refresh whose listener loads page 1. loadTaskList is the one fetch path:
 * page 1 replaces the list and records latestTask, later pages append, and currentPage is stepped
 * back when a page is empty or fails. Polling on the main-thread handler runs only while the
 * fragment is resumed and visible to the user. RxBus "refresh" events can trigger a reload or
 * redraw a single row.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hjq.window.EasyWindow;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.R;
import com.landevia.xzzj.video.VideoFixer;
import com.landevia.xzzj.activity.tools.VideoWorkActivity2;
import com.landevia.xzzj.adapter.WorkTaskAdapter;
import com.landevia.xzzj.binding.FragmentWorkBinding;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.network.bean.BaseDataResultBean2;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.WorkTaskBean3;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.landevia.xzzj.utils.AppLogger;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class WorkFragmentV3 extends BaseLazyFragment<FragmentWorkBinding> {
    private static final String TAG = "WorkFragment2";
    RecyclerView recyclerView;
    ImageView addButton;
    SmartRefreshLayout refreshLayout;
    LoadingDialog loadingDialog9;
    private WorkTaskAdapter adapter;
    /**
     * 1-based number of the last page requested. loadNextPage advances it before the request, and
     * the empty-page and failure branches of loadTaskList step it back.
     */
    private int currentPage = 1;
    /**
     * Built in initRecyclerView. Once posted, it reposts itself every 5000 ms until a
     * removeCallbacks call cancels it.
     */
    private Runnable refreshRunnable;
    /**
     * First record of the latest page-1 response. The polling runnable reads it to decide whether
     * to reload.
     */
    private WorkTaskBean3 latestTask;
    private final int refreshInterval = 60;
    private int loadState = 0;
    private EasyWindow<?> currentRequest;
    /**
     * Bound to the main looper, so the polling runnable and the loadTaskList calls it makes run on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mirrors the last setUserVisibleHint value so that onResume knows whether to restart polling.
     */
    private boolean userVisible = false;

    /**
     * The name goes through the sensitivity check first, and the rename request is sent only on
     * success. On success the cached row at position gets the new name and only that row is
     * redrawn. Every failure overload of the check shows the same sensitive-word toast.
     */
    private void renameTask(WorkTaskBean3 item, String content, int position) {
        SensitivityCheckUtils.sensitivityCheck(requireContext(), content, new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                showLoadingDialog("重命名中...");
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", item.getId());
                params.put("taskName", content);
                TwRequestUtils.tweetRequest(requireActivity(), "1037", params, new FailableCallback() {
                    @Override
                    public void onSuccess(String result) {
                        showToast("重命名成功!");
                        WorkTaskBean3 item1 = adapter.getItem(position);
                        item1.setTaskName(content);
                        adapter.notifyItemChanged(position);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailed(String msg) {
                        showToast(msg);
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onFailed(String result) {
                dismissLoadingDialog();
                showToast("修改内容含有敏感词");
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                dismissLoadingDialog();
                showToast("修改内容含有敏感词");
            }

            @Override
            public void onFailed(String result, List<String> words) {
                dismissLoadingDialog();
                showToast("修改内容含有敏感词");
            }
        });
    }

    /**
     * 显示重命名弹窗
     */
    private void showRenameDialog(int position) {
        // The item is captured when the dialog opens. Submit hands the builder to onRenameConfirm
        // so it can read the EditText inside this dialog.
        WorkTaskBean3 item = adapter.getItem(position);
        BottomDialog.Builder dialogBuilder = new BottomDialog.Builder(requireActivity());
        dialogBuilder.setContentView(R.layout.dialog_work_rename).setGravity(Gravity.CENTER).setAnimStyle(R
                        .style.IOSAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true).setOnClickListener(R.id
                        .cancel_tv, (dialog, view) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.submit_tv,
                        (dialog, view) -> onRenameConfirm(dialogBuilder, item, position, dialog, view))
                .show();
    }

    /**
     * 确认删除
     */
    private void confirmDelete(WorkTaskBean3 item, BottomDialog dialog, View view) {
        // Deletion goes ahead only when isNotGenerating() is false; otherwise a toast is shown.
        // The sheet is dismissed in both cases.
        if (!item.isNotGenerating()) {
            deleteWork(item);
        } else {
            showToast("未结束的任务无法删除");
        }
        dialog.dismiss();
    }

    /**
     * 刷新第一页数据
     */
    private void refreshFirstPage(RefreshLayout refreshlayout) {
        // Resetting the counter means the next load-more asks for page 2.
        currentPage = 1;
        loadTaskList(1, false);
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage(RefreshLayout refreshlayout) {
        // Example: with currentPage 3, page 4 is requested and currentPage becomes 4. If page 4
        // comes back empty or fails, loadTaskList sets it back to 3, so the next pull asks for
        // page 4 again.
        loadTaskList(++currentPage, false);
    }

    /**
     * Sends the item's id and current name, and logs both the params and the response to the log
     * file. On success the item is removed from the adapter by object, not by position.
     */
    private void deleteWork(WorkTaskBean3 item) {
        showLoadingDialog("删除中...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", item.getId());
        params.put("taskName", item.getTaskName());
        LogUtils.saveLogFile2("requestDeleteWork  params==" + GsonUtils.beanToJson(params));
        TwRequestUtils.tweetRequest(requireActivity(), "1038", params, new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.saveLogFile2("requestDeleteWork  onSuccess  result==" + result);
                showToast("删除成功!");
                dismissLoadingDialog();
                adapter.remove(item);
            }

            @Override
            public void onFailed(String msg) {
                LogUtils.saveLogFile2("requestDeleteWork  onFailed  result==" + msg);
                showToast("删除失败!");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 启动自动刷新
     */
    private void startAutoRefresh() {
        // Removing any pending copy first leaves at most one scheduled runnable, so repeated
        // resume or visibility calls don't stack polling loops. The first tick runs after 5 s.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 5000);
    }

    /**
     * The loading dialog is shown only when logged in, because loadTaskList without a login clears
     * the list and never dismisses the dialog. The handler then reloads page 1 and reports the
     * click to the tracking helper.
     */
    private void onAddClick(View it) {
        if (UserManager.getInstance().isLogin()) {
            showLoadingDialog("请稍后");
        }
        currentPage = 1;
        loadTaskList(1, false);
        GravityEngineAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Keeping the value in the argument bundle lets it survive when the system re-creates the
     * fragment.
     */
    public static WorkFragmentV3 newInstance(String type) {
        WorkFragmentV3 fragment = new WorkFragmentV3();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The sheet closes first, then the checks run in order. Without a login the user goes to the
     * login screen; without VIP status a toast is shown and the VIP center opens. Only a task
     * whose status is 1 is downloaded. These are the same checks the download button uses in
     * onItemChildClick.
     */
    private void exportWork(WorkTaskBean3 item, BottomDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }
        if (!ChargeManager.getInstance().hasVipStatus()) {
            showToast("请开通会员");
            Utils.goVipCenter(requireActivity(), 0);
            return;
        }
        if (item.getStatus() != 1) {
            showToast("未完成的作品无法下载");
        } else {
            downloadVideo(item);
        }
    }

    /**
     * Generating items get a toast and the sheet stays open. Otherwise the rename dialog opens for
     * the same position and the sheet is dismissed.
     */
    private void renameWork(WorkTaskBean3 item, int position, BottomDialog dialog,
                            View view) {
        if (item.isNotGenerating()) {
            showToast("未完成的作品无法重命名");
        } else {
            showRenameDialog(position);
            dialog.dismiss();
        }
    }

    /**
     * Only two child views are handled: the more icon opens the action sheet, and the download
     * button runs the login, VIP and status checks inline. Clicks on any other child id fall
     * through and do nothing.
     */
    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter1, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_more:
                showMoreDialog(position);
                break;
            case R.id.tvWorkDownLoad:
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(requireActivity());
                    return;
                }
                if (!ChargeManager.getInstance().hasVipStatus()) {
                    showToast("请开通会员");
                    Utils.goVipCenter(requireActivity(), 0);
                    return;
                }
                WorkTaskBean3 item1 = adapter.getItem(position);
                if (item1.getStatus() != 1) {
                    showToast("未完成的作品无法下载");
                } else {
                    downloadVideo(item1);
                }
                break;
        }
    }

    /**
     * Items still generating get a toast instead of the sheet. Each sheet button's lambda captures
     * the item fetched here together with its position.
     */
    private void showMoreDialog(int position) {
        WorkTaskBean3 item = adapter.getItem(position);
        if (item.isNotGenerating()) {
            showToast("生成中，请耐心等待");
        } else {
            BottomDialog.Builder dialogBuilder = new BottomDialog.Builder(requireActivity());
            dialogBuilder.setContentView(R.layout.dialog_more).setGravity(Gravity.BOTTOM).setAnimStyle(R.style
                            .BottomAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true).setOnClickListener(R.id
                            .cancel_tv, (dialog, view) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }).setOnClickListener(R.id.export_tv,
                            (dialog, view) -> exportWork(item, dialog, view)).setOnClickListener(R.id.rename_tv,
                            (dialog, view) -> renameWork(item, position, dialog, view)).setOnClickListener(R.id.del_tv,
                            (dialog, view) -> confirmDelete(item, dialog, view)).show();
        }
    }

    /**
     * 停止自动刷新
     */
    private void stopAutoRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * 下载视频到本地
     */
    private void downloadVideo(WorkTaskBean3 item) {
        try {
            if (loadingDialog9 == null) {
                loadingDialog9 = new LoadingDialog(requireActivity());
                loadingDialog9.showDialogWithText("下载中:0%");
            }
            String datetime = VideoFixer.generateFileTime();
            String fileName = item.getId() + "_" + datetime + ".mp4";

            DownloadManager.getInstance().download(new URL(item.getResult()), CommonConfig.getTmpPath(), fileName,
                    new DownloadManager.DownloadCallback() {
                        // The file is found again by joining the temp directory path and the
                        // generated name. It is copied into the media store before the dialogs are
                        // dismissed.
                        private void saveToMedia(File file1, String s) {
                            FileUtil.saveToMediaStore(new File(CommonConfig.getTmpPath() + s), requireActivity());
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                            // Success is posted to the UI thread because the media-store copy and
                            // the dialog work touch the activity.
                            post(() -> saveToMedia(file, fileName));
                        }

                        @Override
                        public void onDownloadFailed(String message) {
                            dismissLoadingDialog();
                            showToast("下载失败");
                            AppLogger.logError(message);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            dismissLoadingDialog();
                            showToast("下载失败");
                            AppLogger.logError(e.getMessage());
                        }

                        @Override
                        public void onDownloading(int progress) {
                            // Each progress value is posted to the UI thread. The update is
                            // skipped once the activity is gone or finishing.
                            post(new Runnable() {
                                @SuppressLint("DefaultLocale")
                                @Override
                                public void run() {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (loadingDialog9 != null) {
                                            loadingDialog9.showDialogWithText("下载中:" + progress + "%");
                                        }
                                    }
                                }
                            });
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logDebug(e.getMessage());
        }
    }

    /**
     * 加载任务列表
     */
    private void loadTaskList(int pageNum, boolean single) {
        if (!UserManager.getInstance().isLogin()) {
            adapter.setList(null);
            currentPage = 1;
            postDelayed(this::showLoadFailed, 1000);
            return;
        }
        // Keeps the counter at 1 or above whatever the earlier rollbacks did.
        if (currentPage < 1) {
            currentPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("currentPage", pageNum);
        map.put("pageSize", 20);
        TwRequestUtils.tweetRequest(requireActivity(), "1031", map, new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the nested generic types, so each record is parsed as a
                // WorkTaskBean3.
                BaseNetBean<BaseDataResultBean2<WorkTaskBean3>> listBaseNetBean =
                        GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<BaseDataResultBean2<WorkTaskBean3>>>() {
                        }.getType());
                // A null parse result only stops both indicators, and the adapter keeps its old
                // data.
                if (listBaseNetBean == null) {
                    showToast("获取作品列表失败");
                    if (!isFragmentDestroyed() && refreshLayout != null) {
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                    }
                    return;
                }
                if (pageNum == 1) {
                    List<WorkTaskBean3> records = listBaseNetBean.getData().getRecords();
                    // latestTask is replaced only when the first page has records, so an empty
                    // page 1 keeps the previous value for the poller.
                    if (records != null && !records.isEmpty()) {
                        latestTask = listBaseNetBean.getData().getRecords().get(0);
                    }
                    if (!single) {
                        // A full refresh replaces the whole list with page 1, so rows loaded by
                        // earlier load-more calls are dropped.
                        adapter.setNewData(listBaseNetBean.getData().getRecords());
                        refreshLayout.finishRefresh(true);
                    } else {
                        // In single mode row 0 is overwritten only when the new first record
                        // reports isNotGenerating() as false.
                        latestTask = listBaseNetBean.getData().getRecords().get(0);
                        if (!latestTask.isNotGenerating()) {
                            adapter.setData(0, latestTask);
                            adapter.notifyItemChanged(0);
                        }
                    }
                } else {
                    // A non-empty later page is appended. An empty one marks the footer as having
                    // no more data and steps the counter back to the last page that had records.
                    if (listBaseNetBean.getData().getRecords() != null &&
                            !listBaseNetBean.getData().getRecords().isEmpty()) {
                        adapter.addData(listBaseNetBean.getData().getRecords());
                        refreshLayout.finishLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        currentPage--;
                    }
                }

                // The loading dialog is dismissed after 1 s, and only while the fragment is still
                // attached.
                if (getActivity() != null && !isDetached() && refreshLayout != null) {
                    postDelayed(() -> dismissDialog(), 1000);
                }
            }

            private void dismissDialog() {
                dismissLoadingDialog();
            }

            @Override
            public void onFailed(String msg) {
                // The counter is rolled back only if it still equals this request's page, so a
                // late failure can't undo a newer advance. Example: pageNum 4 with currentPage 4
                // gives 3, but if a pull-to-refresh reset it to 1, it stays 1.
                if (pageNum > 1 && currentPage == pageNum) {
                    currentPage--;
                }
                if (getActivity() != null && !isFragmentDestroyed() && refreshLayout != null) {
                    dismissLoadingDialog();
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                // Same rollback rule as the one-argument overload, but this one also shows the
                // server's message.
                if (pageNum > 1 && currentPage == pageNum) {
                    currentPage--;
                }
                showToast(msg);
                if (getActivity() != null && !isFragmentDestroyed() && refreshLayout != null) {
                    dismissLoadingDialog();
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    /**
     * The name is trimmed first. A blank name shows a toast and leaves the dialog open; otherwise
     * the rename starts and the dialog closes.
     */
    private void onRenameConfirm(BottomDialog.Builder dialogBuilder, WorkTaskBean3 item, int position,
                                 BottomDialog dialog, View view) {
        EditText textView = (EditText) dialogBuilder.findViewById(R.id.rename_et);
        String name = textView.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            com.landevia.baseutils.DateUtils.ToastUtils.show(requireActivity(), "请输入名称");
        } else {
            renameTask(item, name, position);
            dialog.dismiss();
        }
    }

    /**
     * Item clicks branch on state. Generating items show a toast. Failed items show the server
     * message joined to the id with ";", or a generic toast when there is no message. Finished
     * items open VideoWorkActivity2 with the item.
     */
    private void initRecyclerView() {
        adapter = new WorkTaskAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                    int position) {
                WorkTaskBean3 item = WorkFragmentV3.this.adapter.getItem(position);
                AppLogger.logDebug(GsonUtils.beanToJson(item));
                if (item.isNotGenerating()) {
                    showToast("生成中，请耐心等待");
                } else if (item.isError()) {
                    if (StringUtil.isEmpty(item.getMessage())) {
                        showToast("生成失败");
                    } else {
                        showError(item.getMessage() + ";" + item.getId());
                    }
                } else {
                    VideoWorkActivity2.start(requireContext(), item);
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) ->
                onItemChildClick(adapter, view, position));
        adapter.setUseEmpty(true);
        // The empty view is shown whenever the adapter holds no rows, for example after the
        // logged-out branch of loadTaskList clears it.
        adapter.setEmptyView(LayoutInflater.from(requireActivity()).inflate(R.layout.item_empty_movie, null));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 10 dp bottom gap, converted to pixels on each call. Top and
                // side offsets are zero.
                float divideHeight = Utils.dip2px(requireContext(), 10);
                outRect.set(0, 0, 0, (int) divideHeight);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // Pull-to-refresh and load-more both go through loadTaskList, which later stops these
        // indicators.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshFirstPage(refreshlayout);
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            loadNextPage(refreshlayout);
        });
        // 最新任务仍在生成时，每 5 秒重新加载第一页
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 刷新页面");
                // A null latestTask, meaning page 1 has never returned records, skips the reload
                // but still reschedules.
                if (latestTask != null) {
                    if (latestTask.isNotGenerating()) {
                        currentPage = 1;
                        loadTaskList(1, false);
                    }
                }
                // The runnable reschedules itself every time, so polling goes on until
                // stopAutoRefresh or startAutoRefresh removes it.
                handler.postDelayed(this, 5000);
            }
        };
    }

    /**
     * Stops both indicators without changing the list. It is used when there is no login.
     */
    private void showLoadFailed() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resource cleanup is done by the base class's releaseResources after the normal destroy.
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment leaves the resumed state, even if the user hint is
        // still true.
        stopAutoRefresh();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData event) {
        String data = event.loginState;
        if ("REFRESH_LIST".equals(data)) {
            if (adapter != null && event.index >= 0 && event.index < adapter.getItemCount()) {
                //修改数据
                adapter.notifyItemChanged(event.index);
            }
        } else if ("REFRESH_WORK_LIST".equals(data)) {
            currentPage = 1;
            loadTaskList(1, false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts only if the fragment is also marked visible.
        if (userVisible) {
            startAutoRefresh();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        if (isResumed()) {
            if (userVisible) {
                startAutoRefresh();
            } else {
                stopAutoRefresh();
            }
        }
    }


    @Override
    public void lazyLoad() {
        Log.e(TAG, "lazyLoad: ");
        // autoRefresh fires the refresh listener set in initRecyclerView, so the first load goes
        // through refreshFirstPage and loadTaskList(1, false).
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView(@NonNull View view) {
        // The view fields must be set before initRecyclerView, which uses recyclerView and
        // refreshLayout straight away.
        recyclerView = mBinding.workRv;
        addButton = mBinding.refreshIv;
        refreshLayout = mBinding.smartRefreshLayout;
        initRecyclerView();
        initListeners();
    }

    protected void initListeners() {
        // This refresh icon reloads page 1 through onAddClick.
        addButton.setOnClickListener(v -> onAddClick(v));
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (loadingDialog9 != null) {
                loadingDialog9.hideDialog();
            }
        }
    }
}
