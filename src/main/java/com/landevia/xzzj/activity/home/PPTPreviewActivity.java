/*
 * Shows a PPT deck in a web-view fragment. The deck link, template, outline and record details
 * come from the launching intent. The screen either loads an existing deck or has the fragment
 * generate a new one from a JSON request built here. A bottom template picker pages templates from
 * the server into a shared list, and on confirm regenerates the deck with the chosen template. A
 * theme dialog restarts the outline flow in another screen. Export and download need the storage
 * permission first, so the wanted action is parked in pendingAction and resumed in onResume once
 * that permission is granted.
 */
package com.landevia.xzzj.activity.home;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.DeviceInfo;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PptTemplateAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.ConsumeManager;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.PptShareHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.fragment.PPTWebViewFragmentNew;
import com.landevia.xzzj.network.BizPPTTemplateRequest;
import com.landevia.xzzj.network.PPTRequest;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.EventCallRequest;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.PptTemplatesInfo;
import com.landevia.xzzj.network.bean.RecordData;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.landevia.xzzj.utils.AppLogger;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSize;

public class PPTPreviewActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private LinearLayout loadingLayout;
    private TextView loadingTextView;
    private LinearLayout resultLayout;
    private TextView rightTextView;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout2;
    /**
     * Messages shown one after another by the timed cycle in showLoadingDialog; filled from a
     * string array resource in initView.
     */
    List<String> loadingTexts = new ArrayList<>();
    /**
     * Current web-view fragment in fl_container, replaced on each showPreview or generatePpt call.
     * It is null until the first of those runs, which is why the back, switch and export handlers
     * check it.
     */
    PPTWebViewFragmentNew previewFragment;
    private TextView titleView;
    private View backView;
    private View switchView;
    private View exportView;
    private View submitView;

    /**
     * Template page last requested: reset to 1 on refresh and raised by one on each load-more.
     */
    private int pageNo = 1;
    /**
     * Handed to templateAdapter through setNewInstance, so handleSuccess edits this list in place
     * and then notifies the adapter instead of passing it a new list.
     */
    private List<PptTemplatesInfo.DataInfo> templateList = new ArrayList<>();
    PptTemplateAdapter templateAdapter;
    private String pptUrl;
    private String mainIdea;

    private String outlineId;

    private String coverLink;
    private String taskId;

    private String downloadLink;
    /**
     * 0 means no template is chosen: generatePpt refuses to run and showPreview skips generation
     * in that case.
     */
    private int templateId;
    private String recordId;
    private String status;

    /**
     * Action to resume in onResume after the user returns from the permission screen. It is reset
     * to -1 once the action is carried out, or once it is turned down for lack of VIP.
     */
    private int pendingAction = -1; // -1: 无待处理
    private static final int ACTION_EXPORT = 0;
    private static final int ACTION_DOWNLOAD = 1;

    @Override
    protected void initView() {
        // Views must be bound first, since the following lines set text and listeners on them.
        bindViews(getWindow().getDecorView());
        // Registers for bus events such as onRefresh; the matching unregister is in onDestroy.
        RxBus.get().register(this);
        applyImmersionBarWithView(rootLayout);

        titleView.setText("AIPPT");
        // The works entry stays hidden until a refresh event with SHOW_MY_WORK makes it visible.
        rightTextView.setVisibility(View.GONE);
        rightTextView.setText("作品");
        // TextView.setHeight takes pixels, not dp.
        rightTextView.setHeight(28);
        rightTextView.setTextColor(getResources().getColor(R.color.title_color));

        // A missing string extra reads as null and a missing TemplateId as 0, and these values
        // decide the branch taken in showPreview.
        pptUrl = getIntent().getStringExtra("PPTUrl");
        templateId = getIntent().getIntExtra("TemplateId", 0);
        coverLink = getIntent().getStringExtra("TemplateCover");
        mainIdea = getIntent().getStringExtra("MainIdea");
        outlineId = getIntent().getStringExtra("OutlineId");
        recordId = getIntent().getStringExtra("RecordId");
        status = getIntent().getStringExtra("Status");
        taskId = getIntent().getStringExtra("mTaskId");
        downloadLink = getIntent().getStringExtra("downloadLink");

        AppLogger.log("mPPTUrl = " + pptUrl);
        AppLogger.log("mPPTName = " + mainIdea);
        AppLogger.log("mTemplateId = " + templateId);
        AppLogger.log("mTemplateCover = " + coverLink);
        AppLogger.log("mOutlineId = " + outlineId);
        AppLogger.log("mRecordId = " + recordId);
        AppLogger.log("mTaskId = " + taskId);
        AppLogger.log("mStatus = " + status);
        loadingTexts.clear();
        // Clears before adding, so the list holds only the current resource entries and the cycle
        // starts from the first one.
        loadingTexts.addAll(Arrays.asList(getResources().getStringArray(R.array.generate_ppt_loading)));
        showPreview();
    }

    /**
     * Chooses between showing an existing deck and generating one. With a non-empty pptUrl the
     * fragment loads it. Otherwise generation starts only if a template id was passed; if not, the
     * result layout is shown with no fragment. A link without "http" gets the configured PPT base
     * URL prefixed, while one containing "http" is used as is.
     */
    private void showPreview() {
        titleView.setText(mainIdea);
        if (StringUtil.isNotEmpty(pptUrl)) {
            // Called on both branches, so the loading layout gives way to the result layout before
            // any fragment is attached.
            dismissLoadingDialog();
            if (!pptUrl.contains("http")) {
                // pptUrl is overwritten here, so later checks such as onPreviewReady see the full
                // address.
                pptUrl = GrayControl.getInstance().getPptBaseUrl() + pptUrl;
            }
            // The request JSON argument is null, unlike in generatePpt, and the template and task
            // ids from the intent are passed through.
            previewFragment = PPTWebViewFragmentNew.newInstance(pptUrl,
                    mainIdea, null, String.valueOf(templateId), taskId, outlineId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, previewFragment)
                    .commit();
        } else {
            dismissLoadingDialog();
            if (templateId != 0) {
                generatePpt();
            }
        }
    }

    /**
     * Finds every view under the given root and wires the five click handlers. Each handler runs
     * its action first and then reports the click to the tracking helper.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        rightTextView = view.findViewById(R.id.m_right_tv);
        loadingLayout = view.findViewById(R.id.loading_ll);
        loadingTextView = view.findViewById(R.id.loading_tv);
        resultLayout = view.findViewById(R.id.result_ll);
        bottomLayout = view.findViewById(R.id.bottom_ll);
        bottomLayout2 = view.findViewById(R.id.bottom_ll2);
        backView = view.findViewById(R.id.m_back_iv);
        switchView = view.findViewById(R.id.switch_tv);
        exportView = view.findViewById(R.id.export_tv);
        submitView = view.findViewById(R.id.submit_tv);
        titleView = view.findViewById(R.id.m_title_tv);
        backView.setOnClickListener(v -> {
            onBackClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        switchView.setOnClickListener(v -> {
            onSwitchClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        exportView.setOnClickListener(v -> {
            onExportClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        submitView.setOnClickListener(v -> {
            onSubmitClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        rightTextView.setOnClickListener(v -> {
            onRightClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Picks the footer: 1 shows bottom_ll, 2 shows bottom_ll2, 3 hides both. Any other value
     * leaves both footers as they were.
     */
    private void setBottomState(int type) {
        Log.d("type","showBottom: "+ type);
        switch (type) {
            case 1:
                bottomLayout2.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                bottomLayout2.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case 3:
                bottomLayout2.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts a new generation by building a pptTaskStream request and handing its JSON to a fresh
     * preview fragment, which replaces any current one. Both footers and the works entry are
     * hidden until onPreviewReady sets a footer again.
     */
    private void generatePpt() {
        if (templateId == 0) {
            showToast("请选择模板");
            return;
        }

        setBottomState(3);
        rightTextView.setVisibility(View.GONE);

        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.cmd = "pptTaskStream";
        paramsInfos.base = new ParamsInfos();
        paramsInfos.base.sha1 = "YOUR_APP_SHA1";

        String userId = UserManager.getInstance().userId;
        paramsInfos.base.userid = userId;
        // When logged in, the device slot carries the user id; otherwise it carries the value from
        // Utils.getDeviceId.
        String accessID = UserManager.getInstance().isLogin()
                ? UserManager.getInstance().userId
                : Utils.getDeviceId(this);
        paramsInfos.base.deviceid = accessID;
        paramsInfos.base.sid = "";
        paramsInfos.base.osid = "android";
        paramsInfos.base.lg = "zh_hans";

        paramsInfos.base.df = Utils.getAppChannel();
        paramsInfos.base.version = Utils.getVersionName();
        paramsInfos.base.ua = DeviceInfo.getInstance().userAgent;

        paramsInfos.base.ap = "wifi";
        paramsInfos.base.apiVersion = "5";
        paramsInfos.base.appId = AppConfig.getChannelName();
        paramsInfos.base.pid = "mix";
        paramsInfos.base.thirduid = BaseApplication.getGravityClientId();
        paramsInfos.base.installfrom = BaseApplication.getInstallerPackage();

        paramsInfos.param = new ParamsInfos();
        paramsInfos.param.outlineId = outlineId;
        paramsInfos.param.templateId = templateId;
        paramsInfos.param.coverLink = coverLink;
        paramsInfos.param.reporter = getString(R.string.app_name);

        // With no absolute deck link known, the preview page address with "2" appended becomes the
        // page the fragment loads.
        if (pptUrl == null || !pptUrl.contains("http")) {
            pptUrl = GrayControl.getInstance().getPptPreviewUrl() + "2";
        }

        // These form the request's param section. templateId and coverLink are read from the
        // fields, so onTemplateConfirm must update them before calling this method.
        HashMap<String, Object> paramObj = new HashMap<>();
        paramObj.put("outlineId", outlineId);
        paramObj.put("templateId", templateId);
        paramObj.put("coverLink", coverLink);
        paramObj.put("modelCode", "10002");
        paramObj.put("reporter", getString(R.string.app_name));
        paramObj.put("isCustomCover", true);
        EventCallRequest request = new EventCallRequest();
        request.setCmd("pptTaskStream");
        // Base fields of the sent request come from PPTRequest.fillBaseParams, not from the
        // ParamsInfos filled above.
        PPTRequest.fillBaseParams(request.getBase());
        request.getParam().putAll(paramObj);
        // Serialized with a plain Gson instance, then logged and handed to the fragment as a
        // string.
        String jsonData = new Gson().toJson(request);
        AppLogger.log(jsonData);

        if (pptUrl == null || !pptUrl.contains("http")) {
            pptUrl = GrayControl.getInstance().getPptPreviewUrl() + "2";
        }

        // Unlike showPreview, this passes the request JSON together with null template and task
        // ids.
        previewFragment =
                PPTWebViewFragmentNew.newInstance(pptUrl, mainIdea, jsonData,
                        null, null, outlineId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, previewFragment)
                .commit();
    }

    /**
     * 点击切换模板
     */
    private void onSwitchClick(View v) {
        // While the fragment reports export state 3, switching templates is refused with a wait
        // message.
        if (previewFragment != null &&
                previewFragment.getExportState() == 3) {
            showToast("请耐心等待");
            return;
        }
        // Passing true shows the dialog; the first call also builds it and loads page 1.
        showTemplateDialog(true);
    }

    /**
     * 模板确认
     */
    private void onTemplateConfirm(BottomDialog dialog, View v) {
        // The selection is set by onTemplateClick; with none selected, the dialog stays open with
        // a prompt.
        PptTemplatesInfo.DataInfo selectedItem = templateAdapter.getSelectedItem();
        if (selectedItem == null) {
            showToast("请选择模板");
            return;
        }
        if (dialog != null) dialog.dismiss();
        // Both fields are read by generatePpt, so they must be set before it runs.
        templateId = selectedItem.getId();
        coverLink = selectedItem.getCoverLink();
        generatePpt();
    }

    /**
     * 主题输入确认
     */
    private void onThemeConfirm(BottomDialog.Builder builder, BottomDialog dialog, View v) {
        // The input sits in the dialog's content layout, so it is found through the builder.
        ClearEditText editText = (ClearEditText) builder.findViewById(R.id.input_cet);
        String theme = editText.getText().toString();
        // Blank or whitespace-only input keeps the dialog open.
        if (StringUtil.isEmptyTrim(theme)) {
            showToast("请输入主题");
            return;
        }
        if (dialog != null) dialog.dismiss();

        // A new theme needs a new outline, so the outline screen starts with the current template
        // and cover, and this screen finishes.
        Intent intentGenerate = new Intent(this, PPTOutlineStreamActivity.class);
        intentGenerate.putExtra("MainIdea", theme);
        intentGenerate.putExtra("TemplateId", templateId);
        intentGenerate.putExtra("TemplateCover", coverLink);
        startActivity(intentGenerate);
        finish();
    }

    /**
     * 退出确认
     */
    private void onExitConfirm(BottomDialog dialog, View v) {
        finish();
    }

    /**
     * Shows a footer once a deck link exists: bottom_ll when no download link is known, bottom_ll2
     * when one is. With an empty pptUrl nothing changes. After generatePpt, pptUrl is always set,
     * so a launch without a downloadLink extra ends up on footer 1.
     */
    public void onPreviewReady() {
        if (StringUtil.isNotEmpty(pptUrl)) {
            if (StringUtil.isEmpty(downloadLink)) {
                setBottomState(1);
            } else {
                setBottomState(2);
            }
        }
    }

    /**
     * Reload reuses the same footer logic.
     */
    public void onReload() {
        onPreviewReady();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onRightClick(View v) {
        startActivity(new Intent(this, PPTWorksActivity.class));
    }

    /**
     * Gate for starting a new theme: the user must be logged in, then must have either VIP or
     * remaining uses above zero.
     */
    private void onSubmitClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录",
                    new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Position 1 is the second button, the login choice.
                            if (position == 1) {
                                Utils.goLogin(PPTPreviewActivity.this);
                            }
                        }
                    });
            return;
        }

        //先登陆才能判断次数
        if (!ChargeManager.getInstance().hasVipStatus()
                && ConsumeManager.getInstance().getRemaining() <= 0) {
            showToast("次数已用完，请开通会员后使用");
            Utils.goVipCenter(this, 0);
            return;
        }
        showThemeInputDialog();
    }

    //主题输入框
    private void showThemeInputDialog() {
        // The confirm handler receives the builder as well, so it can reach the input field.
        BottomDialog.Builder<BottomDialog.Builder<?>> builder =
                new BottomDialog.Builder<>(this);
        builder.setContentView(R.layout.dialog_menu_theme_input)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.submit_tv, (dialog, v) -> onThemeConfirm(builder, dialog, v));
        builder.show();
    }

    /**
     * Last step of export. Without VIP, it sends the user to the VIP center. Otherwise it asks the
     * fragment to export with the export_wx_ppt action. Either way pendingAction is cleared, so
     * onResume does not repeat the export.
     */
    private void checkVipAndExport() {
        //是否开通会员才能导出
        if (!ChargeManager.getInstance().hasVipStatus()) {
            showToast("需开通会员才能导出作品");
            pendingAction = -1;
            Utils.goVipCenter(this, 0);
            return;
        }
        pendingAction = -1;
        if (previewFragment != null) {
            previewFragment.handleExport("export_wx_ppt");
        }
    }


    /**
     * Without the all-files storage permission, records ACTION_EXPORT and opens the permission
     * screen. onResume finishes the export if the permission has been granted on return.
     */
    private void onExportClick(View v) {
        if (!PermissionUtils.checkPermission(PPTPreviewActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            pendingAction = ACTION_EXPORT;
            ArrayList<String> permissionTexts = new ArrayList<>();
            permissionTexts.add("存储权限用于保存ppt文件到本地sd卡");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(PPTPreviewActivity.this, permissionTexts, permissions);
            return;
        }
        checkVipAndExport();
    }

    /**
     * Shared by the close icon and the cancel button. Only dismisses, so the builder is reused on
     * the next open.
     */
    private void onCloseDialogClick(View v) {
        templateDialog.dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Built on the first showTemplateDialog call and kept, so the loaded list and the selection
     * survive between openings.
     */
    BottomDialog.Builder<BottomDialog.Builder<?>> templateDialog;

    /**
     * Builds the template picker on first use: a two-column grid backed by templateList.
     * Pull-to-refresh and load-more both route to requestTemplates, and autoRefresh triggers the
     * first page load. Later calls only show the dialog, and only when isShow is true.
     */
    private void showTemplateDialog(boolean isShow) {
        if (templateDialog == null) {
            AutoSize.autoConvertDensityOfGlobal(this);
            templateAdapter = new PptTemplateAdapter();
            templateDialog = new BottomDialog.Builder<>(this);
            templateDialog.setContentView(R.layout.dialog_template)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setOnClickListener(R.id.ok_tv, (dialog, v) -> onTemplateConfirm(dialog, v))
                    .setViewClickListener(v -> onCloseDialogClick(v), R.id.close_iv, R.id.cancel_tv);

            RecyclerView recyclerView = (RecyclerView) templateDialog.findViewById(R.id.recycler_view);
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) templateDialog.findViewById(R.id.smartRefreshLayout);
            // The adapter gets templateList itself, which handleSuccess edits before notifying.
            templateAdapter.setNewInstance(templateList);
            templateAdapter.setOnItemClickListener(this::onTemplateClick);
            recyclerView.setAdapter(templateAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            refreshLayout.setOnRefreshListener(r -> onRefreshTemplates(refreshLayout, r));
            refreshLayout.setOnLoadMoreListener(r -> onLoadMoreTemplates(refreshLayout, r));
            refreshLayout.autoRefresh();
        }

        if (isShow) {
            templateDialog.show();
        }
    }

    private void onLoadMoreTemplates(SmartRefreshLayout refreshLayout,
                                     RefreshLayout refreshLayout1) {
        // The next page number is stored in the field before the request is sent.
        pageNo++;
        requestTemplates(pageNo, refreshLayout);
    }

    private void onRefreshTemplates(SmartRefreshLayout refreshLayout,
                                    RefreshLayout refreshLayout1) {
        // A refresh restarts from page 1, and handleSuccess clears the list when that page
        // arrives.
        pageNo = 1;
        requestTemplates(1, refreshLayout);
    }

    private void onTemplateClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only records the position; the choice is read when the user confirms.
        templateAdapter.setSelectedPosition(position);
    }

    /**
     * Requests one page of 20 templates. The parameter pageNo shadows the field. Both callbacks
     * are posted back through the activity before they touch the list or the refresh layout. They
     * carry the page number, so the handlers know whether to finish a refresh or a load-more.
     */
    private void requestTemplates(int pageNo, SmartRefreshLayout refreshLayout) {
        HashMap<String, Object> paramObj = new HashMap<>();
        paramObj.put("pageNo", pageNo);
        paramObj.put("pageSize", 20);
        BizPPTTemplateRequest request = new BizPPTTemplateRequest(this);
        request.requestCommonTemplate(paramObj, new FailableCallback() {
            @Override
            public void onSuccess(String response) {
                PPTPreviewActivity.this.post(() ->
                        handleSuccess(response, pageNo, refreshLayout));
            }

            @Override
            public void onFailed(String error) {
                PPTPreviewActivity.this.post(() ->
                        handleFailure(pageNo, refreshLayout, error));
            }
        });
    }

    /**
     * Parses the response as BaseNetBean of PptTemplatesInfo. Page 1 clears the list and ends the
     * refresh; later pages end the load-more. New records are appended and only the inserted range
     * is notified; with 20 shown and 20 arriving, positions 20 to 39 are notified. An empty or
     * missing page after the first marks no more data; an empty first page leaves the list empty.
     */
    private void handleSuccess(String response, int pageNo, SmartRefreshLayout refreshLayout) {
        Type dataType = new TypeToken<BaseNetBean<PptTemplatesInfo>>() {
        }.getType();
        BaseNetBean<PptTemplatesInfo> baseNetBean =
                GsonUtils.buildGson().fromJson(response, dataType);
        PptTemplatesInfo templatesInfo = baseNetBean.getData();
        if (pageNo == 1) {
            templateList.clear();
            // Notified right after clearing, so the grid does not keep rows that are gone before
            // the new ones are inserted.
            templateAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
        }
        if (templatesInfo != null
                && templatesInfo.getRecord() != null
                && !templatesInfo.getRecord().isEmpty()) {
            int oldCount = templateList.size();
            templateList.addAll(templatesInfo.getRecord());
            templateAdapter.notifyItemRangeInserted(oldCount, templateList.size() - oldCount);
        } else {
            if (pageNo != 1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Ends the refresh or load-more that the page number implies with a failure flag, then shows
     * the error text.
     */
    private void handleFailure(int pageNo, SmartRefreshLayout refreshLayout, String error) {
        if (pageNo == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
        showToast(error);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onBackPressed() {
        // Back first walks the web view's history. With none left and export state 0, it asks
        // before leaving. In every other case, including when no fragment exists, it leaves
        // directly.
        if (previewFragment != null && previewFragment.getWebView().canGoBack()) {
            previewFragment.getWebView().goBack();
        } else if (previewFragment != null &&
                previewFragment.getExportState() == 0) {
            DialogUtils.showExitDialogSimple(this, this::onExitConfirm);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_preview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        RxBus.get().unregister(this);
        stopLoadingAnimation();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData workSessionData) {
        // Only the SHOW_MY_WORK state reveals the works entry; other states leave it unchanged.
        // loginState must be non-null, since equals is called on it.
        if (workSessionData.loginState.equals("SHOW_MY_WORK")) {
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes a parked export or download after the permission screen. Nothing happens when no
        // action is pending. If the permission is still missing, the action stays pending for the
        // next resume.
        if (pendingAction == -1) {
            return;
        }
        if (PermissionUtils.checkPermission(PPTPreviewActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (pendingAction == ACTION_DOWNLOAD) {
                download();
            } else {
                checkVipAndExport();
            }
        }
    }

    @Override
    public void showLoadingDialog(String text) {
        // An empty text selects the in-page loading layout with timed messages; any other text
        // goes to the base dialog.
        if (StringUtil.isEmpty(text)) {
            resultLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            stopLoadingAnimation();
            //(each for 45 seconds)
            postDelayed(new Runnable() {
                // The index lives in the Runnable, so it persists as the same instance reposts
                // itself.
                int i = 0;

                @Override
                public void run() {
                    // Each run shows the next message and schedules itself 45 s later, so message
                    // k appears about 45·(k+1) s after the start. It stops rescheduling once the
                    // list is exhausted or the text view is gone.
                    if (loadingTextView != null
                            && i < loadingTexts.size()) {
                        loadingTextView.setText(loadingTexts.get(i));
                        i++;
                        postDelayed(this, 45000L);
                    }
                }
            }, 45000L);
        } else {
            super.showLoadingDialog(text);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Always switches back to the result layout, whichever loading view was in use.
        super.dismissLoadingDialog();
        stopLoadingAnimation();
        resultLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Saves the deck from downloadLink as mainIdea.pptx after a count check. It then records the
     * file in the media store, sends a scan request, and either shares the file or reports its
     * saved path, depending on the option chosen in the export dialog.
     */
    private void download() {
        // Completed downloads counted in shared preferences, defaulting to 0 and raised by one
        // after each success.
        Integer limitCount = (Integer) SPUtils.get("template_downloads_limit", 0);
        long downloadCount = GrayControl.getInstance().getTemplateDownCount();
        // The download goes ahead only when the configured count is above the stored one. A
        // configured 3 allows stored counts 0, 1 and 2 and blocks at 3.
        if (downloadCount <= limitCount) {
            showToast("今日下载次数已达上限");
            return;
        }
        pendingAction = -1;
        // The callback position is the option picked in the export dialog: 2 shares the file and
        // any other value just saves it.
        FileUtil.exportPPT(this, new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                String downloadApptName = mainIdea;
                // mainIdea must be non-null here. The extension is added unless already present,
                // so "Report" becomes "Report.pptx".
                if (!downloadApptName.endsWith(".pptx")) {
                    downloadApptName = downloadApptName + ".pptx";
                }
                DialogUtils.downloadFile(PPTPreviewActivity.this, downloadLink, downloadApptName, new DownloadManager.DownloadCallback() {
                    @Override
                    public void onDownloadFailed(String errorMsg) {
                        showToast("导出失败：" + errorMsg);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        // Returns without counting or registering the file when the footer view is
                        // null.
                        if (bottomLayout2 == null) {
                            return;
                        }
                        SPUtils.put("template_downloads_limit", (limitCount + 1));
                        //通知系统相册刷新
                        String downloadPptPath = file.getAbsolutePath();
                        // A failed media store insert is printed and ignored, so the scan request
                        // and the result step still run.
                        try {
                            ContentResolver resolver = getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, downloadPptPath);
                            values.put(MediaStore.MediaColumns.TITLE, file.getName());
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                            // DATE_ADDED is given in seconds, from milliseconds divided by 1000.
                            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());

                            resolver.insert(MediaStore.Files.getContentUri("external"), values);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(new File(CommonConfig.getWorksPath()));
                        scanIntent.setData(contentUri);
                        sendBroadcast(scanIntent);
                        if (position == 2) {
                            // The record handed to the share helper carries only the file name
                            // with its extension.
                            RecordData pptItemData = new RecordData();
                            String fileName = FileUtil.getFileNameAndEx(downloadPptPath);
                            pptItemData.setTxtFileName(fileName);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PptShareHelper.getInstance(PPTPreviewActivity.this)
                                            .exportRecord(PptShareHelper.ExportType.ExportToWX, pptItemData);
                                }
                            });
                        } else {
                            // The save branch reports the absolute path of the downloaded file.
                            showMessage("保存成功，路径：" + downloadPptPath);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {

                    }
                });
            }
        });
    }
}
