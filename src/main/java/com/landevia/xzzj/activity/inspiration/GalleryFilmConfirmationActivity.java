/*
 * Shows AI-generated text streamed into an editable field, and lets the user regenerate it, copy
 * it or pass it on, depending on a type string from the launching intent. initView reads the
 * source key, a serializable parameter object and the type from the intent, then startRequest
 * turns the parameters into a map and opens a stream chosen by the source key. Stream events reach
 * one cached listener, which sends each payload through handleStreamResponse. The payload ends up
 * as typed text, a red error message or a list of flagged words, and the Lottie loader is hidden.
 * The currentCall field is cancelled before each new request and in onDestroy, so an older stream
 * is stopped before a new one starts.
 */
package com.landevia.xzzj.activity.inspiration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.ChatStreamManager;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.DialogHelper;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.InspirationRepository;
import com.landevia.xzzj.network.ChatRequestV2;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.StreamChatInfoV2;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.network.bean.StreamInfoV2;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StreamEditText;

import java.util.HashMap;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;
import okhttp3.sse.EventSource;

/**
 * The public type constants are compared with the "key_type" extra. They decide the apply button's
 * label, whether the copy button is shown, and what submitText does with the text.
 */
public class GalleryFilmConfirmationActivity extends BaseActivity {


    /**
     * 视频脚本
     */
    public static final String VIDEO_SCRIPT_TYPE = "视频脚本";

    /**
     * 新年专题
     */
    public static final String NEW_YEAR_TYPE = "新年专题";
    /**
     * AI写文案-AI写文案
     */
    public static final String AI_WRITING_TYPE = "AI写文案-AI写文案";

    /**
     * AI写文案-小说漫画
     */
    public static final String NOVEL_COMIC_TYPE = "小说漫画-AI写文案";

    /**
     * AI写文案-营销推文
     */
    public static final String PROMO_TYPE = "营销推文-AI写文案";

