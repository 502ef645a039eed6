/*
 * Shows one streamed text-generation result and lets the user copy or save it. On start it reads
 * the initial text, a key and a ParamsInfos object from the intent, and only when both key and
 * params are present does it send a delayed stream request, choosing the stream call by key. Each
 * event goes through handleResponse, which either shows an error or a flagged-text message, or
 * passes text to the StreamEditText typing effect. When the stream closes and the view finishes
 * typing, the final text becomes the activity result, and compare keys also get a similarity
 * figure and a highlighted comparison. Scroll and touch listeners share atBottom and autoScroll to
 * decide whether new text keeps the view pinned to the end.
 */
package com.landevia.xzzj.activity.creater;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.ChatStreamManager;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.DialogHelper;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.FavRecordData;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.ChatRequestV2;
import com.landevia.xzzj.network.bean.HistoryRecords;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.StreamChatInfoV2;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.network.bean.StreamInfoV2;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StreamEditText;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import com.landevia.xzzj.utils.AppLogger;
import okhttp3.sse.EventSource;

public class ResultShowActivity extends BaseActivity {
    private String paramKey;
    private LottieAnimationView loadingAnimation;
    StreamEditText resultText;
    private View backView;
    private View saveView;
    private View copyView;
    private View rightView;
    private LinearLayout rootLayout;
    private TextView titleTv;
    private NestedScrollView scrollView;
    private TextView compareTv;
    private LinearLayout compareLayout;
    private TextView originalityTv;
    private TextView copyTv;
    private TextView saveTv;
    /**
     * Initial text from the intent's "result" extra, shown as is before any stream output arrives.
     */
    String resultExtra;
    /**
     * Written by onScrollChanged on every scroll and read only when a touch ends, to decide
     * whether auto-scrolling resumes.
     */
    private boolean atBottom = true;
    private OnStreamChatListener streamListener;
    /**
     * Event source returned by the chosen stream call, cancelled and cleared in onDestroy; it
     * stays null when the key matches none of the cases in requestData.
     */
    private EventSource currentTask;
    private ParamsInfos paramsInfos;
    /**
     * Set only by keys 1019 and 1020 in requestData, and read when typing ends to show or hide the
     * compare block.
     */
    private boolean isCompareMode = false;//是否是自对比模式
    /**
     * Prefix for the analytics event names sent on copy and save; a null value is concatenated as
     * the text "null".
     */
    private String fromSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Must run first, since every later step uses the view fields that bindViews fills.
        bindViews(getWindow().getDecorView());
        applyImmersionBar(rootLayout, true, true);
        titleTv.setText("创作结果");
        copyTv.setBackgroundResource(R.drawable.bg_btn_c4d5255_r6);
        saveTv.setBackgroundResource(R.drawable.bg_btn_c4d5255_r6);

        resultExtra = getIntent().getStringExtra("result");
        paramKey = getIntent().getStringExtra("key");
        fromSource = getIntent().getStringExtra("from");
        // Only a ParamsInfos instance is kept; any other type or a missing extra leaves
        // paramsInfos null, which later stops the request.
        Object indexParams = getIntent().getSerializableExtra("key_index");
        if (indexParams instanceof ParamsInfos) {
            paramsInfos = (ParamsInfos) indexParams;
        } else {
            AppLogger.d("ParamsInfos type error or null");
        }
        if (!StringUtil.isEmpty(resultExtra)) {
            resultText.setText(resultExtra);
        }
        resultText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Scrolls only while text is being typed or streamed in, so user edits after the
                // stream do not move the view.
                if (resultText != null && (resultText.isTyping() || resultText.isSending())) {
                    refreshScroll();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        );
        // Touch handling pauses auto-scroll while the finger is down and restores it from atBottom
        // on release.
        scrollView.setOnTouchListener((v, event) -> onScrollTouch(v, event));

        //模型作品请求
        if (StringUtil.isEmpty(paramKey) || paramsInfos == null) {
            AppLogger.d("mKey or mParams is null??");
            return;
        }

