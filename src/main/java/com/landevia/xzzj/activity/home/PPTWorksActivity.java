/*
 * Shows the signed-in user's generated PPT works as a paged, pull-to-refresh list and lets the
 * user open, rename or delete each one. initView binds the views, registers with RxBus and builds
 * the list, and the refresh layout's auto-refresh then calls loadPage, which fetches 20 records
 * per page into dataList, the same list the adapter displays. A row click stores its index in
 * selectedPosition and opens a bottom menu. Delete and rename go through editWork and
 * saveWorkName, whose server callbacks later change the row at that stored index. A click on a
 * child view inside a row opens the preview screen unless the work's status is 0 or 2.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PptWorksAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.PPTRequest;
import com.landevia.xzzj.network.bean.ChatInfo;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.PPTWorkItemBean;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PPTWorksActivity extends BaseActivity {

    private View backIv;
    private LinearLayout rootLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView titleTv;

    /**
     * Built in setupList and given dataList through setNewInstance, so changes made to dataList
     * show up after a notify call.
     */
    PptWorksAdapter adapter;
    /**
     * Holds every loaded page in order; cleared only when page 1 succeeds and appended to on later
     * pages.
     */
    private List<PPTWorkItemBean.DataBeanInfo> dataList = new ArrayList<>();

    /**
     * While it is -1, the status parameter is left out of the list request.
     */
    private int statusFilter = -1;
    /**
     * Page currently requested; reset to 1 on refresh and increased on load-more, and the value
     * passed to loadPage decides whether results replace or extend the list.
     */
    private int pageNo = 1;
    /**
     * Index of the row last clicked in the list; the menu, rename dialog and asynchronous server
     * callbacks all use it to find the row to change, as it stands when they run.
     */
    private int selectedPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_works;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        // Registration lets onRefresh receive "refresh" events posted on the bus.
        RxBus.get().register(this);
        ImmersionBar.with(this)
                .statusBarView(rootLayout)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .statusBarDarkFont(true)
                .keyboardMode(16)
                .init();
        titleTv.setText("作品");

        // Runs after bindViews because it needs recyclerView and refreshLayout, and it starts the
        // first load.
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Runs on the main thread for events tagged "refresh"; only a loginState of "SHOW_MY_WORK"
     * triggers a reload.
     */
    @Subscribe(tags = {
             @Tag("refresh")
            },thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData ev) {
        if (ev.loginState.equals("SHOW_MY_WORK")){
            pageNo = 1;
           // Loads page 1 directly, so on success dataList is cleared and refilled from the
           // response.
           loadPage(1);
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleTv = view.findViewById(R.id.m_title_tv);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        backIv = view.findViewById(R.id.m_back_iv);
        // The back view goes through onClickTracked so the click is both handled and reported.
        backIv.setOnClickListener(v -> onClickTracked(v));
    }

    // 处理点击并上报点击埋点
    private void onClickTracked(View view) {
        // Handles the click first, then reports it to the tracking helper.
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupList() {
        // 初始化作品列表 Adapter
        adapter = new PptWorksAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Stored before the menu opens, because the delete and rename actions and their
                // callbacks find the row only through this index.
                selectedPosition = position;
                showWorkMenu(PPTWorksActivity.this.adapter.getItem(position));
            }
        });
        // 作品列表单击事件
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Uses the clicked position directly; status 2 and 0 stop here with a toast, and
                // any other status opens the preview.
                PPTWorkItemBean.DataBeanInfo item = PPTWorksActivity.this.adapter.getItem(position);
                if (item.getStatus() == 2) {
                    showToast("生成失败");
                    return;
                }
                if (item.getStatus() == 0) {
                    showToast("正在生成中");
                    return;
                }
                Intent intent = new Intent(PPTWorksActivity.this, PPTPreviewActivity.class);
                intent.putExtra("MainIdea", item.getPptName());
                intent.putExtra("PPTUrl", GrayControl.getInstance().getPptPreviewUrl()+"2");
                intent.putExtra("OutlineId", item.getOutlineId());
                intent.putExtra("RecordId", item.getId());
                intent.putExtra("mTaskId",item.getTaskId());
                startActivity(intent);

            }
        });
        // The adapter takes dataList itself, so loadPage updates the displayed data just by
        // changing this list.
        adapter.setNewInstance(dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty layout is shown while dataList has no rows.
        adapter.setEmptyView(R.layout.item_empty_work);
        adapter.setUseEmpty(true);
        refreshLayout.setOnRefreshListener(it -> {
            onRefreshData(it);
        });
        refreshLayout.setOnLoadMoreListener(it -> {
            onLoadMore(it);
        });
        // Triggers the refresh listener, so page 1 loads as soon as the screen opens.
        refreshLayout.autoRefresh();
    }

    private void onRefreshData(RefreshLayout it) {
        pageNo=1;
        loadPage(pageNo);
    }

    private void onLoadMore(RefreshLayout it) {
        // Advances before the request; loadPage's callbacks compare this value with 1 to choose
        // which indicator to finish.
        pageNo++;
        loadPage(pageNo);
    }

    private void showWorkMenu(PPTWorkItemBean.DataBeanInfo item) {
        BottomDialog.Builder builder = new BottomDialog.Builder<>(this);
        // A gravity of 80 is Gravity.BOTTOM, so the menu slides up from the bottom edge.
        builder.setContentView(R.layout.dialog_work_menu)
                .setGravity(80)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) dialog.dismiss();
                })
                .setOnClickListener(R.id.delete_tv, (dialog, view) -> {
                    onDeleteClick(item, dialog, view);
                })
                .setOnClickListener(R.id.rename_tv, (dialog, view) -> {
                    onRenameClick(dialog, view);
                });
        builder.show();
    }

    private void onDeleteClick(PPTWorkItemBean.DataBeanInfo item, BottomDialog dialog, View view) {
        if (dialog != null) dialog.dismiss();
        // Null content with delFlag "1" takes editWork's delete branch, which removes the selected
        // row once the server confirms.
        editWork(item, null, "1");
    }

    /**
     * If content is non-empty and delFlag is "0", the name is checked for sensitive words and then
     * sent as a rename; every other call is sent as a delete. For example, editWork(item, null,
     * "1") deletes and editWork(item, "New", "0") renames.
     */
    private void editWork(PPTWorkItemBean.DataBeanInfo item, String content, String delFlag) {
        showLoadingDialog("请稍后");
        HashMap params = new HashMap<>();
        params.put("id", item.getId());
        if (!StringUtil.isEmpty(content) && "0".equals(delFlag)) {
            params.put("pptName", content);
            params.put("delFlag", delFlag);
            //进行敏感词检测
            SensitivityCheckUtils.sensitivityCheck(this, content, new FailableCallback() {
                @Override
                public void onFailed(String e) {
                    showToast("敏感词：" + e);
                }

                @Override
                public void onFailed(String e, String msg) {
                    showToast("敏感词：" + msg);
                }

                @Override
                public void onFailed(String e, List<String> errorKeywordList) {
                    // Only the first flagged keyword from the list is shown.
                    showToast("敏感词：" + errorKeywordList.get(0));
                }

                @Override
                public void onSuccess(String msg) {
                    new PPTRequest(PPTWorksActivity.this).requestEditPptInfo(params, new FailableCallback() {
                        @Override
                        public void onFailed(String e) {
                            showToast("操作失败");
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String msg) {
                            dismissLoadingDialog();
                            // The local row is updated only after the server reports success, and
                            // only at selectedPosition.
                            adapter.getItem(selectedPosition).setPptName(content);
                            adapter.notifyItemChanged(selectedPosition);
                        }
                    });
                }


            });

        } else {
            // Outside the rename case, delFlag "1" is always sent, whatever value the caller
            // passed.
            params.put("delFlag", "1");
            new PPTRequest(this).requestEditPptInfo(params, new FailableCallback() {
                @Override
                public void onFailed(String e) {
                    showToast("操作失败");
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(String msg) {
                    dismissLoadingDialog();
                    // The row is removed only when the caller passed "1"; for any other value, its
                    // local name is set to content.
                    if ("1".equals(delFlag)) {
                        //删除当前选中
                        adapter.removeAt(selectedPosition);
                    } else {
                        adapter.getItem(selectedPosition).setPptName(content);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                }
            });
        }
    }

    private void onRenameClick(BottomDialog dialog, View view) {
        if (dialog != null) dialog.dismiss();
        // The menu is closed first, so the rename dialog opens on its own.
        showRenameDialog();
    }

    private void showRenameDialog() {
        BottomDialog.Builder builder = new BottomDialog.Builder<>(this);
        // A gravity of 17 is Gravity.CENTER, which shows the rename dialog in the middle of the
        // screen.
        builder.setContentView(R.layout.dialog_rename)
                .setGravity(17)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) dialog.dismiss();
                })
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> onRenameSubmit(builder, dialog, view));
        // 预填当前标题
        ClearEditText input = (ClearEditText) builder.findViewById(R.id.input_cet);
        // Fills in the name of the row chosen from the menu, so the user edits the current title.
        input.setText(adapter.getItem(selectedPosition).getPptName());
        builder.show();
    }

    private void onRenameSubmit(BottomDialog.Builder builder, BottomDialog dialog, View v) {
        ClearEditText input = (ClearEditText) builder.findViewById(R.id.input_cet);
        String content = input.getText().toString().trim();
        // Blank or whitespace-only input stops here with a prompt, and no request is made.
        if (StringUtil.isEmptyTrim(content)) {
            showToast("请输入ppt名称");
            return;
        }
        String oldName = adapter.getItem(selectedPosition).getPptName();
        // An unchanged name only closes the dialog, so no request or sensitivity check runs.
        if (content.equals(oldName)) {
            if (dialog != null) dialog.dismiss();
            return;
        }
        // Passes "0" so saveWorkName takes its rename branch; the success callback refills the
        // field from the row, which holds the new name by then.
        saveWorkName(adapter.getItem(selectedPosition), content, "0", new FailableCallback() {
            @Override
            public void onSuccess(String msg) {
                ClearEditText input = (ClearEditText) builder.findViewById(R.id.input_cet);
                input.setText(adapter.getItem(selectedPosition).getPptName());
            }
        });
        // The dialog closes right after the request starts; the result appears later as a toast or
        // as a list update.
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Works like editWork, but it also sends newFormat, reports sensitivity failures to the
     * caller's callback, and reads the server reply for illegal words before it changes the row.
     */
    private void saveWorkName(PPTWorkItemBean.DataBeanInfo item, String content, String delFlag, FailableCallback callback) {
        showLoadingDialog("请稍后");
        HashMap params = new HashMap<>();
        params.put("id", item.getId());
        // Trimmed again, so the name that is stored locally is exactly the name sent.
        final String finalContent = content.trim();
        if (!StringUtil.isEmpty(finalContent) && "0".equals(delFlag)) {
            params.put("pptName", finalContent);
            params.put("delFlag", delFlag);
            params.put("newFormat", true);
            SensitivityCheckUtils.sensitivityCheck(this, finalContent, new FailableCallback() {
                @Override
                public void onFailed(String e) {
                    // Each failure overload hides the loading dialog, shows the same toast and
                    // passes the same arguments on to the caller's callback, if one was given.
                    dismissLoadingDialog();
                    showToast("修改内容含有敏感词");
                    if (callback != null) callback.onFailed(e);
                }

                @Override
                public void onFailed(String e, String msg) {
                    dismissLoadingDialog();
                    showToast("修改内容含有敏感词");
                    if (callback != null) callback.onFailed(e, msg);
                }

                @Override
                public void onFailed(String e, List<String> errorKeywordList) {
                    dismissLoadingDialog();
                    showToast("修改内容含有敏感词");
                    if (callback != null) callback.onFailed(e, errorKeywordList);
                }

                @Override
                public void onSuccess(String msg) {
                    // The loading dialog is hidden before the edit request is sent, and the
                    // request callbacks hide it again.
                    dismissLoadingDialog();
                    new PPTRequest(PPTWorksActivity.this).requestEditPptInfo(params, new FailableCallback() {
                        @Override
                        public void onFailed(String e) {
                            showToast("操作失败");
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String msg) {
                            dismissLoadingDialog();
                            try{
                                // Response handling: a message containing "illegalTexts" is parsed
                                // as an IllegalBean and its words are shown; otherwise a non-empty
                                // data.getIllegalTexts() is shown with message as the title;
                                // otherwise code 200 renames the row and any other code shows
                                // message. For example, code 200 with null data renames the row.
                                ChatInfo info = GsonUtils.jsonToBean(msg, ChatInfo.class);
                                if (info != null){
                                    if (info.message != null && info.message.contains("illegalTexts")){
                                        IllegalBean illegalBean = GsonUtils.jsonToBean(info.message, IllegalBean.class);
                                        List<String> illegalTexts = illegalBean.getIllegalTexts();
                                        String result = illegalBean.getResult();
                                        showIllegalWords(illegalTexts, result);
                                    }else if (info.data != null){
                                        if (info.data.getIllegalTexts() != null && !info.data.getIllegalTexts().isEmpty()){
                                            showIllegalWords(info.data.getIllegalTexts(), info.message);
                                        }else{
                                            if (info.code == 200) {
                                                //替换本地数据源中要修改的参数
                                                adapter.getItem(selectedPosition).setPptName(finalContent);
                                                adapter.notifyItemChanged(selectedPosition);
                                                if (callback != null) callback.onSuccess(msg);
                                            }else {
                                                showToast(info.message);
                                            }
                                        }
                                    }else if (info.code == 200){
                                        adapter.getItem(selectedPosition).setPptName(finalContent);
                                        adapter.notifyItemChanged(selectedPosition);
                                        if (callback != null) callback.onSuccess(msg);
                                    }else {
                                        showToast(info.message);
                                    }
                                }else{
                                    //替换本地数据源中要修改的参数
                                    adapter.getItem(selectedPosition).setPptName(finalContent);
                                    adapter.notifyItemChanged(selectedPosition);
                                    if (callback != null) callback.onSuccess(msg);
                                }
                            }catch (Exception e){
                                // A parse failure at any step leaves the row unchanged and shows a
                                // generic failure toast.
                                showToast("操作失败");
                                e.printStackTrace();
                            }
                        }
                    });

                }

            });
        } else {

            // As in editWork, everything outside the rename case is sent as a delete.
            params.put("delFlag", "1");
            new PPTRequest(this).requestEditPptInfo(params, new FailableCallback() {
                @Override
                public void onFailed(String e) {
                    showToast("操作失败");
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(String msg) {
                    dismissLoadingDialog();
                    if ("1".equals(delFlag)) {
                        //删除当前选中
                        adapter.removeAt(selectedPosition);
                    } else {
                        adapter.getItem(selectedPosition).setPptName(finalContent);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                }
            });
        }
    }

    /**
     * Builds the title followed by each word with no separator, so title "T:" with ["a","b"] gives
     * "T:ab". The toast runs 300 ms later, and the loading dialog is hidden at once.
     */
    private void showIllegalWords(List<String> illegalTexts, String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postDelayed(() -> {
                    StringBuilder sb = new StringBuilder();
                    sb.append(title);
                    for (String illegalText : illegalTexts) {
                        sb.append(illegalText);
                    }
                    showToast(sb.toString());
                },300);
                dismissLoadingDialog();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    private void onViewClicked(View view) {
        // Only the back view is handled; it closes the screen.
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    // 列表查询请求
    private void loadPage(int pageNo) {
        // With no logged-in user, no request is sent; the indicator that matches the page is
        // finished as failed, so it doesn't keep spinning.
        if (!UserManager.getInstance().isLogin()) {
            if (pageNo == 1) {
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadMore(false);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // Pages hold 20 records each.
        params.put("pageSize", 20);
        params.put("taskId", null);
        if (statusFilter != -1) {
            params.put("status", statusFilter);
        }
        // A current timestamp is sent with each request, so repeated requests are never identical.
        params.put("time",System.currentTimeMillis());

        new PPTRequest(this).requestWorksList(params, new FailableCallback() {
            @Override
            public void onFailed(String e) {
                // The parameter pageNo, not the field, decides which indicator to finish, so this
                // matches the page that was requested.
                if (pageNo == 1) refreshLayout.finishRefresh(false);
                else refreshLayout.finishLoadMore(false);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    // Only the "data" field of the reply is mapped, using Gson, to
                    // PPTWorkItemBean.
                    String data = obj.getString("data");
                    PPTWorkItemBean bean = new Gson().fromJson(data, PPTWorkItemBean.class);
                    // Page 1 clears the old rows before new ones are added and saves the reply's
                    // prefix URL under "PPT_LINK_WORK".
                    if (pageNo == 1) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh(true);
                        SPUtils.put("PPT_LINK_WORK", bean.getPrefixUrl());
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                    // Rows are added only when the page has records; a null or empty record list
                    // adds nothing.
                    if (bean != null && bean.getRecord() != null && !bean.getRecord().isEmpty()) {
                        int lastSize = dataList.size();
                        dataList.addAll(bean.getRecord());
                        // The adapter shares dataList, so the new rows are already in it; they are
                        // signalled as inserted, or the whole list is refreshed when it replaces
                        // the empty view.
                        if (lastSize == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(lastSize + adapter.getHeaderLayoutCount(), bean.getRecord().size());
                        }
                    } else {
                        // An empty page after the first one marks the end of the list, so
                        // load-more stops.
                        if (pageNo != 1) refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } catch (Exception e) {
                    // Any parsing error, including a missing "data" field, finishes the matching
                    // indicator as failed.
                    e.printStackTrace();
                    if (pageNo == 1) refreshLayout.finishRefresh(false);
                    else refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailed(String e, String msg) {
                // This failure overload finishes the indicators the same way as the
                // single-argument one.
                if (pageNo == 1) refreshLayout.finishRefresh(false);
                else refreshLayout.finishLoadMore(false);
            }
        });
    }


}
