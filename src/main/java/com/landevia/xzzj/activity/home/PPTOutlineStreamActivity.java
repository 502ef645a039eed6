/*
 * Streams a PPT outline from the server, shows it as it is typed, then loads the finished outline
 * tree into an editable list and passes it on to template selection or preview. initView picks one
 * of three generation requests from the intent extras: topic or file, long text, or custom
 * outline. Each request first runs resetStream and reports to streamListener. onStreamSuccess
 * parses each stream event and routes it by type: an id event stores outlineId, stream chunks are
 * appended to resultText, and terminate starts a delayed query of the full tree through
 * pptListener. The int state (0 requesting, 1 generating, 2 done, 3 failed) is shared by these
 * callbacks and drives updateViewsByState and dismissLoadingDialog, while list edits mark the
 * adapter dirty so onNextAction uploads a markdown copy before navigating.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.FFmpegSession.LazyLoadable;
import com.landevia.xzzj.FFmpegSession.ScreenTrackable;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.adapter.PptOutlineTreeAdapter;
import com.landevia.xzzj.callback.CloseCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.PptOutlineClient;
import com.landevia.xzzj.data.PptRequestManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.BizPPTTemplateRequest;
import com.landevia.xzzj.network.PPTStreamRequest;
import com.landevia.xzzj.network.bean.ChatInfo;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.PPTOutlineTreeInfo;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.PptOutlineItemBean;
import com.landevia.xzzj.network.bean.StreamPPTOutlineInfo;
import com.landevia.xzzj.network.interfaces.OnPPTListener;
import com.landevia.xzzj.network.interfaces.OnPPTStreamChatListener;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StreamEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;
import okhttp3.sse.EventSource;

/**
 * Activity for the outline generation flow; the stream parsing path moves its UI updates onto the
 * main thread through runOnUiThread or postDelayed.
 */
public class PPTOutlineStreamActivity extends BaseActivity implements LazyLoadable, ScreenTrackable {
    private LinearLayout rootLayout;
    private CloseCallback closeCallback;

    private RecyclerView recyclerView;

    private LinearLayout loadingLayout;
    private TextView loadingTextView;
    private LinearLayout resultLayout;
    private TextView nextTextView;
    private LinearLayout markdownLayout;
    private StreamEditText resultText;
    private NestedScrollView scrollView;
    private TextView toastTextView;
    private View backView;
    private View regenerateView;
    private View nextView;
    private TextView titleTextView;

    private PptOutlineTreeAdapter outlineAdapter;
    /**
     * Handle of the current event stream or outline query. resetStream cancels it, onClose and
     * onFailed clear it, and each stream event or new query replaces it.
     */
    private EventSource downloadTask;
    /**
     * Flat list that the adapter shares by reference (set in initView), so clearing or refilling
     * it here and then notifying the adapter changes the rows shown. Once a tree is parsed, index
     * 0 holds rootItem.
     */
    private List<PptOutlineItemBean> outlineItems = new ArrayList<>();
    /**
     * Level-1 node that holds only the outline title; the chapters sit flat beside it in
     * outlineItems, and onNextAction rebuilds a tree from both.
     */
    private PptOutlineItemBean rootItem;
    List<String> loadingMessages = new ArrayList<>();
    /**
     * Set when the latest event was a sensitive-word result or carried a non-200 code;
     * onBackPressed then finishes without asking for confirmation.
     */
    private boolean hasIllegalContent = false;
    /**
     * Maintained by onScrollChange and true only while the view is within 100 px of the bottom, so
     * new streamed text does not pull the user away from what they are reading.
     */
    private boolean autoScroll = true;

    // 状态变量
    private int state = 0; // 0-请求中，1-生成中，2-生成完成，3-生成失败
    /**
     * Null until an id event arrives, and reset to null by resetStream; onNextAction refuses to
     * continue while it is null.
     */
    private String outlineId = null;
    /**
     * Comes from the intent; when empty it is filled from the first level-1 streamed item or from
     * the parsed tree title, and it is forwarded to the next screen.
     */
    private String mainIdea;
    private String longText;
    private String eventName;
    private String pageName;
    private String customOutline;
    /**
     * 0 means no template has been chosen, which makes navigateNext open template selection
     * instead of the preview.
     */
    private int templateId;
    private String templateCover;
    /**
     * File URL from the "key" extra; when set, generateOutline sends a file-plugin request instead
     * of a topic request.
     */
    private String filePath;

    boolean isFirstLoad = true;

    /**
     * After an OK result from template selection this activity finishes, and it first posts a
     * refresh event when the outline came from a file.
     */
    private ActivityResultLauncher<Intent> selectTemplateLauncher;

