/*
 * Hosts a summary-generation screen where the user enters text, optionally a target length, and
 * gets back a summary. The generate button checks quota via Utils.writeRequestHelp, then opens
 * ResultShowActivity with request code 4000. Its result goes through messageHandler: message 4000
 * runs a sensitivity check, which reposts the outcome as message 1000 to show it. An RxBus
 * "refresh" event can refill the input from cached recognized text, and a request-code-66 result
 * forwards a picked image path to CropActivity.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ListCallback;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as a global-layout listener only after a summary is shown, so the scroll view
 * can jump to the bottom once the new text has been laid out.
 */
public class SummaryActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    private LinearLayout rootLayout;
    private TextView titleText;
    private EditText inputEdit, sizeEdit;
    private TextView wordCountText;
    private TextView summaryText;
    private LinearLayout summaryLayout;
    private NestedScrollView scrollView;
    /**
     * inputText is a snapshot taken on click. openResultPage runs later from a callback and sends
     * this copy, not the live EditText content. maxLength is filled only inside openResultPage.
     */
    String inputText, maxLength;
    /**
     * Holds the last summary text that was accepted. Clearing the input sets it to "", so the
     * copy-summary button then refuses.
     */
    String summaryResult;

    private View backButton;
    private View deleteButton;
    private View copyButton;
    private View generateButton;
    private View copySummaryButton;
    private View photoButton;


    /**
     * Handles every button by view ID. Each wrapper in bindViews calls this first and then the
     * click tracker, so IDs not listed here only get tracked.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;

            case R.id.m_delete_ll:
                // The tip dialog reports which button was pressed, and only position 1 (the second
                // label) clears the input, hides the summary area and drops the stored result.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            inputEdit.setText("");
                            summaryLayout.setVisibility(View.GONE);
                            summaryResult = "";
                        }
                    }
                });

                break;

            case R.id.m_copy_tv:

                // The input must be non-empty before the analytics event and the clipboard copy
                // run. An empty field only shows a toast.
                inputText = inputEdit.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入文案!");
                } else {
                    UmengUtil.useEvent("", "摘要生成,复制文本");
                    ClipboardHelper.getInstance(this).copyTextWithPermission(this, inputText);
                }
                break;

            case R.id.m_summary_tv:
                inputText = inputEdit.getText().toString();
                // Empty input is checked first, then login. An empty field always gets the toast,
                // even for a logged-out user, and only a non-empty, logged-out case goes to login.
                if (!StringUtil.isEmpty(inputText) && UserManager.getInstance().isLogin()) {
                    Utils.writeRequestHelp(this, 1, new IntCallback() {
                        @Override
                        public void onSuccess(int type) {
                            openResultPage();
                        }

                        // Only error types 3 and 5 get feedback. Any other type is ignored without
                        // a message.
                        @Override
                        public void onError(int type) {
                            if (type == 3) {//今天的体验次数已用完
                                showToastRes(R.string.today_trial_procedure);
                            } else if (type == 5) {//试用期已经结束
                                showToastRes(R.string.trial_procedure);
                                Utils.goVipCenter(SummaryActivity.this, 0);
                            }
                        }
                    });
                } else if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入文案!");
                } else {//未登录
                    Utils.goLogin(this);
                }
                break;
            case R.id.m_copy_summary_tv:
                // When no summary exists yet, this shows the same toast as empty input.
                if (StringUtil.isEmpty(summaryResult)) {
                    ToastUtils.show(this, "请输入文案!");
                } else {
                    ClipboardHelper.getInstance(this).copyTextWithPermission(this, summaryResult);
                }

                break;
            case R.id.photo_fetch_ll:
                DialogUtils.showSelectImageDialog(this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // Views must be bound before the status bar setup and the listeners below, since those
        // dereference the bound fields.
        bindViews(getWindow().getDecorView());
        // Registration pairs with the unregister in onDestroy. Without it, onRefresh would never
        // receive "refresh" events.
        RxBus.get().register(this);
        Utils.setStatusBar(this, rootLayout);

        titleText.setText("摘要生成");

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The count is charSequence.length(), which counts UTF-16 units. A line of 10
                // Chinese characters shows 10.
                wordCountText.setText("字数 " + charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Lets the EditText scroll its own content inside the NestedScrollView.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // While the field can still scroll, the parent is told not to intercept, and the
                // hold is released on ACTION_UP. Otherwise the parent may take the gesture.
                // Returning false keeps the EditText's normal touch handling (cursor, selection).
                if (Utils.canVerticalScroll(inputEdit)) {
                    // 禁止Scrollview拦截触摸事件
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
//记得返回false
                return false;
            }
        });
    }

    /**
     * Builds the request from the snapshot inputText and the size field, then waits for the result
     * under request code 4000, which onActivityResult matches.
     */
    private void openResultPage() {
        Intent intent;

        maxLength = sizeEdit.getText().toString();
        // A blank size field falls back to "200". The value is passed on as a string and never
        // parsed here.
        if (StringUtil.isEmpty(maxLength)) {
            maxLength = "200";
        }
        ParamsInfos info = new ParamsInfos();
        info.promptId = "216";
        info.content = "";
        // The order matters: the length goes first and the text second, e.g. ["200", "some
        // input"].
        info.conditions = new ArrayList<>();

        info.conditions.add(maxLength);
        info.conditions.add(inputText);
        UmengUtil.useEvent("", "摘要生成,生成摘要");
        intent = new Intent(this, ResultShowActivity.class);

        intent.putExtra("key", "1038");
        intent.putExtra("key_index", info);
        intent.putExtra("from", "摘要生成");
        startActivityForResult(intent, 4000);

    }


    /**
     * Built in a field initializer, so it uses the looper of the thread that creates the activity.
     * Every message code is handled in this single callback.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            String textResult;
            // Drops any message that arrives after finish() has begun, so no dialog is shown on a
            // closing activity.
            if (isFinishing()) {
                return false;
            }
            switch (message.what) {

                case 1000:
                    textResult = (String) message.obj;
                    // Assigned before the empty check, so a rejected result also clears any
                    // earlier summary from the copy button.
                    summaryResult = textResult;
                    if (StringUtil.isEmpty(textResult)) {
                        Utils.showTip(SummaryActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        summaryLayout.setVisibility(View.VISIBLE);
                        summaryText.setText(summaryResult);
                        // Hooks onGlobalLayout so the scroll to the bottom happens after the new
                        // summary is measured.
                        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(SummaryActivity.this);
                    }
                    break;
                case 2000:
                    Utils.showTip(SummaryActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);

                    break;
                case 2500:
                    textResult = (String) message.obj;
                    Utils.showTip(SummaryActivity.this, textResult, "取消", "知道了", null);
                    break;
                case 3000:
                    textResult = (String) message.obj;
                    // Long text is shortened to its first 6 and last 6 characters. For a
                    // 20-character string, indices 0–5, "...", and indices 14–19 are quoted. Text
                    // of 15 characters or fewer is quoted whole.
                    if (textResult.length() > 15) {
                        Utils.showTip(SummaryActivity.this, "'" + textResult.substring(0, 6) + "..." + textResult.substring(textResult.length() - 6, textResult.length()) + "'" + "以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(SummaryActivity.this, "'" + textResult + "'" + "以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }

                    break;
                case 4000:
                    textResult = (String) message.obj;
                    //            加入敏感词检测
                    final String content = textResult;
                    // The check result re-enters the handler as message 1000, so display always
                    // happens through the case-1000 path.
                    SensitivityCheckUtils.sensitivityCheck(SummaryActivity.this, content, new ListCallback() {
                        @Override
                        public void onLoaded(int code, List<String> list, String msg) {

                            String resultcontent;
                            // Codes 1 and 2 replace the content with "", which case 1000 turns
                            // into the violation tip instead of a summary. Any other code passes
                            // the text through.
                            if (code == 1 || code == 2) {

                                resultcontent = "";
                            } else {
                                resultcontent = content;
                            }

                            Message message = new Message();
                            message.what = 1000;
                            message.obj = resultcontent;
                            messageHandler.sendMessage(message);
                        }
                    });

                    break;
                case 5000:
                    ToastUtils.show(SummaryActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are required: the right request, RESULT_OK, and non-null data. The
        // "result" extra is posted as message 4000, not shown directly.
        if (requestCode == 4000 && resultCode == RESULT_OK && data != null) {
            messageHandler.sendMessage(messageHandler.obtainMessage(4000, data.getStringExtra("result")));
        }
        // This branch checks only the request code, not resultCode. Any non-null data with a
        // "select_result" list opens the cropper with the first item's path.
        if (requestCode == 66) {

            if (data != null) {
                ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                if (select.size() > 0) {
                    String path_front = select.get(0).path;
                    Intent intent2 = new Intent();
                    intent2.setClass(this, CropActivity.class);
                    intent2.putExtra("imagePath", path_front);
                    startActivity(intent2);
                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending messages, including a 1000 posted by a late sensitivity callback, so
        // none run on a destroyed activity.
        messageHandler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);

    }

    /**
     * Called on each layout pass while registered. The posted runnable scrolls, then unregisters,
     * so the jump happens once per shown summary.
     */
    @Override
    public void onGlobalLayout() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // 130 is View.FOCUS_DOWN, which scrolls to the bottom where the summary area sits.
                scrollView.fullScroll(130);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(SummaryActivity.this);
            }
        });
    }

    /**
     * Runs on the main thread for every "refresh" post, but only the "camera_sysc" state restores
     * text.
     */
    @Subscribe(
            tags = {@Tag("refresh")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(WorkSessionData event) {
        if (event.loginState.equals("camera_sysc")) {
            restoreCachedText();
        }
    }

    /**
     * 恢复缓存的文本。
     */
    private void restoreCachedText() {
        if (null == inputEdit) {
            return;
        }
        // Reads the text cached under "crop_txt", defaulting to "". An empty value leaves the
        // field unchanged and shows a toast.
        String text = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(text)) {
            inputEdit.setText(text);
        } else {
            showToast("未识别到文字");
        }
        //check input bound
        int len = inputEdit.getText().toString().length();
        if (len < 0) {
            len = 0;
        }
        // Places the cursor after the last character, for example at 12 for a 12-character text.
        inputEdit.setSelection(len);
    }


    /**
     * Looks up every view from the decor view and attaches click lambdas. It must run before
     * anything touches these fields.
     */
    private void bindViews(final View rootView) {

        rootLayout = rootView.findViewById(R.id.m_root_ll);
        titleText = rootView.findViewById(R.id.m_title_tv);

        wordCountText = rootView.findViewById(R.id.m_size_tv);
        inputEdit = rootView.findViewById(R.id.m_input_et);
        summaryText = rootView.findViewById(R.id.m_summary_txt_tv);
        summaryLayout = rootView.findViewById(R.id.m_summary_ll);
        scrollView = rootView.findViewById(R.id.scroll_view);
        sizeEdit = rootView.findViewById(R.id.m_size_et);


        backButton = rootView.findViewById(R.id.m_back_iv);
        deleteButton = rootView.findViewById(R.id.m_delete_ll);
        copyButton = rootView.findViewById(R.id.m_copy_tv);
        generateButton = rootView.findViewById(R.id.m_summary_tv);
        copySummaryButton = rootView.findViewById(R.id.m_copy_summary_tv);
        photoButton = rootView.findViewById(R.id.photo_fetch_ll);

        // 设置 OnClickListeners
        backButton.setOnClickListener(view -> onBackClick(view));
        deleteButton.setOnClickListener(view -> onDeleteClick(view));
        copyButton.setOnClickListener(view -> onCopyClick(view));
        generateButton.setOnClickListener(view -> onGenerateClick(view));
        copySummaryButton.setOnClickListener(view -> onCopySummaryClick(view));
        photoButton.setOnClickListener(view -> onPhotoFetchClick(view));

    }

    /**
     * Each wrapper below sends the click to onViewClicked first and then reports it to
     * GravityEngineAutoTrackHelper. The back wrapper calls finish() before tracking.
     */
    private void onCopySummaryClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onGenerateClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPhotoFetchClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCopyClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDeleteClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
