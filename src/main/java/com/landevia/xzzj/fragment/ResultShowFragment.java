/*
 * Shows a streamed text result in an editable view, fed by a streaming request that
 * ChatStreamManager opens with a listener built by getStreamListener. onCreateView binds the
 * views, and initData reads the arguments, sets mode flags from key and calls startRequest, which
 * runs requestResult after a delay. Each event line goes through handleResponse, which types text
 * into the StreamEditText or shows a charge redirect, an illegal-text notice or a red error
 * instead. When the stream closes and the edit text reports its own close, the text becomes the
 * activity result, and compare mode adds a repeat rate and character highlighting. Touch and
 * scroll listeners decide whether growing text keeps the view pinned to the bottom.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.FavRecordData;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.HistoryRecords;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.StreamChatInfoV2;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.network.bean.StreamInfoV2;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.data.DialogHelper;
import com.landevia.xzzj.data.ChatStreamManager;
import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StreamEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.landevia.xzzj.utils.AppLogger;

import okhttp3.sse.EventSource;

/**
 * Inputs arrive only through the arguments Bundle written by newInstance and read once in
 * initData, so the fields below are filled from that call.
 */
public class ResultShowFragment extends BaseFragment {

    /**
     * 平台编码
     */
    String plateCode;
    /**
     * Chooses both the mode flags in initData and the ChatStreamManager method in requestResult; a
     * key with no case in requestResult opens no stream.
     */
    String key;
    /**
     * 参数
     */
    private ParamsInfos params;
    /**
     * The stream opened by requestResult, kept so onDestroy can cancel it.
     */
    private EventSource call;
    private LottieAnimationView animationView;
    /**
     * 输出文章内容
     */
    StreamEditText resultEditText;
    // 复制按钮
    private TextView copyTextView;
    /**
     * originalityView receives the repeat rate text and compareView the highlighted copy of the
     * result, both only in compare mode.
     */
    private TextView originalityView, compareView;
    private NestedScrollView scrollView;

    /**
     * copyButton and copyTextView are looked up from the same m_copy id, so they refer to the same
     * view.
     */
    private View copyButton;
    private View saveButton;
    // 原创度与查重比对区域
    private LinearLayout comparingLayout;
    /**
     * 流式回调监听器
     */
    private OnStreamChatListener streamChatListener;

