/*
 * Takes a short-video share link typed or pasted by the user, obtains the video's original text,
 * and streams a rewritten version of it into a typing-effect result field. Pressing create checks
 * login, then VIP status, then a request-help gate. Text already known for the current input is
 * reused. Otherwise the link is looked up in a JSON history stored in shared preferences, or an
 * extraction request is made. Extraction returns the text directly (type 2) or a play address for
 * server transcription, whose text arrives in the ServerRecordTrans callback (type 2). Every path
 * stores resultContent and ends in startRewrite, which opens a stream and feeds parsed chunks to
 * the StreamEditText. The flags isRequesting, autoScroll and isStopped are shared between these
 * callbacks and control re-extraction, auto-scrolling and how loading is shown.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryVideoRecordsActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.LoadingDialog2;
import com.landevia.xzzj.dialog.MoreActionDialog;
import com.landevia.xzzj.network.BizRemoveWatermarkRequest;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ExtractCopyDataInfo;
import com.landevia.xzzj.network.bean.HistoryRecords;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.StreamChatInfoV2;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.CloseCallback;
import com.landevia.xzzj.callback.PairCallback;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.DialogHelper;
import com.landevia.xzzj.data.ChatStreamManager;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.ServerRecordTrans;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StreamEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.sse.EventSource;
import com.landevia.xzzj.utils.AppLogger;

public class RewriteVideoCopyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rewrite_videocopy;
    }

    private View backView,shareBtnView, deleteView, pasteView, createView, copyTextView, copyResultView;
    private LinearLayout bottomLayout,videoTxtLayout, originalTxtLayout ;
    private LottieAnimationView loadingAnimView;
    StreamEditText resultEditText;
    private EditText inputEditText;

    private NestedScrollView scrollView;
    private LinearLayout rootLayout;

    private ImageView shareImage, rightImage;
    private TextView videoCopyText, titleTv, exampleTv;

    /**
     * isScrolledToBottom is recomputed on every scroll by onScrollChanged with a 100 px tolerance;
     * autoScroll is switched off while the user drags and restored from isScrolledToBottom on
     * release, and decides whether each new chunk of result text scrolls the page.
     */
    private boolean isDirty = false, isScrolledToBottom = true, autoScroll = true;
    /**
     * When true, showLoadingDialog and dismissLoadingDialog drive the inline Lottie animation
     * instead of the dialog.
     */
    boolean isStopped = false;
    /**
     * Holds the two sample share texts added by initExamples; the example button alternates
     * between index 0 and 1, so it needs both entries to exist.
     */
    List<ExampleBean> examples = new ArrayList<>();
    List<String> recentLinks = new ArrayList<>();
    // 存放 JSON 数组 [{"link":"...", "content":"..."}]
    String historyJson = "[]";
    /**
     * Preference key for the link history; it is read with SPUtils.getLink on each create click
     * and written with SPUtils.putLink by saveHistory.
     */
    private String linkDataKey = "linkData";
    private int exampleIndex = 0;

    /**
     * Set when the transcription callback reports type 4; its message is also shown as a toast.
     */
    boolean isQuotaExceeded = false;
    /**
     * True once original text for the current input is known, from extraction, transcription or a
     * history match. Any edit of the input, a confirmed delete, or a failed or unrecognised
     * extraction clears it. While it is true, the create button reuses resultContent instead of
     * extracting again.
     */
    boolean isRequesting = false;
    /**
     * The first back press during printing only warns and sets this flag; a second press then
     * finishes even if printing is still running.
     */
    boolean isExitRequested = false;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        initViews(getWindow().getDecorView());
        Utils.setStatusBar(this,rootLayout);

        titleTv.setText("视频文案翻新");
        shareImage.setImageResource(R.mipmap.icon_video_copy_history);
        rightImage.setImageResource(R.mipmap.icon_video_copy_question);
        shareImage.setVisibility(View.VISIBLE);
        // Transcription results arrive here; the second argument carries either a message or the
        // transcribed text, depending on type. Every type first dismisses the loading dialog and
        // clears the result field's sending flag, so a retry is possible afterwards.
        recordTrans = new ServerRecordTrans(this, new PairCallback() {

            @Override
            public void onEvent(int type, String link) {
                dismissLoadingDialog();
                resultEditText.setSend(false);
                if (type==3){
                    showToast(link);
                }else if (type==2){  // 累加提取次数并保存记录
                    // Counts successful extractions in preferences, for example a stored 4 becomes
                    // 5; the pre-increment makes the stored value the new count.
                    int i = (int)SPUtils.get("RemoveCopyExtraction", 0);
                    SPUtils.put("RemoveCopyExtraction",++i);
                    //保存历史记录
                    saveHistory(currentLink,link);
                    resultContent=link;
                    isRequesting=true;
                    // The rewrite is started through resultHandler rather than directly, so the
                    // view updates in handleMessage run on the thread that owns the handler, which
                    // is the one that built the activity.
                    resultHandler.sendEmptyMessage(1000);
                }else if (type==4){
                    isQuotaExceeded=true;
                    showToast(link);
                }

            }
        });
        // Lets the original text scroll inside its own box; the touch listener below stops the
        // outer scroll view from taking the gesture while a finger is down. It releases the
        // gesture on ACTION_UP and returns false, so the TextView still scrolls itself.
        videoCopyText.setMovementMethod(new ScrollingMovementMethod());

        videoCopyText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_video_copy_et) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // Decides per move whether the input field or the outer page scrolls. Dragging up (dy < 0)
        // keeps the gesture in the field only while it can still scroll down. Dragging down keeps
        // it only while it can still scroll up. Example: a move from y=300 to y=280 gives dy=-20;
        // if the field is already at its end, the parent may intercept and the page scrolls.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            private float yDown;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        yDown = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float yMove = event.getY();
                        float dy = yMove - yDown;
                        if (dy < 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(inputEditText.canScrollVertically(1));
                        } else if (dy > 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(inputEditText.canScrollVertically(-1));
                        }
                        // Resetting the reference point on each move makes dy a per-step delta, so
                        // a reversal of direction in the middle of a gesture is picked up at once.
                        yDown = yMove;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit invalidates the known original text, so the next create looks up
                // history or extracts again instead of reusing resultContent.
                isRequesting=false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The old result is wiped only when nothing is streaming or typing; during
                // printing the edit leaves the output untouched.
                if (!resultEditText.isSending()&&!resultEditText.isTyping()){
                    resultEditText.reset();
                    resultEditText.setText("");
                }
            }
        });

        resultEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (resultEditText==null) return;
                // Runs for every chunk the typing effect appends, so a streaming result follows
                // the bottom of the page while autoScroll is on.
                updateScrollState(); // 根据确定状态决定是否滚动
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->{

            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // Touch events on the page are routed through onScrollTouch, which pauses auto-scroll
        // while the user drags.
        scrollView.setOnTouchListener((view, motionEvent) -> onScrollTouch(view, motionEvent));

        initExamples();

        exampleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!resultEditText.isSending()&&!resultEditText.isTyping()){
                    // Takes the current example, then flips the index, so taps alternate 0, 1, 0.
                    // Setting the input text fires the input watcher, which clears isRequesting
                    // and, when idle, the old result.
                    String link=examples.get(exampleIndex).content;
                    if (exampleIndex==0){
                        exampleIndex=1;
                    }else {
                        exampleIndex=0;
                    }
                    inputEditText.setText(link);
                }else {
                    showToast("正在打印中，请稍候！");
                }

                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

    }


    // 记录当前链接
    String currentLink;
    String pendingText;
    @Override
    public void onBackPressed() {
            // Only the first back press during printing is blocked; the flag is never cleared
            // here, so any later press finishes at once.
            if ((resultEditText.isSending()||resultEditText.isTyping())&&!isExitRequested) {
                showToast("正在打印中，请稍候！");
                isExitRequested = true;
            } else {
                finish();
            }
    }
    ServerRecordTrans recordTrans;


    String resultContent;
    /**
     * Ignores the message code and uses the shared resultContent: it shows it as the original
     * text, reveals both text panels and starts the rewrite. Returning false leaves nothing else
     * handled.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            videoCopyText.setText(resultContent);
            videoTxtLayout.setVisibility(View.VISIBLE);
            startRewrite(resultContent);
            originalTxtLayout.setVisibility(View.VISIBLE);

            return false;
        }
    });
    private static int maxHistoryCount=10;
    /**
     * Appends a {link, content} entry to the array parsed from historyJson, which the create click
     * loaded from preferences. It drops the oldest entries from index 0 until the array fits the
     * limit, then writes the array back. Example: with a limit of 3 and 3 stored entries, the new
     * entry makes 4, so one remove(0) runs. A limit of 0 empties the array. Any parse or put
     * exception is printed and nothing is saved.
     */
    private void saveHistory(String link,String recode) {
        // The limit is a static field, re-read from GrayControl on every save, so the initial 10
        // applies only until the first call.
        maxHistoryCount=GrayControl.getInstance().getRecognizerNumbers();

        try {
            // 1. 读取当前存储的 JSON 数组
            JSONArray array = new JSONArray(historyJson);

            // 2. 创建新条目

            JSONObject entry = new JSONObject();
            entry.put("link", link);
            entry.put("content", recode);
            array.put(entry);

            // 3. 如果超过最大数量，移除最旧的 (索引 0)
            while (array.length() > maxHistoryCount) {
                array.remove(0);
            }

            // 4. 保存回 SP
            SPUtils.putLink(linkDataKey, array.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views by id and routes every click through a wrapper to onViewClicked, which switches
     * on the view id. shareBtnView and shareImage are the same view, m_share_iv.
     */
    private void initViews(View view) {
        rootLayout=view.findViewById(R.id.m_root_ll);
        shareImage = view.findViewById(R.id.m_share_iv);
        rightImage = view.findViewById(R.id.m_right_iv);
        titleTv = view.findViewById(R.id.m_title_tv);
        inputEditText = view.findViewById(R.id.m_input_et);
        scrollView = view.findViewById(R.id.nested_scrollview);
        exampleTv = view.findViewById(R.id.m_example_tv);
        bottomLayout = view.findViewById(R.id.m_bottom_ll);
        videoTxtLayout = view.findViewById(R.id.m_video_txt);
        originalTxtLayout = view.findViewById(R.id.m_original_txt);
        videoCopyText = view.findViewById(R.id.m_video_copy_et);
        loadingAnimView = view.findViewById(R.id.animation_view);
        resultEditText = view.findViewById(R.id.m_rewrite_result_et);

        backView = view.findViewById(R.id.m_back_iv);
        shareBtnView = view.findViewById(R.id.m_share_iv);
        deleteView = view.findViewById(R.id.m_delete_ll);
        pasteView = view.findViewById(R.id.m_paste_ll);
        copyTextView = view.findViewById(R.id.m_copy_text);
        copyResultView = view.findViewById(R.id.m_copy_result);
        createView = view.findViewById(R.id.m_create_tv);

        backView.setOnClickListener(v -> onBackClicked(v));
        shareBtnView.setOnClickListener(v -> onShareClicked(v));
        rightImage.setOnClickListener(v -> onRightClicked(v));
        deleteView.setOnClickListener(v -> onDeleteClicked(v));
        pasteView.setOnClickListener(v -> onPasteClicked(v));
        copyTextView.setOnClickListener(v -> onCopyTextClicked(v));
        copyResultView.setOnClickListener(v -> onCopyResultClicked(v));
        createView.setOnClickListener(v -> onCreateClicked(v));
    }
    String linkInput;
    private CloseCallback streamCallback;

    /**
     * Each wrapper runs the click logic first and reports the click to the tracking helper
     * afterwards; this ordering also holds when the logic finishes the activity.
     */
    private void onBackClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onShareClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRightClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDeleteClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPasteClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCopyTextClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCopyResultClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCreateClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * While a finger is down or moving, auto-scroll is off, so streamed text cannot pull the page
     * away from what the user is reading. On release or cancel, auto-scroll resumes only if the
     * page is within the 100 px bottom tolerance. The result of the activity's onTouchEvent is
     * returned.
     */
    private boolean onScrollTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                autoScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                autoScroll = false;
                break;
            case MotionEvent.ACTION_UP: // 确保松手时更新状态
                autoScroll = isScrolledToBottom;
                break;
            case MotionEvent.ACTION_CANCEL:
                autoScroll = isScrolledToBottom;
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * The distance left to the bottom is childHeight - viewHeight - scrollY. Example: child 2000,
     * view 800, scrollY 1150 gives 50, which counts as the bottom. scrollY 1000 gives 200, which
     * does not.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View child = v.getChildAt(0);

        int childHeight = child.getHeight();
        int viewHeight = v.getHeight();


        // 判断是否接近底部
        isScrolledToBottom = (childHeight - viewHeight - scrollY) <= 100; // 100像素容差
    }
    /**
     * Dropping pending handler messages keeps a queued startRewrite from running after destroy.
     * Clearing the stream listener stops a late completion from writing a history record.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultHandler.removeCallbacksAndMessages(null);

        resultEditText.setOnStreamListener(null);
        resultEditText.reset();
    }

    /**
     * Sends the text with changeType "2" and intensity 3 to the streaming endpoint. setSend(true)
     * marks the result field as sending, which blocks paste, delete, examples and back until
     * onClose or onFailed clears it. onSuccess runs once per stream event; onClose runs at the end
     * of the stream.
     */
    private void startRewrite(String content) {
        RewriteVideoCopyActivity.this.dismissLoadingDialog();
        ParamsInfos params = new ParamsInfos();
        params.content = content;
        params.changeType = "2";
        params.intensity = 3;
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", params.content);
        map.put("changeType", params.changeType);
        map.put("intensity", params.intensity);
        resultEditText.setSend(true);
        ChatStreamManager.getInstance().streamPseudoBd(map, new OnStreamChatListener() {
            @Override
            public void onClose() {
                // Callbacks can arrive after the screen is closing; they are ignored then.
                if (!(resultEditText!=null&&!isFinishing())) return;

                // Only a stream that ended while still marked as sending installs the completion
                // listener. When that listener fires, it saves the original and rewritten text as
                // a HistoryRecords row for the current user and, for non-VIP users, shows a dialog
                // through DialogHelper.
                if (resultEditText.isSending()){
                    resultEditText.setSend(false);
                    resultEditText.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onClose() {
                            // One record string holds both texts, joined by the "@$#" separator,
                            // original first.
                            String rewriteContent = videoCopyText.getText().toString() + "@$#" + resultEditText.getText().toString();
                            HistoryRecords history = new HistoryRecords();
                            history.userId = UserManager.getInstance().userId;
                            history.userId = UserManager.getInstance().userId;
                            history.record = rewriteContent;
                            AppDatabase.getInstance().insert(history);
                            if (!ChargeManager.getInstance().hasVipStatus()) {
                                DialogHelper.with(BaseApplication.getInstance()).show("", null);
                            }
                        }
                    });
                }
                isStopped=false;
                RewriteVideoCopyActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onFailed() {
                if (!(resultEditText!=null&&!isFinishing())) return;
                resultEditText.setSend(false);
                RewriteVideoCopyActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(EventSource eventSource, String id, String data) {
                // Each event hides the animation and the dialog before it is parsed, so loading
                // disappears as soon as the first chunk arrives.
                postHideLoading();
                RewriteVideoCopyActivity.this.dismissLoadingDialog();
                handleStreamResponse(eventSource, id, data);
            }
        });
    }

    /**
     * Fills the two sample share texts used by the example button; the title is stored but only
     * content is used on this screen.
     */
    private void initExamples(){

        ExampleBean videoCopyBean = new ExampleBean();
        videoCopyBean.title = "《致命之旅》10钟完整解说一剪到底";
        videoCopyBean.content = "1.25 复制打开抖音，看看【示例账号甲的作品】《致命之旅》10分钟完整解说版，一剪到底！ # 影... https://v.douyin.com/iYctauCg/ 04/16 usr:/ g@B.tr ";
        ExampleBean videoCopyBean1 = new ExampleBean();
        videoCopyBean1.title = "本以为是科幻片，却反映出人性的本质";
        videoCopyBean1.content = "3.82 复制打开抖音，看看【示例账号乙的作品】本以为是科幻片，却反映出人性的本质。 # 科幻电影... https://v.douyin.com/vVOGGcXs-Jg/ 06/29 lCh:/ k@c.Nj ";
        examples.add(videoCopyBean);
        examples.add(videoCopyBean1);
    }

    @SuppressLint("SetTextI18n")
    protected void showMessage(String text) {
        // Stream callbacks may not run on the UI thread, so the message is shown through
        // runOnUiThread.
        runOnUiThread(()-> showResultText(text));
    }

    private void setTypingTextSafe(String delta) {
        if (resultEditText != null) {
            // 安全访问UI控件
            resultEditText.setTypingText(delta);
        }
    }

    /**
     * Each chunk is handed to the typing field after 50 ms; nothing is scheduled once the activity
     * is finishing.
     */
    private void typeTextDelayed(String delta) {
        if (isFinishing()) return; // 页面销毁时不执行

        postDelayed(() -> {
            setTypingTextSafe(delta);
        }, 50); // 50ms延迟
    }
    /**
     * When the user has scrolled away, the page position is left alone and the result field only
     * loses focus.
     */
    public void updateScrollState() {
        if (autoScroll) {
            scrollToBottom();
        }else {
            if (resultEditText!=null&&scrollView!=null){
                resultEditText.clearFocus();
            }
        }
    }

    private void setTypingText(String delta) {
        resultEditText.setTypingText(delta);
    }
    /**
     * Used for error and status texts: it resets the typing state, hides the animation, types the
     * text after 50 ms in red and scrolls to the bottom.
     */
    private void showResultText(String text) {
        if (isFinishing()) return; // 页面销毁时不执行

        resultEditText.reset();
        postHideLoading();
        postDelayed(() -> {
            setTypingText(text);
        }, 50); // 50ms延迟
        resultEditText.setTextColor(getResources().getColor(R.color.red));
        scrollToBottom();
    }

    /**
     * fullScroll is posted so it runs after the newly added text has been laid out; the cursor is
     * also moved to the end of the result text.
     */
    private void scrollToBottom() {
        AppLogger.info("scrollToBottom");
        if (resultEditText != null && scrollView != null) {
             scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null) {
                        // 130 即 View.FOCUS_DOWN
                        scrollView.fullScroll(130);
                    }
                }
            });
            int length = resultEditText.getText().toString().length();
            resultEditText.setSelection(length);
        }
    }

    /**
     * Builds the text from value followed by every category, with no separator. For example, value
     * "X" and the list ["a", "b"] give "Xab". After 300 ms it sets that text and passes the list
     * to Utils.illegalMessageCodeV2 together with the field.
     */
    private void showIllegalTexts(List<String> illegalTexts, String value) {
        if (!(resultEditText!=null&&!isFinishing())) return;
        resultEditText.reset();
        postHideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder message = new StringBuilder();
                        message.append(value);
                        for (String category : illegalTexts) {
                            message.append(category);
                        }
                        resultEditText.setText(message.toString());
                        Utils.illegalMessageCodeV2(illegalTexts,resultEditText,message.toString());
                    }
                }, 300);

                dismissLoadingDialog();
            }
        });
    }

    private void appendChatInfo(StreamChatStrInfo info) {
        if (resultEditText != null) {
            resultEditText.setTypingText(info.getChatInfo());
        }
    }


    /**
     * Parses each stream event. For failure responses, the order of checks is: the 200303 code
     * (out of quota); a msg containing "illegalTexts", parsed as IllegalBean; non-empty illegal
     * texts in data, which also cancels the stream; the AW-200100 code; and finally any other
     * message. Successful data is typed chunk by chunk. An event that is not this shape is parsed
     * as StreamChatStrInfo and appended after 50 ms. Any exception shows a parse-failure message.
     */
    @SuppressLint("SetTextI18n")
    private void handleStreamResponse(EventSource eventSource, String id, String data) {
        try {
            StreamChatInfoV2 streamInfo = GsonUtils.jsonToBean(data, StreamChatInfoV2.class);
            if (streamInfo != null && !streamInfo.isSuccess()) {
                if ("200303".equals(streamInfo.code)) {
                    if (!ChargeManager.getInstance().hasVipStatus()) {
                        showToast("剩余次数不足，开通会员后可生成完整作品");
                        // For non-VIP users the screen closes and the charge screen opens; VIP
                        // users get no action on this code.
                        finish();
                        startActivity(new Intent(this, ChargeActivity2.class));
                    }
                } else {

                    if (streamInfo.msg!=null && streamInfo.msg.contains("illegalTexts")) {
                        IllegalBean illegalStr = GsonUtils.jsonToBean(streamInfo.msg, IllegalBean.class);
                        showIllegalTexts(illegalStr.getIllegalTexts(),illegalStr.getResult());
                    }else {
                        if (streamInfo.data != null && streamInfo.data.getIllegalTexts() != null && !streamInfo.data.getIllegalTexts().isEmpty()) {
                            showIllegalTexts(streamInfo.data.getIllegalTexts(),streamInfo.msg);
                            // Cancelling the event source stops further chunks once illegal
                            // content has been reported.
                            eventSource.cancel();
                        } else {
                            if ("AW-200100".equals(streamInfo.code)){
                                StringBuilder msg = new StringBuilder(streamInfo.msg);
                                if (streamInfo.data != null && streamInfo.data.getIllegalTexts() != null && !streamInfo.data.getIllegalTexts().isEmpty()) {
                                    msg.append(streamInfo.data.getIllegalTexts().get(0));
                                }
                                showMessage(msg.toString());
                            }else {
                                showMessage(streamInfo.msg);
                            }
                        }
                    }
                }
                return;
            }

            // A null parse result also falls through to the StreamChatStrInfo path.
            if (streamInfo != null && streamInfo.data != null) {
                final String resultText = streamInfo.data.getResult();
                runOnUiThread(() -> typeTextDelayed(resultText));
            }else {
                StreamChatStrInfo chatStrInfo = GsonUtils.jsonToBean(data, StreamChatStrInfo.class);
                if (!(chatStrInfo!=null&&chatStrInfo.getChatInfo()!=null)) return;
                postDelayed(() -> {
                    appendChatInfo(chatStrInfo);
                }, 50); // 50ms延迟
            }
        } catch (Exception e) {
            Log.e("HomeFragment", "解析响应失败", e);
            showMessage("解析响应失败");
        }
    }
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                // 返回检查，防止打印中返回
                if (resultEditText.isSending() || resultEditText.isTyping()) {
                    showToast("正在打印中，请稍候！");
                }else {
                    finish();
                }

                break;
            case R.id.m_right_iv:
                MoreActionDialog dialog = new MoreActionDialog(this);
                dialog.setOnItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        AppLogger.info("顺利弹出");
                    }
                });
                dialog.show();
                break;
            case R.id.m_share_iv:
                // Viewing history requires login; without it the login screen opens and nothing
                // else runs.
                if (!UserManager.getInstance().isLogin()) {
                    showToast("请先登录");
                    Utils.goLogin(this);
                   return;
                }
                startActivity(new Intent(this, HistoryVideoRecordsActivity.class));
                break;
            case R.id.m_create_tv:
                // The previous rewrite's completion listener is detached, so it cannot save a
                // record while a new run starts.
                if (resultEditText!=null){
                    resultEditText.setOnStreamListener(null);
                }
                // 隐藏视频文案
                videoTxtLayout.setVisibility(View.GONE);
                // 隐藏原始文案
                originalTxtLayout.setVisibility(View.GONE);
                //获取短视频链接
                linkInput = inputEditText.getText().toString();
                linkInput = linkInput.trim();
                // History is reloaded from preferences on every create, so saveHistory later
                // appends to the latest stored array.
                historyJson =(String) SPUtils.getLink(linkDataKey, "[]");
                if (StringUtil.isEmptyTrim(linkInput)) {
                    ToastUtils.show(this, "请输入短视频链接!");
                    return;
                }

                // The link is saved before the asynchronous steps, so the history entry is keyed
                // by the input at click time, even if the user edits it later.
                currentLink = linkInput; // 记录当前处理的链接

                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(RewriteVideoCopyActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(RewriteVideoCopyActivity.this);
                            }
                        }
                    });
                    return;
                }

                // VIP users get the loading dialog and go on. Non-VIP users get an upgrade prompt,
                // debounced to one per 500 ms, and the click stops here.
                if (ChargeManager.getInstance().hasVipStatus()) {
                    showLoadingDialog("创作中...");
                    UmengUtil.useEvent("", "视频文案翻新");
                }else {
                    if (!Utils.isFastDoubleClick(500)){
                        Utils.showTip(this, "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                if (position == 1) {
                                    Utils.goVipCenter(RewriteVideoCopyActivity.this, 0);
                                }
                            }
                        });
                    }
                    return;
                }
                // Once the gate succeeds, the text source is chosen. If no original text is known
                // yet, the trimmed input is searched in history; a hit reuses the stored content
                // and a miss calls extractCopyText. If text is already known (isRequesting true),
                // resultContent is rewritten again.
                Utils.writeRequestHelp(this, 1, new IntCallback() {
                    @Override
                    public void onSuccess(int flag) {
                        if (!isRequesting){
                            try {
                                AppLogger.debug("linkJsonData", "content: " + historyJson);
                                JSONArray historyArray = new JSONArray(historyJson);
                                JSONObject matchedRecord = null;
                                // 查重逻辑
                                for (int i = 0; i < historyArray.length(); i++) {
                                    JSONObject record = historyArray.getJSONObject(i);
                                    String link = record.getString("link");
                                    // Both sides are trimmed, so an input of " url " matches a
                                    // stored "url".
                                    if (inputEditText.getText().toString().trim().equals(link.trim())) {
                                        matchedRecord = record;
                                        break;
                                    }
                                }
                                if (matchedRecord != null) {
                                    isRequesting=true;
                                    resultContent=matchedRecord.getString("content");
                                    // A history entry with empty content only closes the dialog;
                                    // no rewrite starts.
                                    if (!StringUtil.isEmpty(resultContent)){
                                        videoCopyText.setText(resultContent);
                                        videoTxtLayout.setVisibility(View.VISIBLE);
                                        startRewrite(resultContent);
                                        originalTxtLayout.setVisibility(View.VISIBLE);
                                    }else {
                                        RewriteVideoCopyActivity.this.dismissLoadingDialog();
                                    }
                                } else {
                                    if (!isRequesting){
                                        extractCopyText();
                                    }
                                }
                            } catch (Exception e) {
                                RewriteVideoCopyActivity.this.dismissLoadingDialog();
                                e.printStackTrace();
                            }
                        }else {
                            RewriteVideoCopyActivity.this.dismissLoadingDialog();
                            videoCopyText.setText(resultContent);
                            videoTxtLayout.setVisibility(View.VISIBLE);
                            startRewrite(resultContent);
                            originalTxtLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(int errorCode) {
                        RewriteVideoCopyActivity.this.dismissLoadingDialog();
                        if (errorCode==5){
                            ToastUtils.show(RewriteVideoCopyActivity.this,R.string.trial_procedure);
                            Utils.goVipCenter(RewriteVideoCopyActivity.this, 0);
                        }else if (errorCode==3){
                            ToastUtils.show(RewriteVideoCopyActivity.this,R.string.today_trial_procedure);
                        }
                    }
                });
                break;
            case R.id.m_copy_text:

                String text = videoCopyText.getText().toString();
                if (StringUtil.isEmptyTrim(text)) {
                    ToastUtils.show(this, "请输入您想要输入的内容!");
                    return;
                }
                ClipboardHelper.getInstance(this).copyTextWithPermission(RewriteVideoCopyActivity.this, text);
                break;

            case R.id.m_copy_result:
                // Copying the result is blocked only while it is typing, not while it is only
                // sending.
                if (resultEditText.isTyping()) {
                    showToast("正在打印中，请稍候！");
                    return;
                }
                String resultText = resultEditText.getText().toString();
                if (StringUtil.isEmptyTrim(resultText)) {
                    ToastUtils.show(this, "请输入您想要输入的内容!");
                    return;
                }
                ClipboardHelper.getInstance(this).copyTextWithPermission(RewriteVideoCopyActivity.this, resultText);
                break;

            case R.id.m_delete_ll:
                // After confirmation the input is cleared, which through the input watcher also
                // clears the result field.
                if (!resultEditText.isSending()&&!resultEditText.isTyping()){
                    Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                isRequesting=false;
                                inputEditText.setText("");
                            }
                        }
                    });
                }else {
                    showToast("正在生成中，请稍候！");
                }

                break;
            case R.id.m_paste_ll:
                if (!resultEditText.isSending()&&!resultEditText.isTyping()){
                    // The clipboard text replaces the input; the input watcher then invalidates
                    // the known original text.
                    String clipText = ClipboardHelper.getInstanceFromApp().getClipText();
                    inputEditText.setText(clipText);
                }else {
                    showToast("正在生成中，请稍候！");
                }

                break;
        }
    }
    /**
     * Sends the raw, untrimmed input to the extraction request. Type 2 returns text directly:
     * empty text gets the unsupported-work toast, otherwise it is saved and rewritten through
     * resultHandler. Type 1 needs transcription of the play address. Any other type, or any
     * exception such as a null data object or a size that does not parse, shows a retry toast and
     * clears isRequesting.
     */
    private void extractCopyText() {
        UmengUtil.useEvent("", "文案提取,短视频链接-提取文案");
        new BizRemoveWatermarkRequest(this).start2(inputEditText.getText().toString(), new FailableCallback() {
            @Override
            public void onFailed(String errorMessage) {
                isRequesting=false;
                showToast(errorMessage);
                dismissLoadingDialog();
            }
            @Override
            public void onSuccess(String dataJson) {
                try {
                    Gson gson = new Gson();
                    ExtractCopyDataInfo resultBean = gson.fromJson(dataJson, ExtractCopyDataInfo.class);
                    if (resultBean!=null){
                        if (resultBean.getData().getType() == 2) {
                            RewriteVideoCopyActivity.this.dismissLoadingDialog();
                            if (StringUtil.isEmptyTrim(resultBean.getData().getDesc())) {
                                ToastUtils.show(RewriteVideoCopyActivity.this, "暂不支持图文作品");
                            } else {
                                resultContent = resultBean.getData().getDesc();
                                isRequesting=true;
                                saveHistory(currentLink, resultContent);
                                resultHandler.sendEmptyMessage(1000);
                            }
                        } else if (resultBean.getData().getType() == 1) {
                            // videoUrl holds the parsed size value; a value of 0 or less means no
                            // video resource was found, so transcription is not started.
                            float videoUrl = Float.parseFloat(resultBean.getData().getSize());
                            if (videoUrl <= 0) {
                                RewriteVideoCopyActivity.this.dismissLoadingDialog();
                                ToastUtils.show(RewriteVideoCopyActivity.this, "未提取到视频资源，请检查视频链接");
                                return;
                            }
                            // The transcription result comes back later through the ServerRecordTrans
                            // callback set up in initView, as type 2.
                            recordTrans.startRecordTrans(resultBean.getData().getPlayAddr(), false);
                            AppLogger.info(resultBean.getData().getPlayAddr());
                        } else {
                            // 其他情况
                            RewriteVideoCopyActivity.this.dismissLoadingDialog();
                            showToast("未识别到内容，请稍后再试");
                            isRequesting=false;
                        }
                    }
                } catch (Exception e) {
                    RewriteVideoCopyActivity.this.dismissLoadingDialog();
                    e.printStackTrace();
                    showToast("未识别到内容，请稍后再试");
                    isRequesting=false;
                }
            }
        });
    }


    /**
     * While isStopped is true, the inline animation is shown instead. Otherwise the dialog is
     * created once, with the first msg, and reused after that, so later calls show the first text.
     * Its confirm and cancel callbacks do nothing.
     */
    @Override
    public void showLoadingDialog(String msg) {
        if (isStopped) {
            postShowLoading();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog2(RewriteVideoCopyActivity.this,msg, new LoadingDialog2.LoadingDialogListener() {
                            @Override
                            public void onDialogConfirm() {
                            }

                            @Override
                            public void onDialogCancel2() {
                            }
                        });
                    }
                    loadingDialog.show();
                }
            });
        }
    }

    /**
     * Mirrors showLoadingDialog: the animation is hidden while stopped; otherwise the dialog, if
     * it was ever created, is dismissed on the UI thread.
     */
    @Override
    public void dismissLoadingDialog() {

        if (isStopped) {
            postHideLoading();
        } else if (loadingDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Starts the animation from progress 0 only when it is not already playing, so repeated calls
     * do not restart it.
     */
    private void showLoadingAnim() {
        if (loadingAnimView != null) {
            loadingAnimView.setVisibility(View.VISIBLE);
            if (!loadingAnimView.isAnimating()) {
                loadingAnimView.setProgress(0f);
                loadingAnimView.playAnimation();
            }
        }
    }

    /**
     * Cancels the animation only if it is playing, but always hides the view.
     */
    private void hideLoadingAnim() {
        if (loadingAnimView != null)  {
            if (loadingAnimView.isAnimating()) {

                AppLogger.info("currentThread = " + Thread.currentThread().getName());

                loadingAnimView.cancelAnimation();
            }
            loadingAnimView.setVisibility(View.GONE);
        }
    }
    /**
     * Both helpers defer the change through post instead of touching the view directly, so they
     * can be called from stream callbacks.
     */
    private void postShowLoading() {
        post(() -> showLoadingAnim());
    }

    private void postHideLoading() {
        post(() -> hideLoadingAnim());
    }
}