    /**
     * Shared dispatcher reached through the three click wrappers set up in bindViews. Regenerate
     * asks for confirmation before the current result is discarded.
     */
    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            onBackPressed();
        } else if (id == R.id.tv_next) {
            onNextAction();
        } else if (id == R.id.tv_regenerate) {
            //重新生成
            DialogUtils.showTwoTextTipDialog(
                    this, "温馨提示", "确定要放弃本次生成的结果吗？", "重新生成", "取消",
                    new ActionDialog.ConfirmListener() {
                        @Override
                        public void onDialogConfirm() {
                            // Reads the original intent extra instead of mainIdea, because
                            // mainIdea may since have been filled from the generated title. The
                            // branch order matches initView, so the same kind of request is
                            // repeated.
                            String originalIdea = getIntent().getStringExtra("MainIdea");
                            if (StringUtil.isNotEmpty(originalIdea) || StringUtil.isNotEmpty(filePath)) {
                                generateOutline();
                            } else if (StringUtil.isNotEmpty(longText)) {
                                generateFromLongText();
                            } else if (StringUtil.isNotEmpty(customOutline)) {
                                generateFromCustomOutline();
                            } else {
                                // With no source present, this falls back to a topic request using
                                // whatever mainIdea holds.
                                generateOutline();
                            }
                        }

                        @Override
                        public void onDialogCancel() {

                        }
                    }
            );
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // Views must be bound before any code below touches them.
        bindViews(getWindow().getDecorView());

        selectTemplateLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            if (StringUtil.isNotEmpty(filePath)) {
                                // Lets listeners on the "refresh" bus topic know the user came
                                // back from a file-based flow.
                                RxBus.get().post("refresh", new WorkSessionData("back_select_file"));
                            }
                            finish();
                        }
                    }
                });
        //初始化状态栏
        applyImmersionBarWithView(rootLayout);

        titleTextView.setText("PPT大纲");
        checkPermission(this);

        // 获取传入参数
        Intent intent = getIntent();
        mainIdea = intent.getStringExtra("MainIdea");
        longText = intent.getStringExtra("LongText");
        customOutline = intent.getStringExtra("Custom_Outline");
        // Defaults to 0 when the extra is absent, and 0 is the value treated as no template
        // throughout the class.
        templateId = intent.getIntExtra("TemplateId", 0);
        templateCover = intent.getStringExtra("TemplateCover");
        filePath = intent.getStringExtra("key");
        if (templateId != 0) {
            nextTextView.setText("下一步：生成PPT");
        } else {
            nextTextView.setText("下一步:选择模版");
        }
        // 设置适配器
        outlineAdapter = new PptOutlineTreeAdapter();
        // Any child click on a row opens the edit sheet for that row's position.
        outlineAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // The adapter receives the same list instance, so later changes to outlineItems appear
        // after the notify calls.
        outlineAdapter.setNewData(outlineItems);
        recyclerView.setAdapter(outlineAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        loadingMessages.clear();
        loadingMessages.addAll(Arrays.asList(getResources().getStringArray(R.array.generate_ppt_loading)));

        // Every change to the streamed text, including each typed chunk, goes through
        // onResultTextChanged so the view can keep following the end.
        resultText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (resultText != null) {
                    int length = resultText.getText().toString().length();
                    onResultTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The cast selects NestedScrollView's listener overload; without it the lambda would be
        // ambiguous with View's own setOnScrollChangeListener.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // 开始生成大纲
        if (StringUtil.isNotEmpty(mainIdea) || StringUtil.isNotEmpty(filePath)) {
            generateOutline();
        } else if (StringUtil.isNotEmpty(longText)) {
            generateFromLongText();
        } else if (StringUtil.isNotEmpty(customOutline)) {
            generateFromCustomOutline();
        }
    }

    /**
     * 生成大纲
     */
    private void generateOutline() {
        // Cancels any earlier stream and empties the text view before starting, so chunks from an
        // old request cannot mix into the new one.
        resetStream();
        resultText.reset();
        resultText.setSend(true);
        resultText.setText("");
        ParamsInfos paramsInfos = new ParamsInfos();
        if (StringUtil.isNotEmpty(filePath)) {
            String fileName = FileUtil.getFileNameAndEx(filePath);
            AppLogger.log("fileName = " + fileName);
            // The server receives one tagged string holding the file name and its URL, with the
            // ChatFile plugin enabled.
            paramsInfos.content = "< file>" + fileName + "< /file><url>" + filePath + "</url>";
            paramsInfos.plugins = Arrays.asList("ChatFile");
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("content", paramsInfos.content);
            paramsMap.put("plugins", paramsInfos.plugins);
            // The returned stream handle is kept so resetStream or onDestroy can cancel it.
            downloadTask = PptOutlineClient.getInstance().getOutlinePluginStream(paramsMap, streamListener);
            // The analytics event is logged only for users without VIP status.
            if (!ChargeManager.getInstance().hasVipStatus()) {
                UmengUtil.useEventNonmember("","文件 生成ppt大纲");
            }
        } else {
            paramsInfos.mainIdea = mainIdea;
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("mainIdea", paramsInfos.mainIdea);
            downloadTask = PptOutlineClient.getInstance().getStreamOutline(paramsMap, streamListener);
            if (!ChargeManager.getInstance().hasVipStatus()) {
                UmengUtil.useEventNonmember("","主题 生成ppt大纲");
            }
        }
    }

    /**
     * Continues only once an outline id exists. If the user edited the list, the edits are first
     * saved on the server as markdown, and navigation happens in the success callback.
     */
    private void onNextAction() {
        if (outlineId == null) {
            showToast("生成失败,请稍后重试");
        } else {
            if (outlineAdapter.isDataChanged()) {
                showLoadingDialog("编辑中...");
                HashMap<String, Object> paramsMap = new HashMap<>();
                // Builds a temporary root with rootItem's title and level and uses the flat
                // outlineItems as its children. Because outlineItems[0] is rootItem, buildMarkdown
                // writes the title once, then each chapter with its subtree. For example, title AI
                // with chapter Intro holding History gives "# AI\n## Intro\n### History\n".
                PptOutlineItemBean itemBean = new PptOutlineItemBean();
                itemBean.setChildren(outlineItems);
                AppLogger.log("增删后数据：  " + outlineItems.toString());
                itemBean.setTitle(rootItem.getTitle());
                itemBean.setLevel(rootItem.getLevel());
                paramsMap.put("outlineId", outlineId);
                StringBuilder outlineString = new StringBuilder();
                buildMarkdown(itemBean, outlineString);
                // The same markdown text is sent under both keys.
                paramsMap.put("markDownStr", outlineString.toString());
                paramsMap.put("outline", outlineString.toString());
                BizPPTTemplateRequest request = new BizPPTTemplateRequest(this);
                request.requestEditOutline(paramsMap, new FailableCallback() {
                    @Override
                    public void onFailed(String msg) {
                        dismissLoadingDialog();
                        AppLogger.log(msg);
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissLoadingDialog();
                        // Clearing the dirty flag lets a second tap on next navigate without
                        // uploading again.
                        outlineAdapter.setDataChanged(false);
                        navigateNext();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        dismissLoadingDialog();
                        AppLogger.log(msg);
                        showToast(msg);
                    }

                    @Override
                    public void onFailed(String code, List<String> ls) {
                        dismissLoadingDialog();
                        AppLogger.log(ls.get(0));
                        try {
                            showToast(String.format("请检查敏感词[%s]", ls.get(0)));
                        } catch (Exception e) {
                            showToast("请检查敏感词");
                        }
                    }
                });
            } else {
                navigateNext();
            }
        }
    }

    // 流式处理监听器
    private OnPPTStreamChatListener streamListener = new OnPPTStreamChatListener() {
        @Override
        public void onClose() {
            // When no loading dialog is showing, dismissLoadingDialog then updates the panels for
            // whatever state the events left.
            downloadTask = null;
            scrollResultToBottom();
            dismissLoadingDialog();
        }

        @Override
        public void onFailed() {
            dismissLoadingDialog();
            downloadTask = null;
            state = 3;
            // The red error text is set on the main thread.
            runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(EventSource task, String id, String json) {
            // The handle delivered with each event replaces the stored one, so it stays
            // cancellable.
            downloadTask = task;
            onStreamSuccess(task, id, json);
        }

        private void showNetworkError() {
            if (resultText != null) {
                resultText.setTextColor(getResources().getColor(R.color.red));
                resultText.setText("网络请求失败");
            }
            scrollResultToBottom();
        }
    };

    /**
     * Classifies one stream event. Sensitive-word results are checked first in two places: a
     * message containing "illegalTexts", or a non-empty illegal list under data. Otherwise the
     * event is parsed again as a typed envelope; a non-200 code counts as an error, and any other
     * event is dispatched by type. A parsing exception marks the run as failed.
     */
    private void onStreamSuccess(EventSource task, String id, String json) {
        AppLogger.log(json);
        try {
            // 先检查是否包含敏感词检测结果
            // 1. 先尝试使用ChatInfo解析
            ChatInfo initialChatInfo = GsonUtils.jsonToBean(json, ChatInfo.class);
            if (initialChatInfo != null) {
                // 检查message是否包含"illegalTexts"
                if (initialChatInfo.message != null && initialChatInfo.message.contains("illegalTexts")) {
                    hasIllegalContent = true;
                    onIllegalContent(json);
                    return;
                }

                // 检查data中是否包含illegalTexts
                if (initialChatInfo.data != null &&
                        initialChatInfo.data.getIllegalTexts() != null &&
                        !initialChatInfo.data.getIllegalTexts().isEmpty()) {
                    hasIllegalContent = true;
                    onIllegalContent(json);
                    return;
                }
            }

            // 2. 如果不是敏感词，再解析为StreamPPTOutlineInfo
            Type type = new TypeToken<StreamPPTOutlineInfo<Object>>() {
            }.getType();
            StreamPPTOutlineInfo<Object> info = GsonUtils.buildGson().fromJson(json, type);
            AppLogger.log(GsonUtils.beanToJson(info));

            // 检查响应码是否异常
            if (info.code != 200) {
                // Non-200 events are also flagged, so back exits without a confirmation dialog.
                hasIllegalContent = true;
                onStreamError(info);
                return;
            }

            // 处理其他流式数据
            hasIllegalContent = false;
            handleStreamInfo(info);
        } catch (Exception e) {
            handleParseException(e);
        }
    }

    /**
     * Failure state is set on the calling thread, and the message is shown on the main thread.
     */
    private void handleParseException(Exception e) {
        state = 3; // 生成失败
        Log.e("PPTOutlineStreamActivity", "解析响应失败", e);

        // 在主线程更新UI
        runOnUiThread(() -> showParseError(e));
    }

    /**
     * With state at 3, updateViewsByState shows the failure notice before the exception message is
     * written in red.
     */
    private void showParseError(Exception e) {
        appendTypingCleanup();
        updateViewsByState();
        if (resultText != null) {
            resultText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            resultText.setText("解析响应失败: " + e.getMessage());
        }
    }

    private void handleStreamInfo(StreamPPTOutlineInfo<Object> info) {

        // A null type would throw in the string switch; the catch in onStreamSuccess then treats
        // it as a parse failure. Unknown types are only logged.
        switch (info.type) {
            case "id":
                handleIdInfo(info);
                break;
            case "stream":
                handleStreamChunk(info);
                break;
            case "terminate":
                onStreamTerminate();
                break;
            default:
                AppLogger.log("未知的数据类型: " + info.type);
                break;
        }
    }

    /**
     * Gson reads data as a generic object, so it is serialized back to JSON and parsed again as an
     * outline item. Chunks with empty text are skipped.
     */
    private void handleStreamChunk(StreamPPTOutlineInfo<Object> info) {
        state = 1; // 生成中
        String dataJson = GsonUtils.beanToJson(info.data);
        PptOutlineItemBean data = GsonUtils.buildGson().fromJson(dataJson, PptOutlineItemBean.class);
        if (data != null && StringUtil.isNotEmpty(data.getText())) {
            runOnUiThread(() -> {
                onOutlineItemReady(data);
            });
        }
    }

    /**
     * The cast expects an id event's data to be a JSON string; any other shape throws and is
     * caught in onStreamSuccess as a parse failure.
     */
    private void handleIdInfo(StreamPPTOutlineInfo<Object> info) {
        outlineId = (String) info.data;

        state = 1; // 生成中

        runOnUiThread(() -> {
            onIdReceived();
        });
    }

    private void onIdReceived() {
        updateViewsByState();
    }

    /**
     * Generation is finished, but the editable list is filled by the later tree query, not from
     * the streamed chunks.
     */
    private void onStreamTerminate() {
        state = 2; // 生成完成

        runOnUiThread(() -> {
            retryQuery();
        });
    }

    private void onStreamError(StreamPPTOutlineInfo<Object> info) {
        state = 3; // 生成失败

        runOnUiThread(() ->
                showStreamError(info)
        );
    }

    /**
     * When the code is 420 or 400, or the message says the quota is used up (已用完), users without
     * VIP get an offer. Index 1 is the second button, which opens the charge screen. The server
     * message is then written in red.
     */
    private void showStreamError(StreamPPTOutlineInfo<Object> info) {
        String message = info.message;
        int code = info.code;
        if ((code == 420 || code == 400 || (message != null && message.contains("已用完"))) && !ChargeManager.getInstance().hasVipStatus()) {
            Utils.showTip(this, "剩余次数不足，可选择开通会员生成完整作品!", "取消", "开通会员", new ItemClickListener() {
                @Override
                public void onItemsClick(int index) {
                    if (index == 1) {
                        startActivity(new Intent(PPTOutlineStreamActivity.this, ChargeActivity2.class));
                    }
                }
            });
        }
        if (resultText != null) {
            resultText.setTextColor(getResources().getColor(R.color.red));
            resultText.setText(message);
        }
    }

    private void onIllegalContent(String json) {
        state = 3; // 生成失败
        runOnUiThread(() -> showIllegalContent(json));
    }

    /**
     * Parses the raw event again to build the message. When message contains illegalTexts, that
     * message is itself JSON with the flagged list; otherwise the list under data is used. Only
     * the first word is quoted, and any parsing error falls back to the generic text.
     */
    private void showIllegalContent(String json) {
        String msg = "";
        try {
            ChatInfo response = GsonUtils.jsonToBean(json, ChatInfo.class);
            if (response != null && response.message != null
                    && response.message.contains("illegalTexts")) {
                IllegalBean badWords = GsonUtils.jsonToBean(response.message, IllegalBean.class);
                List<String> list = badWords.getIllegalTexts();
                if (list != null && !list.isEmpty()) {
                    msg = String.format("检测到敏感词[%s]，请修改后重试", list.get(0));
                } else {
                    msg = "内容包含敏感词，文本检测不通过！";
                }
            } else if (response != null && response.data != null && response.data.getIllegalTexts() != null && !response.data.getIllegalTexts().isEmpty()) {
                msg = String.format("检测到敏感词[%s]，请修改后重试", response.data.getIllegalTexts().get(0));
            } else {
                msg = "内容包含敏感词，文本检测不通过！";
            }
            if (resultText != null) {
                resultText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                resultText.setText(msg);
            }
        } catch (Exception e) {
            Log.e("GravityEngine", "handleIllegalContent: " + e);
            if (resultText != null) {
                resultText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                resultText.setText("内容包含敏感词，文本检测不通过！");
            }
        }
        scrollResultToBottom();
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AppLogger.log("position===  " + position);
        showEditDialog(position);
    }

    /**
     * The builder is created once and then reused. Its click handlers are bound again on every
     * call, so they capture the row position that was tapped this time.
     */
    private void showEditDialog(int position) {
        if (editDialogBuilder != null) {
            editDialogBuilder.show();
        } else {
            editDialogBuilder = new BottomDialog.Builder<>(this);
            //设置布局id
            editDialogBuilder.setContentView(R.layout.dialog_outline_edit)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
        }
        editDialogBuilder.setOnClickListener(R.id.tv_add, (dialog, v) -> onAddSectionClick(position, dialog, v));
        editDialogBuilder.setOnClickListener(R.id.tv_add_item, (dialog, v) -> onAddItemClick(position, dialog, v));
        editDialogBuilder.setOnClickListener(R.id.tv_delete, (dialog, v) -> onDeleteClick(position, dialog, v));

        editDialogBuilder.setOnClickListener(R.id.iv_close, (dialog, v) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        //显示
        editDialogBuilder.show();
    }

    private BottomDialog.Builder<BottomDialog.Builder<?>> editDialogBuilder;

    /**
     * Inserts an empty level-2 chapter right after the tapped row. The size check subtracts one
     * for the root row, so once there are a root and 5 chapters (size 6), further additions are
     * refused.
     */
    private void onAddSectionClick(int position, BottomDialog dialog, View view) {
        AppLogger.log("position1===  " + position);
        //添加章节
        if (outlineAdapter.getData().size() - 1 >= 5) {
            ToastUtils.show(this, "最多添加 5 个章节");
            return;
        }
        PptOutlineItemBean pptOutlineItemBean = new PptOutlineItemBean();
        pptOutlineItemBean.setChildren(null);
        pptOutlineItemBean.setLevel(2);
        pptOutlineItemBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        outlineAdapter.addData(position + 1, pptOutlineItemBean);
        // Rows after the insertion have moved down one position, so they are bound again.
        outlineAdapter.notifyItemRangeChanged(position + 1, outlineAdapter.getData().size() - (position + 1));
        outlineAdapter.setDataChanged(true);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Adds an empty level-3 entry at the head of the tapped row's children, creating the list if
     * needed, then sets the row again so it redraws. On the root row (position 0) the entry goes
     * into rootItem's children.
     */
    private void onAddItemClick(int position, BottomDialog dialog, View view) {
        AppLogger.log("position2===  " + position);
        PptOutlineItemBean pptOutlineItemBean = outlineAdapter.getItem(position);
        PptOutlineItemBean pptItemBean = new PptOutlineItemBean();
        pptItemBean.setChildren(null);
        pptItemBean.setLevel(3);
        pptItemBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        if (pptOutlineItemBean.getChildren() == null) {
            pptOutlineItemBean.setChildren(new ArrayList<>());
        }
        pptOutlineItemBean.getChildren().add(0, pptItemBean);
        // 更新适配器
        outlineAdapter.setData(position, pptOutlineItemBean);
        outlineAdapter.setDataChanged(true);
        // 关闭对话框
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Refuses to delete a row that has any titled child; children with empty titles do not count
     * and are removed along with the row. At size 4 or less (a root plus 3 chapters) deletion is
     * refused, so size 5 drops to 4 and no lower.
     */
    private void onDeleteClick(int position, BottomDialog dialog, View view) {
        AppLogger.log("position3===  " + position);
        List<PptOutlineItemBean> children = outlineAdapter.getItem(position).getChildren();
        int count = 0;
        if (children != null) {
            for (PptOutlineItemBean child : outlineAdapter.getItem(position).getChildren()) {
                if (StringUtil.isNotEmpty(child.getTitle())) {
                    count++;
                }
            }
        }
        if (count > 0) {
            //当前内容存在下属节点，无法删除
            ToastUtils.show(this, "当前内容存在下属节点，无法删除");
            return;
        }
        if (outlineAdapter.getData().size() <= 4) {
            ToastUtils.show(this, "至少保留 3 个章节");
            return;
        }
        //删除
        outlineAdapter.remove(position);
        outlineAdapter.setDataChanged(true);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onExitConfirm(BottomDialog dialog, View view) {
        finish();
    }

    public void onResultTextChanged() {
        // 内容变化时滚动到底部
        if (autoScroll) {
            scrollResultToBottom();
        }
    }

    /**
     * The scroll is posted so it runs later on the view's queue, once the new text has been laid
     * out. The cursor is moved to the end right away.
     */
    private void scrollResultToBottom() {
        if (resultText != null && scrollView != null) {
            scrollView.post(() -> doScrollToBottom());
            // 光标移动到末尾
            int length = resultText.getText().toString().length();
            resultText.setSelection(length);
        }
    }

    private void doScrollToBottom() {
        // 滚动到底部
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * diff is the distance to the bottom: content height minus viewport height minus scroll
     * offset. With content 2000 and viewport 800, scrollY 1150 gives 50 and keeps auto-scroll on,
     * while scrollY 1000 gives 200 and turns it off.
     */
    private void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 当滚动位置接近底部时启用自动滚动
        View child = v.getChildAt(0);
        int diff = (child.getHeight() - v.getHeight() - scrollY);
        autoScroll = diff <= 100;
    }


    /**
     * nextTextView and nextView are bound to the same view id, one for its label and one for its
     * click.
     */
    private void bindViews(View parent) {
        rootLayout = parent.findViewById(R.id.m_root_ll);
        recyclerView = parent.findViewById(R.id.recycler_view);
        loadingLayout = parent.findViewById(R.id.loading_ll);
        loadingTextView = parent.findViewById(R.id.loading_tv);
        resultLayout = parent.findViewById(R.id.result_ll);
        nextTextView = parent.findViewById(R.id.tv_next);
        markdownLayout = parent.findViewById(R.id.result_markdown_ll);
        resultText = parent.findViewById(R.id.m_result_tv);
        scrollView = parent.findViewById(R.id.nested_scrollview);
        toastTextView = parent.findViewById(R.id.toast_tv);
        backView = parent.findViewById(R.id.m_back_iv);
        regenerateView = parent.findViewById(R.id.tv_regenerate);
        nextView = parent.findViewById(R.id.tv_next);
        titleTextView = parent.findViewById(R.id.m_title_tv);

        backView.setOnClickListener(v -> onBackClick(v));
        regenerateView.setOnClickListener(v -> onRegenerateClick(v));
        nextView.setOnClickListener(v -> onNextClick(v));
    }

    /**
     * Each wrapper dispatches the click and then reports it to the click-tracking helper.
     */
    private void onNextClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onRegenerateClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns the screen to a no-stream state: clears outlineId, cancels pending tasks, detaches
     * the text view's stream listener and removes the shared stream request's listener. It then
     * cancels the live event source or query. Every generate method and onDestroy call it.
     */
    private void resetStream() {
        outlineId = null;
        cancelPendingTasks();
        if (resultText != null) {
            resultText.setOnStreamListener(null);
            resultText.reset();
        }
        PPTStreamRequest.getInstance().removeEventListener();
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    private void appendTypingCleanup() {
    }


    /**
     * Case 2 shows the result list; cases 0, 1 and 3 show the streamed markdown panel, with a
     * progress or failure notice for 1 and 3. Whatever the state, the loading layout is hidden
     * afterwards.
     */
    private void updateViewsByState() {
        switch (state) {
            case 0: // 请求中
                markdownLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                toastTextView.setVisibility(View.GONE);
                break;
            case 1: // 生成中
                markdownLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                toastTextView.setVisibility(View.VISIBLE);
                toastTextView.setText(getString(R.string.大纲生成中_));
                break;
            case 2: // 生成完成
                markdownLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                toastTextView.setVisibility(View.GONE);
                break;
            case 3: // 生成失败
                markdownLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                toastTextView.setVisibility(View.VISIBLE);
                toastTextView.setText(getString(R.string.生成失败));
                break;
        }

        loadingLayout.setVisibility(View.GONE);
    }


    /**
     * Sends the long text under the key longText through its own client endpoint, using the same
     * listener as the other requests.
     */
    private void generateFromLongText() {
        resetStream();
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.longText = longText;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("longText", paramsInfos.longText);
        downloadTask = PptOutlineClient.getInstance().getStreamOutlineByLongTextSecond(paramsMap, streamListener);
        if (!ChargeManager.getInstance().hasVipStatus()) {
            UmengUtil.useEventNonmember("","长文本 生成ppt大纲");
        }
    }

    /**
     * The user's written outline goes under the key outlineText.
     */
    private void generateFromCustomOutline() {
        resetStream();
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.outlineText = customOutline;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("outlineText", paramsInfos.outlineText);
        downloadTask = PptOutlineClient.getInstance().getStreamOutlineByLongText(paramsMap, streamListener);
        if (!ChargeManager.getInstance().hasVipStatus()) {
            UmengUtil.useEventNonmember("","自定义大纲 生成ppt大纲");
        }
    }

    /**
     * Runs after terminate: shows the layout for state 2, empties the list, and if an id is known,
     * waits 1500 ms behind a loading dialog before querying the full tree.
     */
    private void retryQuery() {
        updateViewsByState();

        outlineItems.clear();
        if (outlineId != null) {
            // 这里延迟查询
            showLoadingDialog("请稍后...");
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryOutlineById(outlineId);
                }
            }, 1500);
        }
    }

    /**
     * The query handle replaces downloadTask, so resetStream also cancels a pending query.
     */
    private void queryOutlineById(String outlineId) {
        outlineItems.clear();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("outlineId", outlineId);
        downloadTask = PptRequestManager.getInstance().queryOutline(paramsMap, pptListener);
    }

    // 大纲查询监听器
    private OnPPTListener pptListener = new OnPPTListener() {
        @Override
        public void onFailed() {
            dismissLoadingDialog();
            showToast("操作失败，请稍后重试");
        }

        @Override
        public void onSuccess(String jsonData) {
            dismissLoadingDialog();
            LogUtils.saveLogFile("onSuccess:" + jsonData);
            Type typeInfo = new TypeToken<StreamPPTOutlineInfo<PPTOutlineTreeInfo>>() {
            }.getType();
            StreamPPTOutlineInfo<PPTOutlineTreeInfo> ts = GsonUtils.buildGson().fromJson(jsonData, typeInfo);
            if (ts.code == 420) {
                if (ChargeManager.getInstance().hasVipStatus()) {
                    showToast(ts.message);
                } else {
                    Utils.showTip(PPTOutlineStreamActivity.this, "剩余次数不足，可选择开通会员生成完整作品!", "取消", "开通会员", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                startActivity(new Intent(PPTOutlineStreamActivity.this, ChargeActivity2.class));
                            }
                        }
                    });
                }
                return;
            }
            parseOutlineTree(jsonData);
        }
    };

    @SuppressLint("NotifyDataSetChanged")
    private void parseOutlineTree(String outlineTree) {
        try {
            Type typeInfo = new TypeToken<StreamPPTOutlineInfo<PPTOutlineTreeInfo>>() {
            }.getType();
            // Responses whose top level is not a JSON object are dropped silently.
            JsonElement jsonTree = JsonParser.parseString(outlineTree);
            if (!jsonTree.isJsonObject()) {
                return;
            }
            StreamPPTOutlineInfo<PPTOutlineTreeInfo> ts = GsonUtils.buildGson().fromJson(outlineTree, typeInfo);
            if (ts == null || ts.data == null) {
                LogUtils.saveLogFile("数据解析失败:" + outlineTree);
                showToast("数据解析失败-");
                return;
            }
            String json = ts.data.outLineTree;
            if (StringUtil.isEmpty(json)) {
                showToast("大纲数据为空");
                return;
            }
            if (!isValidJson(json)) {
                showToast("数据格式错误");
                return;
            }
            PptOutlineItemBean root = GsonUtils.buildGson().fromJson(json, PptOutlineItemBean.class);
            if (root != null) {
                outlineItems.clear();
                rootItem = new PptOutlineItemBean();
                rootItem.setTitle(root.getTitle());
                rootItem.setLevel(1);
                // When no topic was given, the tree title becomes the topic forwarded to the next
                // screen.
                if (StringUtil.isEmpty(mainIdea)) {
                    mainIdea = rootItem.getTitle();
                }
                outlineItems.add(rootItem);
                outlineItems.addAll(root.getChildren());
                // 更新UI
                outlineAdapter.notifyDataSetChanged();
            } else {
                showToast("大纲解析失败");
            }
        } catch (Exception e) {
            LogUtils.saveLogFile("数据解析失败Exception:" + e.getMessage());
            AppLogger.logError("解析大纲树失败", e);
            showToast("大纲解析失败，请重试");
        }
    }

    /**
     * Returns false only when Gson throws while reading the string as a generic value.
     */
    private boolean isValidJson(String json) {
        try {
            // 尝试解析为JSON对象
            GsonUtils.buildGson().fromJson(json, Object.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Without a template, this opens template selection through the launcher and stays open until
     * an OK result finishes it. With a template, it opens the preview directly and finishes.
     */
    private void navigateNext() {
        // 检查模板信息
        if (templateId == 0) {
            Intent intent = new Intent(PPTOutlineStreamActivity.this, SelectTemplateActivity.class);
            intent.putExtra("OutlineId", outlineId);
            intent.putExtra("MainIdea", mainIdea);
            selectTemplateLauncher.launch(intent);
        } else {
            Intent intent = new Intent(PPTOutlineStreamActivity.this, PPTPreviewActivity.class);
            intent.putExtra("OutlineId", outlineId);
            intent.putExtra("MainIdea", mainIdea);
            intent.putExtra("TemplateId", templateId);
            intent.putExtra("TemplateCover", templateCover);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Swaps the streamed panel for the result list; dismissLoadingDialog schedules this 1 s after
     * the completion notice.
     */
    private void showResultLayout() {
        if (toastTextView != null) {
            resultLayout.setVisibility(View.VISIBLE);
            markdownLayout.setVisibility(View.GONE);
            toastTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first walk: each titled child is written as its level prefix, its title and a newline,
     * followed by its own children. An untitled node is skipped along with its whole subtree.
     */
    private void buildMarkdown(PptOutlineItemBean root, StringBuilder sb) {
        if (root != null && root.getChildren() != null && !root.getChildren().isEmpty()) {
            for (int i = 0; i < root.getChildren().size(); i++) {
                PptOutlineItemBean current = root.getChildren().get(i);
                if (StringUtil.isNotEmpty(current.getTitle())) {
                    sb.append(getLevelPrefix(current));
                    sb.append(current.getTitle());
                    sb.append("\n");
                    buildMarkdown(current, sb);
                }
            }
        }
    }

    @NonNull
    private String getLevelPrefix(PptOutlineItemBean current) {
        if (current.getLevel() == 1) {
            return "# ";
        } else if (current.getLevel() == 2) {
            return "## ";
        } else if (current.getLevel() == 3) {
            return "### ";
        } else {
            return "- ";
        }
    }

    /**
     * The append is delayed 50 ms, but mainIdea is taken at once from the first level-1 item when
     * no topic was given.
     */
    private void onOutlineItemReady(PptOutlineItemBean item) {
        // 在主线程更新UI
        postDelayed(() -> {
            appendItemText(item);
        }, 50);
        if (item.getLevel() == 1 && StringUtil.isEmpty(mainIdea)) {
            mainIdea = item.getText();
        }
    }

    private void appendItemText(PptOutlineItemBean item) {
        // 在主线程更新UI
        appendBeanText(item);
    }

    /**
     * Uses the same prefixes as the uploaded markdown, so a level-2 chunk titled Intro appears as
     * "## Intro".
     */
    private void appendBeanText(PptOutlineItemBean item) {
        // 在主线程更新UI
        String prefix = getLevelPrefix(item);
        String formatted = prefix + item.getText();
        resultText.appendTypingText(formatted + "\n", true);
    }

    /**
     * Skips the exit confirmation when the latest event was flagged; otherwise leaving requires
     * confirming the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (hasIllegalContent) {
            this.finish();
        } else {
            DialogUtils.showExitDialogSimple(this, (dialog, v) -> onExitConfirm(dialog, v));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_outline_stream;
    }

    /**
     * Cancels the stream so its callbacks stop once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetStream();
    }

    /**
     * Serves two roles. If the loading dialog is showing, it is only dismissed, on the main
     * thread. Otherwise the panels are updated for the current state, which is how onClose shows
     * progress, completion or failure; state 0 changes only the loading layout.
     */
    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        } else {
            if (markdownLayout == null) {
                return;
            }
            switch (state) {
                case 1: // 生成中
                    markdownLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    if (toastTextView != null) {
                        toastTextView.setVisibility(View.VISIBLE);
                        toastTextView.setText("大纲生成中，请勿退出…");
                    }
                    break;
                case 2: // 生成完成
                    if (toastTextView != null) {
                        toastTextView.setText("生成完毕");
                        toastTextView.setVisibility(View.VISIBLE);
                        // The completion notice stays for 1 s before the result list replaces the
                        // streamed text.
                        postDelayed(() -> showResultLayout(), 1000);
                    }
                    UmengUtil.useEvent("", "大纲生成成功");
                    break;
                case 3: // 生成失败
                    markdownLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    if (toastTextView != null) {
                        toastTextView.setVisibility(View.VISIBLE);
                        toastTextView.setText("生成失败");
                    }
                    UserManager.getInstance();
                    // The failure is logged to analytics together with the current user id.
                    UmengUtil.useEventMap(eventName + "", UserManager.getInstance().userId, pageName);
                    break;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