    /**
     * AI写文案-图文成片
     */
    public static final String IMAGE_TEXT_TYPE = "图文成片-AI写文案";
    private LinearLayout titleLayout;
    private TextView titleText;
    private ParamsInfos params;
    private TextView textNumView;
    private TextView applyButton;
    private TextView copyButton;
    private LinearLayout refreshLayout;
    /**
     * Starts true, so streamed text follows the bottom until the user scrolls more than 100 pixels
     * above it (see onScrollChanged).
     */
    private boolean isNearBottom = true;
    private boolean isLoading = false;
    LottieAnimationView loadingAnimation;
    NestedScrollView scrollView;
    StreamEditText editText;
    /**
     * Holds the in-flight stream call so it can be cancelled in onDestroy. The previous call is
     * cancelled before it is replaced on each refresh.
     */
    private EventSource currentCall;
    /**
     * Chooses the stream endpoint in startRequest. Only "1012", "1019", "1020" and "1038" open a
     * stream; any other value leaves the editor cleared with no call running.
     */
    private String sourceKey;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_film_confirmation;
    }

    /**
     * The back arrow finishes the screen and then reports the click to the tracking helper.
     */
    private void bindViews(View decorView) {
        titleLayout = decorView.findViewById(R.id.include_title);
        titleText = decorView.findViewById(R.id.m_title_tv);
        loadingAnimation = decorView.findViewById(R.id.animation_view);
        scrollView = decorView.findViewById(R.id.nested_scrollview);
        editText = decorView.findViewById(R.id.et);
        textNumView = decorView.findViewById(R.id.tv_text_num);
        copyButton = decorView.findViewById(R.id.tv_copy);
        applyButton = decorView.findViewById(R.id.tv_apply);
        refreshLayout = decorView.findViewById(R.id.refresh_ll);
        decorView.findViewById(R.id.m_back_iv).setOnClickListener(v -> {
            finish();
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        });
    }

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    protected void initView() {
        bindViews(getWindow().getDecorView());
        applyImmersionBarWithView(titleLayout);
        titleText.setText("确认文案");
        RxBus.get().register(this);
        Intent intent = getIntent();
        sourceKey = intent.getStringExtra("key");
        params = (ParamsInfos) intent.getSerializableExtra("key_index");
        type = intent.getStringExtra("key_type");
        // The same limit drives the length filter and the counter's denominator, so both change
        // together when the remote limit changes.
        int maxTextSize = GrayControl.getInstance().getMaxTextSize();

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextSize)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes can still arrive from delayed typing runnables after the screen
                // starts closing, so the counter is not touched then.
                if(isActivityDestroyed() || isFinishing() || editText == null){
                    return;
                }
                String currentText = editText.getText().toString();
                int textCount = currentText.length();
                // For example, 120 characters with a limit of 2000 shows "120/2000".
                textNumView.setText(textCount + "/" + maxTextSize);
                // Auto-scrolling only happens while the editor reports streamed input, so manual
                // edits never move the view.
                if (editText.isSending() || editText.isTyping()){
                    adjustScrollFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the counter once before any change event, because the watcher only fires on later
        // edits.
        textNumView.setText(editText.getText().length() + "/" + maxTextSize);

        copyButton.setOnClickListener(v -> {
            onCopyClick(v);
        });
        applyButton.setOnClickListener(v -> {
            onApplyClick(v);
        });
        refreshLayout.setOnClickListener(v -> {
            onRefreshClick(v);
        });
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // Types not listed here keep the layout's default label, and the copy button stays in its
        // layout state unless the type is the video script.
        if (IMAGE_TEXT_TYPE.equals(type) || PROMO_TYPE.equals(type)) {
            //图文成片，确认使用此段文字
            applyButton.setText("使用文案");
        } else if (AI_WRITING_TYPE.equals(type)) {
            //AI写文案，全文复制
            applyButton.setText("全文复制");
        } else if (VIDEO_SCRIPT_TYPE.equals(type)) {
            //视频脚本，显示复制按钮
            copyButton.setVisibility(View.VISIBLE);
        }
        // The first generation starts as soon as the view is set up, with no user action.
        startRequest();
    }

    /**
     * Regenerating is refused while the editor is still typing out text. The click is tracked on
     * both paths.
     */
    private void onRefreshClick(View v) {
        if (editText.isTyping()) {
            showToast("思考中，请稍后尝试");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        startRequest();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCopyClick(View v) {
        if (editText.isTyping()) {
            showToast("思考中，请稍后尝试");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String longText = editText.getText().toString();
        ClipboardHelper.getInstanceFromApp().copyTextWithPermission(GalleryFilmConfirmationActivity.this, longText);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onApplyClick(View v) {
        submitText();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Recomputes isNearBottom on every scroll. For example, with a child 2000 px tall in an 800 px
     * view, the scroll range is 1200; at scrollY 1150 the gap is 50, which is within 100, so the
     * flag is true.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View child = v.getChildAt(0);

        int scrollHeight = child.getHeight() - v.getHeight();

        // 检查是否接近底部（设置一个阈值，比如100像素）
        boolean nearBottom = (scrollHeight - scrollY) <= 100;

        // 更新状态
        isNearBottom = nearBottom;
    }

    /**
     * Cancels any running stream, clears the editor and deselects both buttons. The buttons are
     * selected again only from the editor's close callback set up in onClose. The parameters are
     * serialized to JSON and parsed back to get a mutable map keyed by the JSON field names. The
     * first empty map is discarded.
     */
    private void startRequest() {
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
        editText.setText("");
        editText.reset();
        applyButton.setSelected(false);
        copyButton.setSelected(false);
        HashMap<String, Object> paramsMap = new HashMap<>();
        Gson gson = new Gson();
        String jsonString = gson.toJson(params);
        paramsMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        switch (sourceKey) {
            case "1012":
                // Source "1012" also puts params.content under "content", overwriting whatever the
                // round trip produced for that key.
                paramsMap.put("content", params.content);
                currentCall = ChatStreamManager.getInstance().streamBd(paramsMap, getStreamListener());
                break;
            case "1019":
                currentCall = ChatStreamManager.getInstance().streamPseudoMaxBd(paramsMap, getStreamListener());
                break;
            case "1020":
                currentCall = ChatStreamManager.getInstance().streamPseudoBd(paramsMap, getStreamListener());
                break;
            case "1038":
                // Source "1038" adds the isnewformat flag before opening the stream.
                paramsMap.put("isnewformat", true);
                currentCall = ChatStreamManager.getInstance().streamMagicChat(paramsMap, getStreamListener());
                break;

        }

    }

    /**
     * Submission is refused while typing or when the editor is empty. The novel, promo, new-year
     * and image-text types return the text as the "key" result extra and close the screen. The
     * AI-writing type copies it. The video-script type opens GalleryFilmActivity2 with the text
     * and stays open.
     */
    private void submitText() {
        if (editText.isTyping()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        if (StringUtil.isEmpty(editText.getText().toString())) {
            showToast("请先输入文案!");
            return;
        }
        if (PROMO_TYPE.equals(type) || NOVEL_COMIC_TYPE.equals(type) || NEW_YEAR_TYPE.equals(type) || IMAGE_TEXT_TYPE.equals(type)) {
            //图文成片，确认使用此段文字
            Intent intent = new Intent();
            intent.putExtra("key", editText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else if (AI_WRITING_TYPE.equals(type)) {
            ClipboardHelper.getInstanceFromApp().copyTextWithPermission(GalleryFilmConfirmationActivity.this, editText.getText().toString());
        } else if (VIDEO_SCRIPT_TYPE.equals(type)) {
            Intent intent = new Intent(this, GalleryFilmActivity2.class);
            intent.putExtra("key", editText.getText().toString());
            startActivity(intent);
        } else {
            if (InspirationRepository.getInstance().hasRunningTask()) {
                Toaster.show("已有正在执行的任务");
                return;
            }
        }
    }


    /**
     * Unregisters from RxBus to pair with the registration in initView, and cancels the stream so
     * no callbacks reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        releaseResources();

        ChatRequestV2.getInstance().removeEventListener();
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    /**
     * Created once by getStreamListener, so every request made by this screen shares the same
     * listener instance.
     */
    private OnStreamChatListener streamListener;

    public OnStreamChatListener getStreamListener() {
        if (streamListener == null) {
            streamListener = new OnStreamChatListener() {
                @Override
                public void onSuccess(EventSource eventSource, String sessionKey, String result) {
                    // Each chunk hides the loader before it is parsed, so the loader disappears as
                    // soon as any data arrives.
                    hideLoadingLater();
                    handleStreamResponse(eventSource, sessionKey, result);
                }

                @Override
                public void onRegenerate(StreamInfoV2 event) {

                }

                @Override
                public void onFailed() {
                    hideLoadingLater();
                }

                @Override
                public void onFavoriteChanged(StreamInfoV2 event, boolean isCollected) {
                    showToast(isCollected ? "已收藏" : "已取消收藏");
                }

                // When the stream closes and the editor is still marked as sending, the flag is
                // cleared and a listener is placed on the editor's own close event. That event
                // shows the dialog for users without VIP status and re-enables both buttons. This
                // is the only path that selects the buttons after startRequest.
                @Override
                public void onClose() {
                    dismissLoadingDialog();
                    hideLoadingLater();
                    if (editText != null && !isFinishing() && editText.isSending()) {
                        editText.setSend(false);
                        editText.setOnStreamListener(new StreamEditText.OnStreamListener() {
                            @Override
                            public void onClose() {
                                if (!ChargeManager.getInstance().hasVipStatus()) {
                                    DialogHelper.with(BaseApplication.getInstance()).show("", null);
                                }
                                //流式生成完毕，启用按钮
                                if (!isFinishing()) {
                                    applyButton.setSelected(true);
                                    copyButton.setSelected(true);
                                }
                            }
                        });
                    }
                }

            };
        }
        return streamListener;
    }


    /**
     * 流式生成接收消息
     */
    @SuppressLint("SetTextI18n")
    private void handleStreamResponse(EventSource call, String sessionKey, String result) {
        try {
            StreamChatInfoV2 typeInfo = GsonUtils.jsonToBean(result, StreamChatInfoV2.class);
            if (typeInfo != null && !typeInfo.isSuccess()) {
                // Matching the text form of the code accepts both "200303" and "200303.0". The
                // code may be read as an integer or as a decimal number. Users with VIP status
                // only get the early return, without a toast.
                if (String.valueOf(typeInfo.code).matches("200303(\\.0)?")) {
                    if (!ChargeManager.getInstance().hasVipStatus()) {
                        showToast("剩余次数不足，开通会员后可生成完整作品");
                        finish();
                        startActivity(new Intent(this, ChargeActivity2.class));
                    }
                    return;
                } else {
                    // Flagged words can come encoded as JSON inside msg, or as a list in data.
                    // Only the data case also cancels the stream.
                    if (typeInfo.msg != null && typeInfo.msg.contains("illegalTexts")) {
                        IllegalBean illegalBean = GsonUtils.jsonToBean(typeInfo.msg, IllegalBean.class);
                        showIllegalTexts(illegalBean.getIllegalTexts(), illegalBean.getResult());
                    } else if (typeInfo.data != null && typeInfo.data.getIllegalTexts() != null && !typeInfo.data.getIllegalTexts().isEmpty()) {
                        showIllegalTexts(typeInfo.data.getIllegalTexts(), typeInfo.msg);
                        call.cancel();
                    } else {
                        if ("AW-200100".equals(typeInfo.code)) {
                            // For "AW-200100", the first flagged word is appended to the message.
                            // For example, msg "含有敏感词" with words ["x"] shows "含有敏感词x".
                            StringBuilder stringBuilder = new StringBuilder(typeInfo.msg);
                            if (typeInfo.data != null && typeInfo.data.getIllegalTexts() != null && !typeInfo.data.getIllegalTexts().isEmpty()) {
                                stringBuilder.append(typeInfo.data.getIllegalTexts().get(0));
                            }
                            showError(stringBuilder.toString());
                        } else {
                            showError(typeInfo.msg);
                        }
                    }
                }
                return;
            }
            if (typeInfo != null && typeInfo.data != null) {
                final String data = typeInfo.data.getResult();
                final String reasoningResult = typeInfo.data.getReasoningResult();
                final boolean isEnd = typeInfo.data.isIsEnd();
                // Typing is sent to the UI thread because the stream callback is not assumed to
                // run on it.
                runOnUiThread(() -> showFinalResult(data, reasoningResult));
                return;
            }
            StreamChatStrInfo chatInfo = GsonUtils.jsonToBean(result, StreamChatStrInfo.class);
            if (chatInfo != null && chatInfo.getChatInfo() != null) {
                postDelayed(() -> typeChatInfo(chatInfo), 50);
            }
        } catch (Exception e) {
            Log.e("HomeFragment", "解析响应失败", e);
            showError("解析响应失败");
        }
    }

    private void typeChatInfo(StreamChatStrInfo chatInfo) {
        editText.setTypingText(chatInfo.getChatInfo());
    }

    /**
     * Resets the editor, hides the loader, types the error after 50 ms, colours the text red and
     * scrolls to the bottom. If the screen is finishing, nothing happens.
     */
    @SuppressLint("SetTextI18n")
    private void showError(String error) {

        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            editText.reset();
            hideLoadingLater();
            postDelayed(() -> {
                typeText(error);
            }, 50);

            editText.setTextColor(getResources().getColor(R.color.red));
            scrollToBottom();
        });
    }


    /**
     * The scroll is posted to the scroll view so it runs after the new text has been laid out. The
     * caret is moved to the end right away.
     */
    private void scrollToBottom() {
        if (editText != null && scrollView != null) {
            scrollView.post(() -> scrollDownSmooth());
            int textLength = editText.getText().toString().length();
            editText.setSelection(textLength);
        }
    }

    private void showLoadingLater() {
        post(() -> {
            showLoading();
        });
    }

    /**
     * Marking the editor as sending, only when it is not already typing and the data is non-empty,
     * is what lets onClose detect a finished stream and enable the buttons.
     */
    private void showFinalResult(String data, String reasoningResult) {
        if (isFinishing()) {
            return;
        }
        if (!editText.isTyping() && !StringUtil.isEmpty(data)) {
            editText.setSend(true);
        }

        postDelayed((() -> {
            typeFinalResult(reasoningResult, data);
        }), 50);
    }

    private void scrollDownSmooth() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Follows the stream only when the user is near the bottom. Otherwise it drops the editor's
     * focus so the view does not jump back down.
     */
    public void adjustScrollFocus() {
        if (isNearBottom) {
            // 如果用户在底部，滚动到底部
            scrollToBottom();
        } else {
            // 如果用户不在底部，确保输入框不获取focus
            if (editText != null && scrollView != null) {
                editText.clearFocus();
            }
        }
    }

    /**
     * Builds the message followed by every flagged word with no separator. For example, "违规：" with
     * ["a","b"] gives "违规：ab". It sets that text after 300 ms and then hands the words, the editor
     * and the same text to Utils.illegalMessageCodeV2.
     */
    private void showIllegalTexts(List<String> illegalTexts, String msg) {
        if (editText == null || isFinishing()) {
            return;
        }
        editText.reset();
        hideLoadingLater();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder builder = new StringBuilder();
                        builder.append(msg);
                        for (String word : illegalTexts) {
                            builder.append(word);
                        }
                        editText.setText(builder.toString());
                        Utils.illegalMessageCodeV2(illegalTexts, editText, builder.toString());
                    }
                }, 300);
                dismissLoadingDialog();
            }
        });

    }

    private void typeText(String result) {
        editText.setTypingText(result);
    }

    /**
     * Only the data text is typed, and only when it is non-empty.
     */
    private void typeFinalResult(String reasoningResult, String data) {
        TextUtils.isEmpty(reasoningResult);
        if (!StringUtil.isEmpty(data)) {
            editText.setTypingText(data);
        }
    }

    /**
     * Cancels the Lottie animation only if it is running, then always hides the view.
     */
    public void hideLoading() {
        if (loadingAnimation != null) {
            if (loadingAnimation.isAnimating()) {
                AppLogger.log("currentThread = " + Thread.currentThread().getName());
                //在主线程中调用
                loadingAnimation.cancelAnimation();
            }
            loadingAnimation.setVisibility(View.GONE);
        }

    }

    /**
     * Restarts from progress 0 only when the animation is not running, so repeated calls do not
     * rewind a running loop.
     */
    private void showLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.VISIBLE);
            if (!loadingAnimation.isAnimating()) {
                loadingAnimation.setProgress(0f);
                loadingAnimation.playAnimation();
            }
        }
    }

    /**
     * Defers hideLoading through post. The stream callbacks and the error paths call this instead
     * of hideLoading directly.
     */
    private void hideLoadingLater() {
        post(() -> {
            hideLoading();
        });

    }

}