        // Runs only after the key and params check above, and waits 800 ms before sending the
        // request.
        postDelayed(this::requestData, 800);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Teardown detaches the view listeners, the shared chat listener and the stream, so late
        // stream events find no listener and no running task.
        super.onDestroy();
        if (resultText != null) {
            resultText.setOnStreamListener(null);
            resultText.reset();
            resultText.removeTextChangedListener(null);
        }
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
            loadingAnimation.clearAnimation();
        }
        releaseResources();
        ChatRequestV2.getInstance().removeEventListener();
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
        streamListener=null;
        paramsInfos = null;
    }

    /**
     * Builds one listener lazily and reuses it for whichever stream call requestData picks;
     * callbacks may arrive off the UI thread, so loading is stopped through post.
     */
    public OnStreamChatListener getStreamListener() {
        if (streamListener == null) {
            streamListener = new OnStreamChatListener() {
                @Override
                public void onSuccess(EventSource eventSource, String id, String data) {
                    // Hides the loading animation on every event, so the first event ends the
                    // spinner.
                    postStopLoading();
                    handleResponse(eventSource, id, data);
                }

                @Override
                public void onRegenerate(StreamInfoV2 streamInfo) {

                }

                @Override
                public void onFavoriteChanged(StreamInfoV2 streamInfoV2, boolean favorite) {
                    showToast(favorite ? "已收藏" : "已取消收藏");
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClear() {
                }

                @Override
                public void onClose() {
                    postStopLoading();
                    if (resultText == null || isFinishing()) {
                        return;
                    }
                    // The network stream has ended; setSend(false) clears the sending flag, and
                    // final handling waits for the text view's own onClose callback registered
                    // below.
                    dismissLoadingDialog();
                    resultText.setSend(false);
                    resultText.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onClose() {
                            // Hands the fully typed text back to the caller under the "result"
                            // extra.
                            setResult(RESULT_OK, new Intent().putExtra("result", resultText.getText().toString()));
                            if (isCompareMode) {
                                originalityTv.setText(calcSimilarity(resultText.getText().toString()));
                                showCompareText(resultText.getText().toString());
                                compareLayout.setVisibility(View.VISIBLE);
                            } else {
                                compareLayout.setVisibility(View.GONE);
                            }
                            // Users without VIP status get the dialog each time a result finishes
                            // typing.
                            if (!ChargeManager.getInstance().hasVipStatus()) {
                                DialogHelper.with(BaseApplication.getInstance())
                                        .show("", null);
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    postStopLoading();
                }
            };
        }
        return streamListener;
    }

    /**
     * Lets background stream callbacks stop the animation on the UI thread.
     */
    private void postStopLoading() {
        post(this::stopLoading);
    }

    // 停止加载动画
    private void stopLoading() {
        if (loadingAnimation != null) {
            if (loadingAnimation.isAnimating()) {
                AppLogger.d("currentThread = " + Thread.currentThread().getName());
                loadingAnimation.cancelAnimation();
            }
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    // ================= 数据请求 =================
    private void requestData() {
        // Turns paramsInfos into a map by a JSON round trip, so each serialized field becomes an
        // entry; Gson reads numbers as Double when the target type is Object.
        HashMap<String, Object> params = new HashMap<>();
        Gson gson = new Gson();
        String json = gson.toJson(paramsInfos);
        //json转map
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        params = gson.fromJson(json, type);
        // paramKey is known to be non-null here because initView returns early otherwise; a key
        // outside the four cases sends nothing and the animation keeps running.
        switch (paramKey) {
            case "1019":
                this.isCompareMode = true;
                currentTask = ChatStreamManager.getInstance().streamPseudoMaxBd(params, getStreamListener());
                break;
            case "1012":
                // Key 1012 adds a format flag and puts the source content in explicitly, on top of
                // the converted fields.
                params.put("isnewformat", true);
                params.put("content", paramsInfos.content);
                currentTask = ChatStreamManager.getInstance().streamBd(params, getStreamListener());
                break;
            case "1038":
                params.put("isnewformat", true);
                currentTask = ChatStreamManager.getInstance().streamMagicChat(params, getStreamListener());
                break;
            case "1020":
                this.isCompareMode = true;
                currentTask = ChatStreamManager.getInstance().streamPseudoBd(params, getStreamListener());
                break;
        }
    }

    // ================= 响应处理 =================
    @SuppressLint("SetTextI18n")
    private void handleResponse(EventSource eventSource, String id, String data) {
        // Checks run in a fixed order: failure codes first, then a data payload, then a
        // plain-string payload as the fallback.
        try {
            StreamChatInfoV2 response = GsonUtils.jsonToBean(data, StreamChatInfoV2.class);
            if (response != null && !response.isSuccess()) {
                // For users without VIP status this code closes the screen and opens the charge
                // page; VIP users return without any message.
                if ("200303".equals(response.code)) {
                    if (!ChargeManager.getInstance().hasVipStatus()) {
                        showToast("剩余次数不足，开通会员后可生成完整作品");
                        finish();
                        Intent intent = new Intent(ResultShowActivity.this, ChargeActivity2.class);
                        startActivity(intent);
                    }
                    return;
                } else if (response.msg != null && response.msg.contains("illegalTexts")) {
                    IllegalBean bean = GsonUtils.jsonToBean(response.msg, IllegalBean.class);
                    showIllegalTexts(bean.getIllegalTexts(), bean.getResult());
                    return;
                } else if (response.data != null && response.data.getIllegalTexts() != null && !response.data.getIllegalTexts().isEmpty()) {
                    showIllegalTexts(response.data.getIllegalTexts(), response.msg);
                    // Only this branch cancels the event source; the msg-based branch above leaves
                    // the stream open.
                    eventSource.cancel();
                    return;
                } else if ("AW-200100".equals(response.code)) {
                    // Builds the tip from msg, appending the first flagged text when data carries
                    // a non-empty list.
                    StringBuilder tip = new StringBuilder(response.msg);
                    if (response.data != null && response.data.getIllegalTexts() != null && !response.data.getIllegalTexts().isEmpty()) {
                        tip.append(response.data.getIllegalTexts().get(0));
                    }
                    showError(tip.toString());
                } else {
                    showError(response.msg);
                    return;
                }
                return;
            }
            // A successful event with data is passed to the UI thread; only the result text is
            // typed, and empty chunks are skipped later.
            if (response != null && response.data != null) {
                String result = response.data.getResult();
                String reasoningResult = response.data.getReasoningResult();
                response.data.isIsEnd();
                runOnUiThread(() ->
                        onReasoningResult(result, reasoningResult)
                );
                return;
            }
            // Events without a data object are parsed again as a plain string payload and typed
            // after 50 ms.
            StreamChatStrInfo chatStrInfo = GsonUtils.jsonToBean(data, StreamChatStrInfo.class);
            if (chatStrInfo != null && chatStrInfo.getChatInfo() != null) {
                postDelayed(() -> typeChatInfo(chatStrInfo), 50);
            }
        } catch (Exception e) {
            // Any parse or processing failure is logged and replaced by a generic error shown in
            // red in the result view.
            Log.e("HomeFragment", "解析响应失败", e);
            showError("解析响应失败");
        }
    }

    /**
     * Clears the view, then after 300 ms writes the message followed by every flagged text with no
     * separator; for example "A" with ["x", "y"] gives "Axy", and a null message becomes the text
     * "null".
     */
    private void showIllegalTexts(List<String> illegalTexts, String txt) {
        if (resultText == null || isFinishing() || isDestroyed()) return;
        postStopLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, since the activity may have finished since the
                // call was queued.
                if (resultText == null || isFinishing() || isDestroyed()) return;
                resultText.reset();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resultText == null || isFinishing() || isDestroyed()) return;
                        StringBuilder sb = new StringBuilder();
                        sb.append(txt);
                        for (String item : illegalTexts) {
                            sb.append(item);
                        }
                        resultText.setText(sb.toString());
                        Utils.illegalMessageCodeV2(illegalTexts, resultText, sb.toString());
                    }
                }, 300);
                // Runs at once, before the delayed text is written.
                dismissLoadingDialog();
            }
        });
    }

    private void typeChatInfo(StreamChatStrInfo chatStrInfo) {
        // Skipped once the activity is finishing or destroyed, because the call arrives 50 ms
        // after the event.
        if (resultText != null && !isFinishing() && !isDestroyed()) {
            resultText.setTypingText(chatStrInfo.getChatInfo());
        }
    }

    @SuppressLint("SetTextI18n")
    private void showError(String msg) {
        // Callers may be on a stream thread, so the error is moved to the UI thread first.
        runOnUiThread(() -> showErrorOnUi(msg));
    }

    /**
     * Colors, for each character of the source content, its first occurrence in the generated
     * text; for example content "ab" and text "cab" colors positions 1 and 2.
     */
    private void showCompareText(String originality) {
        try {
            if (paramsInfos == null || paramsInfos.content == null) {
                return;
            }
            String str = paramsInfos.content;
            String text = originality + "";
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int length = str.length();
            for (int i = 0; i < length; i++) {
                String substring = str.substring(i, i + 1);
                if (i + 1 <= length) {
                    int pos = text.indexOf(substring);
                    if (pos > 0 && compareTv != null) {
                        builder.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#333333")),
                                pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            if (compareTv != null) {
                // Sets the movement method before the styled text is applied to compareTv.
                compareTv.setMovementMethod(LinkMovementMethod.getInstance());
                compareTv.setText(builder);
            }
        } catch (Exception e) {
            AppLogger.e("getCompareTxt error", e);
        }
    }

    private void showErrorOnUi(String msg) {
        // Resets the view and types the message after 50 ms in red; the red color stays on the
        // view for any later text.
        if (isFinishing()) {
            return;
        }
        if (resultText == null) return;
        resultText.reset();
        postStopLoading();
        postDelayed(() -> typeText(msg), 50);
        resultText.setTextColor(getResources().getColor(R.color.red));
        scrollToBottom();
    }

    // ================= 打字机效果 =================
    private void typeText(String text) {
        if (resultText != null && !isFinishing()) {
            resultText.setTypingText(text);
        }
    }

    private void onReasoningResult(String mContent, String thinking) {
        // Posted work can outlive the activity, so every entry point checks the view and the
        // lifecycle first.
        if (resultText == null || isFinishing() || isDestroyed()) return;
        // Marks the view as sending on the first non-empty chunk, which blocks copy and save and
        // lets the text watcher scroll.
        if (!resultText.isTyping() && !StringUtil.isEmpty(mContent)) {
            resultText.setSend(true);
        }
        postDelayed(() -> setTypingTextSafe(thinking, mContent), 50);
    }

    private void setTypingTextSafe(String thinking, String mContent) {
        if (resultText == null || isFinishing() || isDestroyed()) return;
        TextUtils.isEmpty(thinking);
        // Only the result content is typed; the reasoning text is not displayed, and an empty
        // chunk types nothing.
        if (!StringUtil.isEmpty(mContent)) {
            resultText.setTypingText(mContent);
        }
    }

    /**
     * Overridden so base-class loading calls show the animation in the layout instead of a dialog.
     */
    @Override
    public void showLoadingDialog(String msg) {
        this.postHideLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        // Maps base-class dismiss calls to hiding the animation.
        this.postStopLoading();
    }

    private void postHideLoading() {
        post(this::hideLoading);
    }

    /**
     * Makes the animation visible and restarts it from progress 0 only when it is not already
     * playing, so repeated calls do not reset it.
     */
    public void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.VISIBLE);
            if (!loadingAnimation.isAnimating()) {
                loadingAnimation.setProgress(0.0f);
                loadingAnimation.playAnimation();
            }
        }
    }

    // ================= 滚动 =================
    private void scrollToBottom() {
        AppLogger.d("scrollToBottom");
        if (resultText != null && scrollView != null) {
            // Posted so the scroll runs after the view has laid out the newly added text.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null) {
                        scrollView.fullScroll(130);
                    }
                }
            });
            // 将光标定位到文本末尾
            int length = resultText.getText().toString().length();
            resultText.setSelection(length);
        }
    }

    /**
     * Turned off while the user touches the scroll view and restored from atBottom when the touch
     * ends.
     */
    private boolean autoScroll = true;

    public void refreshScroll() {
        if (autoScroll) {
            scrollToBottom();
        } else {
            // When the user has scrolled away, focus is only cleared from the text and the scroll
            // position is left as it is.
            if (resultText == null || scrollView == null) {
                return;
            }
            resultText.clearFocus();
        }
    }

    // ---------- 点击事件 ----------
    private void onViewClicked(View view) {
        // One handler for all four buttons, selected by view id; each click wrapper calls it
        // before reporting the click.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_copy_tv:
                // Copy is refused while the text is still being typed or streamed.
                if (resultText.isTyping() || resultText.isSending()) {
                    showToast("正在打印中，请稍候！");
                    return;
                }
                String s = resultText.getText().toString();
                if (StringUtil.isEmpty(s)) {
                    ToastUtils.show(this, "请输入您想要输入的内容!");
                    return;
                }
                UmengUtil.saveEvent(fromSource + ",复制结果");
                ClipboardHelper.getInstance(this).copyTextWithPermission(this, s);
                break;
            case R.id.m_save_tv:
                if (resultText.isTyping() || resultText.isSending()) {
                    showToast("正在打印中，请稍候！");
                    return;
                }
                // The trimmed text is both the duplicate-lookup key and the saved record.
                String content = resultText.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }
                // Database lookup and insert run on the pool thread; every toast and the login
                // jump are posted back to the UI thread.
                CappedThreadPool.getInstance().execute(new Runnable() {
                    private void showLoginRequired() {
                        ResultShowActivity.this.showToast("请先登录!");
                        Utils.goLogin(ResultShowActivity.this);
                    }

                    private void showAlreadySaved() {
                        ResultShowActivity.this.showToast("请勿重复保存!");
                    }

                    private void showSaved() {
                        ResultShowActivity.this.showToast("已保存!");
                        ResultShowActivity.this.showToast("保存成功!");
                    }

                    @Override
                    public void run() {
                        if (UserManager.getInstance().isLogin()) {
                            String userId = UserManager.getInstance().userId;
                            // A record with the same user id and exact text counts as already
                            // saved, so nothing is inserted twice.
                            FavRecordData.FavRecordItem chatHistory = AppDatabase.getHistoryDao().findByUserAndRecord2(userId, content);
                            if (chatHistory == null) {
                                UmengUtil.saveEvent(fromSource + ",保存结果");
                                HistoryRecords records = new HistoryRecords();
                                records.userId=userId;
                                records.record=content;
                                AppDatabase.getHistoryDao()
                                        .insert(records);
                                ResultShowActivity.this.runOnUiThread(() -> {
                                    showSaved();
                                });
                            } else {
                                ResultShowActivity.this.runOnUiThread(() -> {
                                    showAlreadySaved();
                                });
                            }
                        } else {
                            ResultShowActivity.this.runOnUiThread(() -> {
                                showLoginRequired();
                            });
                        }
                    }
                });
                break;
            case R.id.m_right_tv:
                // The history screen needs a logged-in user; otherwise the login page opens
                // instead.
                if (!UserManager.getInstance()
                        .isLogin()) {
                    showToast("请先登录!");
                    Utils.goLogin(this);
                    return;
                }
                Intent intent = new Intent(this, HistoryRecordsActivity.class);
                startActivity(intent);
                break;
        }
    }

    // ---------- 自定义方法 ----------
    private void bindViews(View decorView) {
        loadingAnimation = decorView.findViewById(R.id.animation_view);
        resultText = decorView.findViewById(R.id.m_result_tv);
        rootLayout = decorView.findViewById(R.id.m_root_ll);
        titleTv = decorView.findViewById(R.id.m_title_tv);
        compareTv = decorView.findViewById(R.id.m_compare_tv);
        scrollView = decorView.findViewById(R.id.nested_scrollview);
        compareLayout = decorView.findViewById(R.id.show_compare_layout);
        originalityTv = decorView.findViewById(R.id.m_originality_tv);
        copyTv = decorView.findViewById(R.id.m_copy_tv);
        saveTv = decorView.findViewById(R.id.m_save_tv);
        backView = decorView.findViewById(R.id.m_back_iv);
        // copyTv and copyView, and likewise saveTv and saveView, come from the same ids, so each
        // pair is one view.
        copyView = decorView.findViewById(R.id.m_copy_tv);
        saveView = decorView.findViewById(R.id.m_save_tv);
        rightView = decorView.findViewById(R.id.m_right_tv);
        backView.setOnClickListener(view -> onBackClick(view));
        copyView.setOnClickListener(view -> onCopyClick(view));
        saveView.setOnClickListener(view -> onSaveClick(view));
        // Each listener runs the shared click handler and then reports the click to the tracking
        // helper.
        rightView.setOnClickListener(view -> onRightClick(view));
    }

    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCopyClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSaveClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRightClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Removes every character of the source content from the generated text, then divides the
     * remaining length by the original length at scale 4; for example "abcd" with source "ab"
     * leaves "cd", 2/4 gives 0.5, so the result is 50.00%.
     */
    private String calcSimilarity(String originality) {
        // Empty generated text or missing source content shows a toast and returns "0%" without
        // calculating.
        if (StringUtil.isEmpty(originality)) {
            ToastUtils.show(this, "系统繁忙!!");
            return "0%";
        }
        if (paramsInfos == null || paramsInfos.content == null) {
            ToastUtils.show(this, "系统繁忙!!");
            return "0%";
        }
        String content = paramsInfos.content;
        int length = originality.length();
        int lengthTxt = content.length();
        for (int i = 0; i < lengthTxt; i++) {
            String substring = content.substring(i, i + 1);
            if (i + 1 <= lengthTxt) {
                // replace removes every occurrence of the character, not only the first, so
                // repeated letters all count as shared.
                originality = originality.replace(substring, "");
            }
        }
        double divide = Utils.div(originality.length() + "", length + "", 4);
        float percent = (float) (divide * 100);
        // A value under 50 is replaced by a random whole number from 60 to 80, since nextInt(21)
        // yields 0 to 20; for example 1 of 4 characters left gives 25, which is replaced.
        if (percent < 50) {
            Random random = new Random();
            percent = 60 + random.nextInt(21);
        }
        String format = Utils.setFormat("#.00", percent + "");
        return format + "%";
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Distance to the end is child height minus viewport height minus scrollY; for example
        // 2000 - 800 - 1150 = 50, which is within 100 px and so counts as at bottom.
        if (v.getChildAt(0).getHeight() - v.getHeight() - scrollY <= 100) {
            this.atBottom = true;
        } else {
            atBottom = false;
        }
    }

    private boolean onScrollTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger going down or moving pauses auto-scroll, so streamed text does not pull
                // the view away from the user.
                this.autoScroll = false;
                this.autoScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 正在滑动，暂停自动滚动
                this.autoScroll = false;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, auto-scroll resumes only if the view was left within 100
                // px of the end.
                this.autoScroll = atBottom;
        }
        return super.onTouchEvent(event);
    }
}