    /**
     * For each character of params.content, colours only the first place that character appears in
     * text, and only when that place is after position 0. For content "ab" and text "xab", 'a' is
     * found at 1 and 'b' at 2, so both are coloured; a repeated character in content colours the
     * same position again.
     */
    private void highlightMatches(String text) {
        if (params == null || params.content == null) {
            return;
        }
        // String concatenation turns a null text into the string "null" instead of throwing.
        String s = text + "";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        int length = params.content.length();
        for (int i = 0; i < length; i++) {
            String substring = params.content.substring(i, i + 1);
            int index = s.indexOf(substring);
            if (index > 0 && compareView != null) {
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#5490FF")), index,
                        index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (compareView != null) {
            compareView.setMovementMethod(LinkMovementMethod.getInstance());
            compareView.setText(spannableString);
        }
    }

    /**
     * Called by the text watcher only while the edit text is typing or sending; when the user has
     * taken over scrolling it just drops focus from the edit text and leaves the scroll position
     * alone.
     */
    public void handleTextChanged() {
        if (autoScroll) {
            scrollToBottom();
        } else if (resultEditText != null && scrollView != null) {
            resultEditText.clearFocus();
        }
    }

    private void scrollToBottom() {
        if (resultEditText != null && scrollView != null) {
            // Posting defers the scroll to a later message on the scroll view's queue instead of
            // running it inside the text change callback.
            scrollView.post(() -> scrollEditTextToBottom());
        }
    }

    /**
     * scrolledToBottom is rewritten by onScrollChanged on every scroll; autoScroll is rewritten by
     * handleTouch and read by handleTextChanged.
     */
    private boolean scrolledToBottom = true;
    private boolean autoScroll = true;

    // 在主线程显示加载动画
    private void showLoadingDelayed() {
        post(() -> showLoading());
    }

    // 显示加载动画
    private void showLoading() {
        if (animationView != null) {
            animationView.setVisibility(View.VISIBLE);
            // Only restarts from the first frame when not already running, so repeated show calls
            // during one stream don't make the animation jump back.
            if (!animationView.isAnimating()) {
                animationView.setProgress(0f);
                animationView.playAnimation();
            }
        }
    }

    // 在主线程隐藏加载动画
    private void postHideLoading() {
        post(() -> hideLoading());
    }

    // 隐藏加载动画
    private void hideLoading() {
        if (animationView != null) {
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
            animationView.setVisibility(View.GONE);
        }
    }

    private void scrollEditTextToBottom() {
        if (scrollView != null) {
            // Targets the bottom edge of the edit text; NestedScrollView clamps the value to its
            // scroll range, so overshooting is harmless.
            scrollView.scrollTo(0, resultEditText.getBottom());
        }
    }

    /**
     * 处理响应数据并更新相关视图
     *
     * @param call     当前的流式请求
     * @param lineStr  原始响应行
     * @param jsonData 响应的 JSON 内容
     */
    @SuppressLint("SetTextI18n")
    private void handleResponse(EventSource call, String lineStr, String jsonData) {
        // The order matters: a failure payload is checked first for the charge code, then for
        // illegal texts in msg, then in data, and only then shown as a plain message.
        try {

            StreamChatInfoV2 chatInfo = GsonUtils.jsonToBean(jsonData,
                    StreamChatInfoV2.class);

            // A null chatInfo is not treated as a failure; it falls to the success branch and is
            // re-parsed as StreamChatStrInfo.
            if ((chatInfo != null && !chatInfo.isSuccess())) {
                // Leaves for the charge page only when there is no VIP status and the fragment is
                // attached, and returns in every case, so this code never reaches the error
                // display.
                if ("200303".equals(chatInfo.code)) {
                    if (!ChargeManager.getInstance().hasVipStatus() && isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(() -> navigateToCharge());
                    }
                    return;
                }

                // 提取敏感文本
                if (chatInfo.msg != null && chatInfo.msg.contains("illegalTexts")) {
                    IllegalBean illegalBean = GsonUtils.jsonToBean(chatInfo.msg, IllegalBean.class);
                    showIllegalText(illegalBean.getIllegalTexts(), illegalBean.getResult());
                } else {

                    // Illegal texts carried in data are shown and the stream is cancelled, so no
                    // further lines arrive after the notice.
                    if (chatInfo.data != null && chatInfo.data.getIllegalTexts() != null && !chatInfo.data.getIllegalTexts().isEmpty()) {
                        showIllegalText(chatInfo.data.getIllegalTexts(), chatInfo.msg);
                        call.cancel();
                    } else {
                        if ("AW-200100".equals(chatInfo.code)) {
                            StringBuilder sb = new StringBuilder(chatInfo.msg);
                            if (chatInfo.data != null && chatInfo.data.getIllegalTexts() != null && !chatInfo.data.getIllegalTexts().isEmpty()) {
                                sb.append(chatInfo.data.getIllegalTexts().get(0));
                            }
                            showToast(sb.toString());

                        } else {
                            // Any other failure puts its msg into the result area through
                            // showToast.
                            showToast(chatInfo.msg);
                        }
                    }
                }

            } else {

                // Success lines are dropped when the fragment is no longer attached, so late
                // events after leaving the screen update nothing.
                if (isAdded() && getActivity() != null && !isDetached()) {
                    if (chatInfo != null && chatInfo.data != null) {

                        String content = chatInfo.data.getResult();

                        String reasoningResult = chatInfo.data.getReasoningResult();

                        boolean end = chatInfo.data.isIsEnd();

                        // Only the result text is forwarded; appendResult skips it later if it is
                        // empty.
                        requireActivity().runOnUiThread(() -> appendResult(content));

                    } else {

                        // Lines without a data object are read a second time in the other shape,
                        // whose chatInfo string is typed as it comes.
                        StreamChatStrInfo streamChatStrInfo = GsonUtils.jsonToBean(jsonData,
                                StreamChatStrInfo.class);
                        if (streamChatStrInfo != null && streamChatStrInfo.getChatInfo() != null) {

                            String text = streamChatStrInfo.getChatInfo();

                            requireActivity().runOnUiThread(() -> showChatInfo(text));

                        }


                    }

                }

            }
        } catch (Exception e) {
            // Every exception from parsing or from null beans ends here and replaces the output
            // with the fixed parse-failure message.
            Log.e("HomeFragment", "解析响应失败", e);
            showToast("解析响应失败");
        }
    }

    /**
     * Only binds views and click handlers; listeners that depend on the arguments are attached
     * later in initData.
     */
    private void initViews(View root) {
        resultEditText = root.findViewById(R.id.m_result_tv);
        copyTextView = root.findViewById(R.id.m_copy);
        originalityView = root.findViewById(R.id.m_originality_tv);
        compareView = root.findViewById(R.id.m_compare_tv);
        comparingLayout = root.findViewById(R.id.result_comparing_ll);
        scrollView = root.findViewById(R.id.nested_scrollview);
        animationView = root.findViewById(R.id.animation_view);
        copyButton = root.findViewById(R.id.m_copy);
        saveButton = root.findViewById(R.id.m_save);
        copyButton.setOnClickListener(v -> onCopyClick(v));
        saveButton.setOnClickListener(v -> onSaveClick(v));
    }

    @SuppressLint("SetTextI18n")
    public void showToast(String msg) {
        // Despite its name this writes msg into the result area as red text through showError, and
        // does nothing before the views exist.
        if (isAdded() && getActivity() != null && !isDetached() && resultEditText != null) {
            requireActivity().runOnUiThread(() -> showError(msg));
        }
    }

    /**
     * finish only asks the activity to close, so requireActivity still returns it and can launch
     * ChargeActivity2 right after.
     */
    private void navigateToCharge() {
        showTip("剩余次数不足，开通会员后可生成完整作品");
        getActivity().finish();
        startActivity(new Intent(requireActivity(), ChargeActivity2.class));
    }

    /**
     * Clears the edit text, hides the animation, colours it red and types msg after 50 ms, so the
     * error replaces whatever was streaming.
     */
    public void showError(String msg) {
        // The attach checks come before requireActivity, so a detached fragment returns early.
        if (!isAdded() || getActivity() == null || isDetached() || requireActivity().isFinishing()) {
            return;
        }
        if (resultEditText != null) {
            resultEditText.reset();
            postHideLoading();
            postDelayed(() -> showTypingText(msg), 50);
            resultEditText.setTextColor(getResources().getColor(R.color.red));
            scrollToBottom();
        }
    }

    private void showTypingText(String text) {
        if (isAdded() && getActivity() != null && !isDetached()) {
            if (resultEditText != null) {
                resultEditText.setTypingText(text);
            }
        }
    }

    /**
     * Marks the edit text as sending when a non-empty chunk arrives and no typing is under way,
     * then hands the chunk to typeText 50 ms later.
     */
    private void showChatInfo(String text) {
        if (isAdded() && getActivity() != null && !isDetached()) {
            if (resultEditText != null) {
                if (!resultEditText.isTyping() && !StringUtil.isEmpty(text)) {
                    resultEditText.setSend(true);
                }
                postDelayed(() -> typeText(text), 50);
            }
        }
    }

    /**
     * Unlike typeResult, this does not check for a null view or empty text before appending.
     */
    private void typeText(String text) {
        if (isAdded() && getActivity() != null && !isDetached()) {
            resultEditText.appendTypingText(text, isSpecialMode);
        }
    }

    /**
     * Same flow as showChatInfo for result chunks; the 50 ms delay runs typeResult, which also
     * skips empty text.
     */
    private void appendResult(String text) {
        if (isAdded() && getActivity() != null && !isDetached()) {
            if (resultEditText != null) {
                if (!resultEditText.isTyping() && !StringUtil.isEmpty(text)) {
                    resultEditText.setSend(true);
                }
                postDelayed(() -> typeResult(text), 50);
            }
        }
    }

    private void typeResult(String text) {
        if (isAdded() && getActivity() != null && !isDetached() && resultEditText != null && !StringUtil.isEmpty(text)) {
            resultEditText.appendTypingText(text, isSpecialMode);
        }
    }

    /**
     * True only for key 1079 and passed to every appendTypingText call.
     */
    boolean isSpecialMode = false;

    /**
     * 敏感词汇
     */
    private void showIllegalText(final List<String> illegalTexts, final String result) {
        if (!isAdded() || getActivity() == null || isDetached()) {
            return;
        }
        if (resultEditText != null) {
            postHideLoading();
            // The reset runs on the UI thread at once and the notice text 300 ms later, after a
            // second attach check because the fragment may have left in between.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resultEditText.reset();
                    ResultShowFragment.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && getActivity() != null && !isDetached() && resultEditText != null) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(result);
                                for (String illegalText : illegalTexts) {
                                    stringBuilder.append(illegalText);
                                }
                                resultEditText.setText(stringBuilder.toString());
                                Utils.illegalMessageCodeV2(illegalTexts, resultEditText, stringBuilder.toString());
                            }
                        }
                    }, 300);
                    // Runs straight away inside the UI-thread runnable, without waiting for the
                    // delayed notice.
                    dismissLoadingDialog();
                }
            });

        }

    }

    /**
     * 复制
     */
    private void onCopyClick(View v) {
        // Copy and save share handleClick, which tells them apart by view id, and each click is
        // then reported to the tracking helper.
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存
     */
    private void onSaveClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleClick(View viewId) {
        if (resultEditText == null) {
            return;
        }
        int id = viewId.getId();
        if (id == R.id.m_copy) { // 复制
            // Copying needs non-empty text and no typing in progress, and copies the markdown form
            // from getMarkDownText rather than the shown text.
            if (StringUtil.isEmpty(resultEditText.getText().toString())) {
                showTip("请输入您想要输入的内容");
            } else {
                if (resultEditText.isTyping()) {
                    showTip("思考中，请稍后尝试");
                    return;
                }

                ClipboardHelper.getInstance(requireContext()).copyTextWithPermission(requireContext(), resultEditText.getMarkDownText());

            }
        } else if (id == R.id.m_save) { // 保存
            // Saving is refused while typing so a half-written result is never stored.
            if (resultEditText.isTyping()) {
                showTip("思考中，请稍后尝试");
                return;
            }
            String string = resultEditText.getText().toString();
            // The record is built before the emptiness check; userId is set only for a logged-in
            // user.
            HistoryRecords histroyRecord = new HistoryRecords();
            if (UserManager.getInstance().isLogin()) {
                histroyRecord.userId = UserManager.getInstance().userId;
            }
            histroyRecord.record = string;

            if (StringUtil.isEmpty(string)) {
                ToastUtils.show(requireActivity(), "请先输入文案!");
                return;
            } else {
                // The database lookup and insert run on CappedThreadPool; the outcome tip is
                // posted back to the UI thread only if the fragment is still added.
                CappedThreadPool.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {

                        // Duplicates are matched on the current UserManager userId together with
                        // the exact record text.
                        FavRecordData.FavRecordItem dbRecord = AppDatabase.getDatabase().findRecord(UserManager.getInstance().userId, histroyRecord.record);

                        if (dbRecord == null) {
                            AppDatabase.getDatabase().insert(histroyRecord);
                            if (isAdded() && getActivity() != null) {
                                getActivity().runOnUiThread(() -> showSaveSuccess());
                            }

                        } else {
                            if (isAdded() && getActivity() != null) {
                                getActivity().runOnUiThread(() -> showDuplicateTip());
                            }
                        }
                    }

                    private void showDuplicateTip() {
                        showTip("请勿重复保存!");
                    }

                    private void showSaveSuccess() {
                        showTip("保存成功!");
                    }
                });
            }
        }
    }

    /**
     * 计算文章重复率
     */
    private String calculateRepeatRate(String content) {
        // Empty content or missing params show a busy toast and report "0%" without computing
        // anything.
        if (StringUtil.isEmpty(content)) {
            ToastUtils.show(requireContext(), "系统繁忙!!");
            return "0%";
        }
        if (params == null || params.content == null) {
            ToastUtils.show(requireContext(), "系统繁忙!!");
            return "0%";
        }
        int contentLength = content.length();
        int length = params.content.length();
        for (int i = 0; i < length; i++) {
            String substring = params.content.substring(i, i + 1);
            content = content.replace(substring, "");
        }
        float result = Utils.div(content.length() + "", contentLength + "",
                4) * 100;
        if (result < 50) {
            result = new Random().nextInt(21) + 60;
        }
        // The value is formatted with the "#.00" pattern and a percent sign is appended.
        return Utils.setFormat("#.00", result + "") + "%";
    }

    /**
     * 创建结果显示Fragment实例
     * 该方法用于创建ResultShowFragment的实例，并通过Bundle传递必要的参数
     *
     * @param plateCode 平台代码，用于标识不同的处理平台
     * @param params    参数信息对象，包含处理所需的各项参数
     * @param key       键值标识，用于区分不同的处理场景
     * @return 返回配置好Bundle参数的ResultShowFragment实例
     */
    public static ResultShowFragment newInstance(String plateCode, ParamsInfos params, String key) {
        // The Bundle keys written here are the ones initData reads back.
        ResultShowFragment fragment = new ResultShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("plateCode", plateCode);
        bundle.putSerializable("params", params);
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created on first call and then reused for every request; onDestroy nulls it, so a later call
     * would build a new one.
     */
    public OnStreamChatListener getStreamListener() {
        if (streamChatListener == null) {
            streamChatListener = new OnStreamChatListener() {
                @Override
                public void onClear() {
                }

                @Override
                public void onClose() {
                    // The end-of-result work is not done here; it is deferred to a listener set on
                    // the edit text, whose own onClose runs it.
                    postHideLoading();
                    if (isAdded() && getActivity() != null && !isDetached() && isAdded() && getActivity() != null && !isDetached() && resultEditText != null) {
                        dismissLoadingDialog();
                        resultEditText.setSend(false);
                        resultEditText.setOnStreamListener(new StreamEditText.OnStreamListener() {
                            @Override
                            public void onClose() {
                                // The whole text of the edit text is returned to the host activity
                                // as the "result" extra with RESULT_OK.
                                requireActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("result", resultEditText.getText().toString()));
                                // In compare mode the repeat rate and highlighting are computed
                                // from the final text and the comparison area is shown; otherwise
                                // that area is hidden.
                                if (isCompareMode) {
                                    originalityView.setText(calculateRepeatRate(resultEditText.getText().toString()));
                                    highlightMatches(resultEditText.getText().toString());
                                    comparingLayout.setVisibility(View.VISIBLE);
                                } else {
                                    comparingLayout.setVisibility(View.GONE);
                                }
                                if (!ChargeManager.getInstance().hasVipStatus()) {
                                    DialogHelper.with(BaseApplication.getInstance()).show("", null);
                                }
                            }
                        });
                    }


                }

                @Override
                public void onFailed() {
                    // A failed stream only hides the animation; no message is written to the
                    // result area.
                    postHideLoading();
                }

                @Override
                public void onSuccess(EventSource call,String s, String s1) {
                    // Each event hides the animation before parsing, so the loader disappears with
                    // the first line.
                    postHideLoading();
                    handleResponse(call,s,s1);
                }

                @Override
                public void onFavoriteChanged(StreamInfoV2 item, boolean favorite) {
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(() -> showFavoriteTip(favorite));
                    }
                }

                @Override
                public void onRegenerate(StreamInfoV2 item) {
                }

                private void showFavoriteTip(boolean favorite) {
                    showTip(favorite ? "已收藏" : "已取消收藏");
                }


            };
        }
        return streamChatListener;
    }

    @Override
    public void showLoadingDialog(String msg) {
        // The msg argument is ignored; only the animation is shown.
        showLoadingDelayed();
    }

    public void startRequest() {

        try {

            // Without a key or params no request is scheduled, and the 800 ms delay applies only
            // when both are present.
            if (StringUtil.isEmpty(key) || params == null) {
                AppLogger.logWarning("mKey or mParams is null??");
                return;
            }

            postDelayed(() -> requestResult(), 800);

        } catch (Exception e) {
            AppLogger.logError("requestResult error", e);
        }
    }
    @Override
    public void dismissLoadingDialog() {
        postHideLoading();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_result_show,null);

        initViews(view);

        // Registered here and unregistered in onDestroy; both calls must stay paired.
        RxBus.get().register(this);

        // Must run after initViews, since it attaches listeners to the bound views and starts the
        // request.
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further stream callbacks before the edit text is reset and its listener
        // removed.
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (resultEditText != null) {
            resultEditText.clearFocus();
            resultEditText.reset();
            resultEditText.setOnStreamListener(null);
        }
        RxBus.get().unregister(this);
        releaseResources();
        streamChatListener = null;
        params = null;
        super.onDestroy();
        postDelayed(() -> DialogHelper.with(BaseApplication.getInstance()).show("", null), 5000L);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        try {

            // Params of the wrong type are logged and left null, which later makes startRequest
            // return without a request.
            if (getArguments() != null) {
                Object params = getArguments().getSerializable("params");
                if (params instanceof ParamsInfos) {
                    this.params = (ParamsInfos) params;
                } else {
                    AppLogger.logWarning("ParamsInfos type error or null");
                }
                plateCode = getArguments().getString("plateCode");
                key = getArguments().getString("key");
            }

            // A null key stops here, before any listener is attached or any request started.
            if (key == null) {
                return;
            }

            // Keys without a case leave both flags false.
            switch (key) {
                case "1012":
                case "1038":
                case "1075":
                case "1076":
                    isCompareMode = false;
                    break;

                case "1079":
                    isCompareMode = false;
                    isSpecialMode = true;
                    break;

                case "1019":
                    isCompareMode = true;
                    break;

                case "1020":
                    isCompareMode = true;
                    break;

            }
            // 文本变化监听
            if (resultEditText != null) {
                resultEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Reacts only while typing or sending, so text set outside a stream does
                        // not move the scroll.
                        if (resultEditText != null && (resultEditText.isTyping() || resultEditText.isSending())) {
                            handleTextChanged();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }
            if (scrollView != null) {
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                });
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return handleTouch(v,event);
                    }
                });
            }

            if (resultEditText != null) {
                // Puts the edit text into its sending state before the request starts, so the
                // watcher handles the first chunks.
                resultEditText.setSend(true);
            }
            startRequest();
        } catch (Exception e) {
            AppLogger.logError("initView error", e);
        }
    }



    /**
     * Marks the view as at the bottom when within 100 px of the end: a child of 2000 px in an 800
     * px view gives a maximum of 1200, so scrollY 1150 counts and 1000 does not.
     */
    private void onScrollChanged(
            NestedScrollView v,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY) {
        View contentView = v.getChildAt(0);
        int contentViewHeight = contentView.getHeight();
        int scrollViewHeight = v.getHeight();
        int maxScrollY = contentViewHeight - scrollViewHeight;
        // 计算是否滚动到了底部
        scrolledToBottom = (maxScrollY - scrollY) <= 100;
    }

    private boolean handleTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            // ACTION_DOWN has no break and continues into the ACTION_MOVE case; both turn
            // autoScroll off while a finger is down.
            case MotionEvent.ACTION_DOWN:
                autoScroll = false;
            case MotionEvent.ACTION_MOVE:
                autoScroll = false;
                break;
            case MotionEvent.ACTION_UP:
                // On release or cancel, following resumes only if the user left the view near the
                // bottom.
                autoScroll = scrolledToBottom;
                break;
            case MotionEvent.ACTION_CANCEL:
                autoScroll = scrolledToBottom;
                break;
        }
        // The touch is also passed to the activity, and its return value is what this listener
        // returns.
        return requireActivity().onTouchEvent(event);
    }

    private void requestResult() {
        try {
            Map<String, Object> hashMap = new HashMap<String, Object>();

            // Gson turns params into a map so extra fields can be added per key; as with Gson's
            // default mapping to Object, numbers come back as Double.
            Gson gson = new Gson();
            String json = gson.toJson(params);
            HashMap<String, Object> jsonMap = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());

            switch (key) {
                // Only this key adds isnewformat, the content and the platform code before opening
                // the stream.
                case "1012":
                    jsonMap.put("isnewformat", true);

                    if (params.content != null) {
                        jsonMap.put("content", params.content);
                    }

                    jsonMap.put("platform", plateCode);

                    call = ChatStreamManager.getInstance().streamBd(jsonMap, getStreamListener());

                    break;
                case "1038":
                    // This key adds only the isnewformat flag.
                    jsonMap.put("isnewformat", true);
                    call = ChatStreamManager.getInstance().streamMagicChat(jsonMap, getStreamListener());
                    break;
                case "1019":
                    call = ChatStreamManager.getInstance().streamPseudoMaxBd(jsonMap, getStreamListener());
                    break;

                case "1020":
                    call = ChatStreamManager.getInstance().streamPseudoBd(jsonMap, getStreamListener());
                    break;
                case "1079":
                    call = ChatStreamManager.getInstance().streamArticleIll(jsonMap, getStreamListener());
                    break;
            }

        } catch (Exception e) {
            AppLogger.logError("requestResult error", e);
        }
    }

    // 生成结束后是否显示原创度对比
    private boolean isCompareMode = false;


}
